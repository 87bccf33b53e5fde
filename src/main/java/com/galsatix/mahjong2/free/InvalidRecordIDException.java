package com.galsatix.mahjong2.free;

/**
 * Checked exception that carries no detail message.
 */
public class InvalidRecordIDException extends Exception {

    /**
     * Constructs a <code>InvalidRecordIDException</code> with no detail message.
     */
    public InvalidRecordIDException() {
    }
}
