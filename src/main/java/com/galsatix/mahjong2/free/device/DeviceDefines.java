/*
 * Default layout and sprite measurements for an 800x1280 screen, held as public mutable int
 * fields. Subclass constructors such as Defines960 overwrite them for other screen sizes, so
 * callers see whatever value was assigned last.
 */
package com.galsatix.mahjong2.free.device;

public class DeviceDefines {
	public int SizeIndex = 2;
	
	public int DICE_SHADOW_SIZE = 7;
	public int DICE_SMALL_SHADOW_SIZE = 8;
	public int DICE_DX = 6;
	public int DICE_DY = 8;

	public int SCREEN_WIDTH = 800;
	public int SCREEN_HEIGHT = 1280;
	
	public int Menu_Offset_Y = 110;
	public int Menu_Offset_X = 155;
	public int Menu_Top = 405;
	
	public int COOL_FONT_CHAR_WIDTH_CORRECTION = -1;
	public int COOL_FONT_CHAR_HEIGHT_CORRECTION = 0;
	
	public int MENU_ITEMS_X_TEXT_OFFSET = 15;
	public int MENU_ITEMS_HEIGHT_EXTRA = 20;	
	
	public int CHALLENGE_OFFSET = 12;
	public int CHALLENGE_BONUS_OFFSET = 0;
	
	public int IMG_TOP_PANEL_HEIGHT = 85;
	public int IMG_BOTTOM_PANEL_HEIGHT = 131;
	public int IMG_SOUND_OFF_HEIGHT = 152;
	
	
	/**
	 * Field initializers run in declaration order, so SCREEN_WIDTH is already 800: 800*5/100 gives
	 * 40 and 800/10 gives 80. These do not follow later changes to SCREEN_WIDTH.
	 */
	public int BONUS_HOLE = SCREEN_WIDTH * 5 / 100;
	public int MAX_FLY_STEP = SCREEN_WIDTH / 10;

	public int SPR_PANEL_TOP_HEIGHT = 64;
	public int SPR_ARROW_TEXT_UP_HEIGHT = 43;
	public int SPR_LOCKED_WIDTH = 88;
	
	public int SPR_DICE_SMALL_NORMAL_WIDTH = 59;
	public int SPR_DICE_SMALL_NORMAL_HEIGHT = 81;
	
	public int SPR_DICE_NORMAL_WIDTH = 71;
	public int SPR_DICE_NORMAL_HEIGHT = 105;
	public int SpritesExtraIndex = 0;
	
	public int adHeight = 50;
	
	public int Menu_Background_Ad_DY = 0;
	public int Menu_Offset_Ad_DY = 0;
	
	public int Challenge_Ad_DY = 0;
}
