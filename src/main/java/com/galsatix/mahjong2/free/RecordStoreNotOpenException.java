/*
 * Checked exception with no members, declared by most RecordStore instance methods.
 */
package com.galsatix.mahjong2.free;

public class RecordStoreNotOpenException extends Exception {
}
