/*
 * Checked exception with no members, thrown by openRecordStore when no file matches.
 */
package com.galsatix.mahjong2.free;

public class RecordStoreNotFoundException extends Exception {
}
