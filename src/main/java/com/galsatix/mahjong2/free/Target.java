/*
 * Key codes and soft-key layout; OK_LEFT true puts the OK soft key's command in SoftButtons' left
 * slot.
 */
package com.galsatix.mahjong2.free;

interface Target extends Setting {
	int KEY_SOFTKEY_OK = 0x1000002;
	int KEY_SOFTKEY_BACK = 0x1000003;
	boolean OK_LEFT = true;	
	
	int KEY_CLEAR = 0xffffff;
	int KEY_BACK = 0xffffff;	
	String KEY_MAP = "";
	
	
	int KEY_UP_ARROW = 0x1000006;
	int KEY_DOWN_ARROW = 0x100000c;
	int KEY_LEFT_ARROW = 0x1000008;
	int KEY_RIGHT_ARROW = 0x100000a;	
	int KEY_SOFTKEY_FIRE = 0x1000009;

}
