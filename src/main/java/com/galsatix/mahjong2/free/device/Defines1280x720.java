/*
 * Sets layout and sprite sizes for a 720×1280 portrait screen on the inherited DeviceDefines
 * fields. It shares SizeIndex 5 and the sprite sizes with Defines1280 but has a narrower width and
 * its own offsets.
 */
package com.galsatix.mahjong2.free.device;

import android.util.Log;

public class Defines1280x720 extends DeviceDefines {

    public Defines1280x720() {

        Log.i("Mahjong","Init screen: Defines1280x720");

        SizeIndex = 5;
        DICE_SHADOW_SIZE = 7;
        DICE_SMALL_SHADOW_SIZE = 8;

        DICE_DX = 3;
        DICE_DY = 5;

        SCREEN_WIDTH = 720;
        SCREEN_HEIGHT = 1280;

        Menu_Offset_Y= 110;
        Menu_Offset_X = 115;
        Menu_Top = 405;

        COOL_FONT_CHAR_WIDTH_CORRECTION = -1;
        MENU_ITEMS_X_TEXT_OFFSET = 15;
        MENU_ITEMS_HEIGHT_EXTRA = 5;

        CHALLENGE_OFFSET = 12;
        CHALLENGE_BONUS_OFFSET = 0;
        IMG_TOP_PANEL_HEIGHT = 85;
        IMG_BOTTOM_PANEL_HEIGHT = 131;
        IMG_SOUND_OFF_HEIGHT = 152;
        // 5 × 720 / 100 = 36 pixels and 720 / 10 = 72 pixels.
        BONUS_HOLE = 5 * SCREEN_WIDTH / 100;
        MAX_FLY_STEP = SCREEN_WIDTH / 10;

        SPR_PANEL_TOP_HEIGHT = IMG_TOP_PANEL_HEIGHT;
        SPR_ARROW_TEXT_UP_HEIGHT = 43;
        SPR_LOCKED_WIDTH = 88;
        SPR_DICE_SMALL_NORMAL_WIDTH = 59;
        SPR_DICE_SMALL_NORMAL_HEIGHT = 81;
        SPR_DICE_NORMAL_WIDTH = 71;
        SPR_DICE_NORMAL_HEIGHT = 105;

        // A fixed ad height of 100; there is no density check here, unlike Defines1280.
        adHeight = 100;

        Menu_Background_Ad_DY = -45;
        Menu_Offset_Ad_DY = -15;
        Challenge_Ad_DY = -10;
    }

}
