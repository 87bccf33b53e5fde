/*
 * Declares an empty public class with no fields or methods, only the implicit constructor.
 */
package com.galsatix.mahjong2.free;

public class RankHelper{
}
