/*
 * Receives a soft-key command together with the canvas that issued it.
 */
package com.galsatix.mahjong2.free;

public interface CommandListener
{
    void commandAction(Command command, Canvas canvas);
}
