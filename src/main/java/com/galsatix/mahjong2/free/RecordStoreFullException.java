/*
 * Checked exception with no members, listed in RecordStore's add, set and open signatures.
 */
package com.galsatix.mahjong2.free;

public class RecordStoreFullException extends Exception {
}
