/*
 * Defines an empty public class that holds no state and adds no behaviour.
 */
package com.galsatix.mahjong2.free;

public class RecordListener{
}
