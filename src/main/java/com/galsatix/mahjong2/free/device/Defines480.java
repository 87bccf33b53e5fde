/*
 * Sets layout and sprite sizes for the smallest target, a 320×480 portrait screen, on the
 * inherited DeviceDefines fields, with SizeIndex 1.
 */
package com.galsatix.mahjong2.free.device;

import android.util.Log;

public class Defines480 extends DeviceDefines {

    public Defines480() {

        Log.i("Mahjong","Init screen: Defines480");

        SizeIndex = 1;
        DICE_SHADOW_SIZE = 4;
        DICE_SMALL_SHADOW_SIZE = 3;

        DICE_DX = 1;
        DICE_DY = 2;

        SCREEN_WIDTH = 320;
        SCREEN_HEIGHT = 480;

        Menu_Offset_Y= 40;
        Menu_Offset_X = 35;
        Menu_Top = 155;

        COOL_FONT_CHAR_WIDTH_CORRECTION = -1;
        MENU_ITEMS_X_TEXT_OFFSET = 0;
        // No extra menu text offset or item height at this size.
        MENU_ITEMS_HEIGHT_EXTRA = 0;

        CHALLENGE_OFFSET = 0;
        CHALLENGE_BONUS_OFFSET = 0;
        IMG_TOP_PANEL_HEIGHT = 26;
        IMG_BOTTOM_PANEL_HEIGHT = 45;
        IMG_SOUND_OFF_HEIGHT = 66;
        // A fixed 35 pixels instead of the 5% of width used elsewhere, which would be only 16
        // here.
        BONUS_HOLE = 35;
        MAX_FLY_STEP = SCREEN_WIDTH / 10;

        SPR_PANEL_TOP_HEIGHT = IMG_TOP_PANEL_HEIGHT;
        SPR_ARROW_TEXT_UP_HEIGHT = 12;
        SPR_LOCKED_WIDTH = 17;
        SPR_DICE_SMALL_NORMAL_WIDTH = 25;
        SPR_DICE_SMALL_NORMAL_HEIGHT = 35;
        SPR_DICE_NORMAL_WIDTH = 32;
        SPR_DICE_NORMAL_HEIGHT = 43;

        adHeight = 50;

        Menu_Background_Ad_DY = -10;
        Menu_Offset_Ad_DY = 15;
        Challenge_Ad_DY = 0;

    }

}
