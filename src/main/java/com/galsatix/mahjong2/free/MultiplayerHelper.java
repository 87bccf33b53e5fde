/*
 * Keeps a static state machine for a two-player match and turns its steps into byte messages whose
 * first byte is a state code. The server calls initMap to pick a random map and build a map-select
 * message with the map number, a random seed, its rating and its name. The client's handleMessage
 * passes that to readMap, which loads the level and builds a confirm with the level, rating and
 * name. The server checks the confirm against its own map number before starting. During play,
 * dice counts are exchanged, and the rematch methods choose whether to start a new map or wait.
 */
package com.galsatix.mahjong2.free;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MultiplayerHelper {
	public static byte CurrentState; // 0-playing, 1-win, 2-lose, 3-selecting map begun, 4-map confirm, 5-asking rematch
	public static boolean opponentHasRematchStatus = false;
	public static byte STATE_PLAYING = 0;
	static byte STATE_WON = 1;
	static byte STATE_GAMEOVER = 2;
	static byte STATE_MAP_SELECT = 3;
	static byte STATE_MAP_CONFIRM = 4;
	static byte STATE_REMATCH = 5;
	static boolean processing = false;
	/**
	 * Set to true while initMap or readMap builds a level; handleMessage will not parse any
	 * message until it is false again.
	 */
	static boolean mapProcessing = false;
	/**
	 * init() puts this value in CurrentState; no incoming-state branch tests for it, so a message
	 * carrying it ends in breakConnection.
	 */
	static byte STATE_INIT = 127;
	public static boolean isServer;
	static byte MapNumber;
	static byte MinMap = 5;
	/**
	 * Used as bounds in initMap; because Math.random() is below 1 and the cast truncates, map
	 * numbers run from 5 to 43, and 44 is never chosen.
	 */
	static byte MaxMap = 44;
	
	/**
	 * Resets before a match: MapNumber -1 cannot equal any map number initMap produces.
	 */
	public static void init() {
		MapNumber = -1;
		
		CurrentState = STATE_INIT;
	}
	
	
	/**
	 * Builds a playing-state message with this side's dice count; any write failure is ignored,
	 * and the state becomes PLAYING either way.
	 */
	public static void sendGameState() {
		System.out.println("sendGameState");
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		
		try {
			CurrentState = STATE_PLAYING;
			dos.writeByte(CurrentState);
			dos.writeInt(ScreenObject.mpgame.dicesCount);
		} catch (Exception e) {
			
		}
		bos.toByteArray();
	}

	/**
	 * If this side is already in REMATCH, the opponent's request arrived earlier through
	 * waitingCommandOrRematch, so the server can start the next map at once.
	 */
	public static void rematch() {
		Log.d("Mahjong", "Current state is"+Integer.toString(CurrentState) );
		if(CurrentState==STATE_REMATCH && isServer) {
			Log.d("Mahjong", "InitMap as server at remath because opponent already waiting rematch");
			initMap();
		} else {
			//Обычно сначала посылается запрос, а потом в ответ на это сообщение следует ответ
			sendRemathRequest();
		}
	}
	
	/**
	 * Builds a one-byte REMATCH message and moves this side into REMATCH, which later tells
	 * rematch and waitingCommandOrRematch that this side has asked.
	 */
	public static void sendRemathRequest() {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		
		try {
			dos.writeByte(STATE_REMATCH);
			CurrentState=STATE_REMATCH;
		} catch (Exception e) {
			
		}
		bos.toByteArray();
		Log.d("Mahjong", "user is server and firstly send remacth or not server send confirm to rematch" );
	}
	
	/**
	 * Dispatches on the first byte: PLAYING carries the opponent's dice count, MAP_SELECT is only
	 * valid on the client, MAP_CONFIRM only on the server, REMATCH on either side, and anything
	 * else ends the match.
	 */
	public static void handleMessage(final byte[] data) throws IOException {
		// wait until the map is prepared
		while(mapProcessing) {
			try {
				Log.i("Mahjong", "processing "+Boolean.toString(processing) );
				Log.i("Mahjong", "Map processing "+Boolean.toString(mapProcessing) );
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
				Log.d("Mahjong", "InterruptedException at the initMPGame");
			}
		}
		ByteArrayInputStream bis = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bis);
        byte IncomingState = dis.readByte();
        System.out.println("IncomingState "+IncomingState);
        byte IncomingMapNumber;
        // Cleared on every message, whatever its state code.
        opponentHasRematchStatus = false;
        if(IncomingState==STATE_PLAYING) {
        	int oppDices = dis.readInt();
        	ScreenObject.mpgame.opponent_dices = oppDices;
        	// An opponent dice count of zero ends this side's game as a loss.
        	if(oppDices==0) {
        		ScreenObject.mpgame.multiplayer_lose();
        		CurrentState = STATE_GAMEOVER;
        	}
        } else if(IncomingState==STATE_MAP_SELECT && isServer==false) {
        	try {
        		Log.d("Mahjong", "Attempt to read map");
        		// readMap parses the whole array again from its first byte, not from the stream
        		// position here.
        		readMap(data);
        	}
        	catch(Exception e) {
        		// readMap sets this flag true and may throw before clearing it; resetting it here
        		// keeps later calls from waiting forever.
        		mapProcessing = false;
        		e.printStackTrace();
        		Log.d("Mahjong", "Don't read map!");
        		breakConnection();
        		return;
        	}
        	startMultiplayerGame();
        } else if(IncomingState==STATE_MAP_CONFIRM && isServer) {
        	IncomingMapNumber = dis.readByte();
        	System.out.println("IncomingMapNumber "+IncomingMapNumber);
        	// The confirm is accepted only while this server is still in MAP_SELECT and the echoed
        	// map number matches; for example, a confirm for map 12 when map 30 was chosen ends
        	// the match.
        	if(CurrentState==STATE_MAP_SELECT && MapNumber==IncomingMapNumber) {
        		startMultiplayerGame();
        	
	        	try {
	        		// The opponent's rating comes next, then every remaining byte is treated as
	        		// the encoded name.
	        		List<Byte> buf = new ArrayList<Byte>();
	                RecordStore.opponentRating = dis.readInt();
	                while (dis.available() != 0) {
	                    buf.add(dis.readByte());
	                }
	                String Name = RecordStore.getUsernameFromBytes(getArray(buf));
	                Log.d("Mahjong", "Obtained opponentName "+Name);
	                // A name of zero or one characters is replaced by "opponent"; any read failure
	                // falls back to rating 1000 and the same name.
	                if(Name.length()>1) {
	                	RecordStore.opponentName = Name;
	                } else {
	                	RecordStore.opponentName = "opponent";
	                }
	            } catch(Exception e) {
	            	Log.d("Mahjong", e.toString());
	            	RecordStore.opponentRating = 1000;
	            	RecordStore.opponentName = "opponent";
	            	Log.d("Mahjong", "Server don't get opponentRaiting");
	            }
        	} else {
				Log.d("Mahjong", "CurrentState!=STATE_MAP_SELECT || MapNumber!=IncomingMapNumber");
				breakConnection();
				return;
			}
        } else if(IncomingState==STATE_REMATCH) {
	        	Log.d("Mahjong", "opponent waiting rematch....");
	        	waitingCommandOrRematch();
        }else  {
        	breakConnection();
        	return;
        }
	}
	
	/**
	 * Shared start path for both sides: it starts the game, swaps the menu for the game screen and
	 * ends the activity's waiting state.
	 */
	private static void startMultiplayerGame() {
		System.out.println("startMultiplayerGame");
		ScreenObject.mpgame.startMultiplayerGame();
		ScreenObject.menu.hide();
		ScreenObject.mpgame.show();
		App.activity.stopWaiting();		
	}


	public static void initMap() {
		System.out.println("initMap");
		mapProcessing = true;
		CurrentState=STATE_MAP_SELECT;
		
		// Example: if Math.random() returns 0.5, the value is 5 + 0.5 * 39 = 24.5, which is
		// truncated to map 24.
		MapNumber = (byte) (MinMap + Math.random()*(MaxMap-MinMap));
		Common.random = null;
		ScreenObject.mpgame.readLevelFromResource(MapNumber);
		Game.level=MapNumber;
		ScreenObject.mpgame.startPlacing(true);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		
		// Message layout: state byte, map byte, seed long, rating int, then name bytes; readMap
		// reads the fields in this same order.
		try {
			dos.writeByte(CurrentState);
			dos.writeByte(MapNumber);
			dos.writeLong(Common.RandomBase);
			dos.writeInt(RecordStore.userRating);
			dos.write(RecordStore.getBytesUsername(RecordStore.userName));
			Log.d("Mahjong", "Write username: "+RecordStore.userName);
		} catch (Exception e) {
			Log.d("Mahjong", "breakConnection at initMap and it lead to leaveRoom()");
			e.printStackTrace();
			breakConnection();
		}
		bos.toByteArray();
		// Cleared only after the message is built, so handleMessage stays blocked while the level
		// is being placed.
		mapProcessing = false;
	}
	/**
	 * Loads the level from the server's map number and seeds Common.random with the server's long,
	 * then builds the confirm before reading the server's rating and name from the rest of the
	 * stream.
	 */
	public static void readMap(byte[] data) throws Exception {
		System.out.println("readMap");
		mapProcessing = true;
		ByteArrayInputStream bis = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bis);
		
        byte command = dis.readByte();
        if(command!=STATE_MAP_SELECT) {
        	Log.d("Mahjong", "breakConnection at readMap error Status");
        	breakConnection();
        }
        Game.level=dis.readByte();
        Common.random = new Random(dis.readLong());
        ScreenObject.mpgame.readLevelFromResource(Game.level);
		ScreenObject.mpgame.startPlacing(true);
		CurrentState=STATE_MAP_CONFIRM;
		
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		
		try {
			dos.writeByte(STATE_MAP_CONFIRM);
			dos.writeByte(Game.level);
			// Confirm layout: state byte, level byte, rating int, then name bytes, which is what
			// handleMessage reads on the server.
			dos.writeInt(RecordStore.userRating);
			dos.write(RecordStore.getBytesUsername(RecordStore.userName));
			Log.d("Mahjong", "Write username: "+RecordStore.userName);
		} catch (Exception e) {
		}
		bos.toByteArray();
		mapProcessing = false;
		try {
    		List<Byte> buf = new ArrayList<Byte>();
            RecordStore.opponentRating = dis.readInt();
            while (dis.available() != 0) {
                buf.add(dis.readByte());
            }
            String Name = RecordStore.getUsernameFromBytes(getArray(buf));
            Log.d("Mahjong", "Obtained opponentName "+Name);
            if(Name.length()>1) {
            	RecordStore.opponentName = Name;
            } else {
            	RecordStore.opponentName = "opponent";
            }
        } catch(Exception e) {
        	Log.d("Mahjong", e.toString());
        	RecordStore.opponentRating = 1000;
        	RecordStore.opponentName = "opponent";
        	Log.d("Mahjong", "Don't get opponent Raiting");
        }
	}
	/**
	 * Only sets the state to GAMEOVER; callers that return afterwards stop further processing of
	 * the message.
	 */
	public static void breakConnection() {
		CurrentState=STATE_GAMEOVER;
	}

	//Any command or rematch command
	public static void waitingCommandOrRematch() {
		// A REMATCH message that reaches the server while it is already waiting in REMATCH starts
		// a new map; in every other case this side records the request and tells the game screen.
		if(CurrentState==STATE_REMATCH && isServer) {
			Log.d("Mahjong", "InitMap as server at remath");
			initMap();
		} else {
			CurrentState=STATE_REMATCH;
			Log.d("Mahjong", "Switched in state STATE_REMATCH");
			ScreenObject.mpgame.obtained_rematch();
		}
	}
	/**
	 * Unboxes the collected bytes in list order; an empty list yields a zero-length array.
	 */
	static byte[] getArray(List<Byte> in){
		byte[] ret=new byte[in.size()];
		for(int i=0;i<in.size();i++){
			ret[i]=in.get(i);
		}
		return ret;
	}
}
