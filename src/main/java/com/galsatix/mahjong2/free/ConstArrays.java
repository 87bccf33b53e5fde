/*
 * Declares an empty constant interface; implementing it adds no names.
 */
package com.galsatix.mahjong2.free;

public interface ConstArrays
{
}
