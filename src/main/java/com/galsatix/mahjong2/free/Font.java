package com.galsatix.mahjong2.free;

/**
 * The MIDP system font type; the game draws its text with CoolFont bitmap fonts instead.
 */
public class Font
{
}
