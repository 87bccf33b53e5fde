/*
 * Checked exception with no members, thrown when a RecordStore file operation fails.
 */
package com.galsatix.mahjong2.free;

public class RecordStoreException extends Exception {
}
