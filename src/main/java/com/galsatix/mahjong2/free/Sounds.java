/*
 * play and loop only record the wanted sound id and loop flag, and playReally, run by SoundThread,
 * does the MediaPlayer work. s_LastSoundId names the resource of the current player, so a repeat
 * request replays it from the start instead of creating a new player.
 */
package com.galsatix.mahjong2.free;

import android.media.MediaPlayer;

final class Sounds {

	static int  s_SoundId;
	static int  s_LastSoundId;
	static Thread s_SoundThread;
	static MediaPlayer s_Sound;
	static boolean loop;

	final static void load() {
	    s_SoundId = 0;
	    s_Sound = null;
	}
	
	static boolean isPlaying() {
		if (s_Sound != null) {
			return s_Sound.isPlaying();
		}
		return false;
	}

	static void play(int soundId) {
	    s_SoundId=soundId;
	    loop=false;
	}

	static void loop(int loopSoundId) {
		// Switching to a different looped sound first releases the current player.
		if (s_LastSoundId != loopSoundId) {
			stop();
		}
	    s_SoundId = loopSoundId;
	    loop = true;
	}
	
	static void playReally2() {
	}
	
	static void playReally() {
		try {
			if( !Settings.hasFlag(Settings.SOUND) ) return;
		
			// A looped sound that has finished is restarted from the beginning.
			if( loop && s_Sound!=null && !s_Sound.isPlaying() ) {
				s_Sound.seekTo( 0 );
				s_Sound.start();
				return;
			}
			
			if ( s_SoundId == s_LastSoundId && s_Sound!=null && s_Sound.isPlaying() ) {
				s_Sound.seekTo( 0 );
				s_Sound.start();
				s_SoundId=0;
				return;
			}
		
		    if (s_SoundId==0) return;
		    if (s_Sound != null)
		        s_Sound.release();

			// A new sound releases the old player first; any exception is swallowed, so with sound
			// off or on failure nothing plays.
			s_Sound = MediaPlayer.create(App.activity, s_SoundId);
			s_Sound.start();
			s_LastSoundId = s_SoundId;
		
		    s_SoundId=0;
		} catch ( Exception exception ) {}
	}

    static void stop() {
        System.out.println("Sounds.stop");
	    // Releases the player only when something was requested or played, but always clears the
	    // loop flag.
	    if ( s_SoundId != 0 || s_LastSoundId != 0) {
	    	if (s_Sound != null) {
	    		s_Sound.stop();
	    		s_Sound.release();
	    		s_Sound = null;
	    	}
	        s_SoundId = 0;
	        s_LastSoundId = 0;
	    }

	    loop = false;
	}
	

    static void vibrate(long millis) {
        Settings.hasFlag(Settings.VIBRATION);
	}
    
    static void stopVibrate() {
    }
}
