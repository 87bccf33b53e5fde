package com.galsatix.mahjong2.free;

/**
 * A soft-key command of the MIDP layer; the game keeps its own command ids, so this carries no
 * state.
 */
public class Command
{
}
