/*
 * Fills the inherited DeviceDefines fields with layout and sprite sizes for a 600×1024 portrait
 * screen, all set in the constructor.
 */
package com.galsatix.mahjong2.free.device;

import android.util.Log;

public class Defines1024 extends DeviceDefines {

    public Defines1024() {

        Log.i("Mahjong","Init screen: Defines1024");

        SizeIndex = 4;
        DICE_SHADOW_SIZE = 6;
        DICE_SMALL_SHADOW_SIZE = 5;

        DICE_DX = 3;
        DICE_DY = 5;

        SCREEN_WIDTH = 600;
        SCREEN_HEIGHT = 1024;

        Menu_Offset_Y= 80;
        Menu_Offset_X = 115;
        Menu_Top = 335;

        COOL_FONT_CHAR_WIDTH_CORRECTION = -1;
        MENU_ITEMS_X_TEXT_OFFSET = 10;
        MENU_ITEMS_HEIGHT_EXTRA = 15;

        CHALLENGE_OFFSET = 10;
        CHALLENGE_BONUS_OFFSET = 8;
        IMG_TOP_PANEL_HEIGHT = 63;
        IMG_BOTTOM_PANEL_HEIGHT = 98;
        IMG_SOUND_OFF_HEIGHT = 114;
        // Both follow the width: 5 × 600 / 100 = 30 pixels and 600 / 10 = 60 pixels.
        BONUS_HOLE = 5 * SCREEN_WIDTH / 100;
        MAX_FLY_STEP = SCREEN_WIDTH / 10;


        // The top-panel sprite height is taken from the panel image height of 63, so the two stay
        // equal.
        SPR_PANEL_TOP_HEIGHT = IMG_TOP_PANEL_HEIGHT;
        SPR_ARROW_TEXT_UP_HEIGHT = 23;
        SPR_LOCKED_WIDTH = 44;
        SPR_DICE_SMALL_NORMAL_WIDTH = 47;
        SPR_DICE_SMALL_NORMAL_HEIGHT = 65;
        SPR_DICE_NORMAL_WIDTH = 57;
        SPR_DICE_NORMAL_HEIGHT = 84;

        // Ad values for this size: a 93-pixel ad height, with only the menu offset shifted, by 20.
        adHeight = 93;
        Menu_Background_Ad_DY = 0;
        Menu_Offset_Ad_DY = 20;
        Challenge_Ad_DY = 0;

    }

}
