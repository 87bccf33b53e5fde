/*
 * Plays the pending sound on its own thread, then clears Sounds.s_SoundThread.
 */
package com.galsatix.mahjong2.free;

class SoundThread extends Thread {
    public void run() {
    	Sounds.playReally();
    	Sounds.s_SoundThread=null;
    }
}
