/*
 * Holds shared integer constants: key codes in the 0x1000000 range, alignment bit flags that are
 * combined with bitwise OR, and one float factor. As interface fields they are implicitly public
 * static final, so any class can read them directly or by implementing the interface.
 */
package com.galsatix.mahjong2.free;

public interface Consts 
{
	/**
	 * KEYCLEAR_KEYCODE, KEYBACK_KEYCODE and NOKEY_KEYCODE hold the same value, so a comparison
	 * against one of them also matches the other two.
	 */
	public static final int KEYCLEAR_KEYCODE = 0xffffff;
	public static final int KEYBACK_KEYCODE = 0xffffff;
	public static final int RIGHT_SOFTKEY_KEYCODE = 0x1000003;
	public static final int LEFT_SOFTKEY_KEYCODE = 0x1000002;
	public static final int NOKEY_KEYCODE = 0xffffff;
	
	public static final int PRIMARY_BUTTON = 0x1000000;
	public static final int SECONDARY_BUTTON = 0x1000001;
	public static final int KEY_DOWN = 0x100000C;	
	public static final int KEY_UP = 0x1000006;
	public static final int KEY_LEFT = 0x1000008;
	public static final int KEY_RIGHT = 0x100000A;
	public static final int KEY_FIRE = 0x1000009;
	/**
	 * The + binds tighter than |, so this is 0x1000000 | 0x04 = 0x1000004, and the digits run up
	 * to KEY_NUM9 = 0x100000D; KEY_NUM5 and KEY_NUM8 therefore equal KEY_FIRE and KEY_DOWN.
	 */
	public static final int KEY_NUM0 = 0x1000000 | 0x000000 + 0x04;
	public static final int KEY_NUM1 = 0x1000000 | 0x000000 + 0x05;
	public static final int KEY_NUM2 = 0x1000000 | 0x000000 + 0x06;
	public static final int KEY_NUM3 = 0x1000000 | 0x000000 + 0x07;
	public static final int KEY_NUM4 = 0x1000000 | 0x000000 + 0x08;
	public static final int KEY_NUM5 = 0x1000000 | 0x000000 + 0x09;
	public static final int KEY_NUM6 = 0x1000000 | 0x000000 + 0x0A;
	public static final int KEY_NUM7 = 0x1000000 | 0x000000 + 0x0B;
	public static final int KEY_NUM8 = 0x1000000 | 0x000000 + 0x0C;
	public static final int KEY_NUM9 = 0x1000000 | 0x000000 + 0x0D;
	
	public static final int ALIGN_HCENTER = 0x02;
	public static final int ALIGN_LEFT = 0x01;
	public static final int ALIGN_RIGHT = 0x04;
	public static final int ALIGN_TOP = 0x08;
	public static final int ALIGN_BOTTOM = 0x20;
	public static final int ALIGN_VCENTER = 0x10;
	/**
	 * Each combined flag sets one horizontal and one vertical bit, e.g. ALIGN_RIGHT_TOP is 0x04 |
	 * 0x08 = 0x0C, so each part can be tested separately by masking.
	 */
	public static final int ALIGN_RIGHT_TOP = ALIGN_RIGHT | ALIGN_TOP;
	public static final int ALIGN_RIGHT_BOTTOM = ALIGN_RIGHT | ALIGN_BOTTOM;
	public static final int ALIGN_LEFT_BOTTOM = ALIGN_LEFT | ALIGN_BOTTOM;
	public static final int ALIGN_LEFT_TOP = ALIGN_LEFT | ALIGN_TOP;
	public static final int ALIGN_HCENTER_BOTTOM = ALIGN_HCENTER | ALIGN_BOTTOM;
	public static final int ALIGN_HCENTER_TOP = ALIGN_HCENTER | ALIGN_TOP;
	public static final int ALIGN_HCENTER_VCENTER = ALIGN_HCENTER | ALIGN_VCENTER;


	public static final float CONST_MV = 0.7f;
		
	
}
