/*
 * Screen profile for a 540x960 display. Its constructor runs after the DeviceDefines field
 * defaults and overwrites most of them, so any field not assigned here keeps its base value, such
 * as COOL_FONT_CHAR_HEIGHT_CORRECTION and SpritesExtraIndex.
 */
package com.galsatix.mahjong2.free.device;

import android.util.Log;

public class Defines960 extends DeviceDefines{

	public Defines960() {
		Log.i("Mahjong", "Init screen: Defines960");
		SizeIndex = 3;
		

		DICE_SHADOW_SIZE = 6;
		DICE_SMALL_SHADOW_SIZE = 5;
		DICE_DX = 3;
		DICE_DY = 5;

		SCREEN_WIDTH = 540;
		SCREEN_HEIGHT = 960;

		Menu_Offset_Y = 75;
		Menu_Offset_X = 80;
		Menu_Top = 320;

		COOL_FONT_CHAR_WIDTH_CORRECTION = -1;
		
		MENU_ITEMS_X_TEXT_OFFSET = 10;
		MENU_ITEMS_HEIGHT_EXTRA = 15;

		CHALLENGE_OFFSET = 10;
		CHALLENGE_BONUS_OFFSET = 18;

		IMG_TOP_PANEL_HEIGHT = 57;
		IMG_BOTTOM_PANEL_HEIGHT = 89;
		IMG_SOUND_OFF_HEIGHT = 87;

		// These are recomputed because the base initializers used width 800; here 540*5/100 gives
		// 27 and 540/10 gives 54.
		BONUS_HOLE = SCREEN_WIDTH * 5 / 100;
		MAX_FLY_STEP = SCREEN_WIDTH / 10;
				
		SPR_PANEL_TOP_HEIGHT = IMG_TOP_PANEL_HEIGHT;
		SPR_ARROW_TEXT_UP_HEIGHT = 23;
		SPR_LOCKED_WIDTH = 44;
		
		SPR_DICE_SMALL_NORMAL_WIDTH = 47;
		SPR_DICE_SMALL_NORMAL_HEIGHT = 65;
		
		SPR_DICE_NORMAL_WIDTH = 57;
		SPR_DICE_NORMAL_HEIGHT = 84;
		
		adHeight = 90;
		
		Menu_Background_Ad_DY = 0;
		Menu_Offset_Ad_DY = 20;
		
		Challenge_Ad_DY = -18;
		
	}

}
