/*
 * Sets layout and sprite sizes for a 480×800 portrait screen on the inherited DeviceDefines
 * fields, with SizeIndex 2.
 */
package com.galsatix.mahjong2.free.device;

import android.util.Log;

public class Defines800 extends DeviceDefines {

    public Defines800() {

        Log.i("Mahjong","Init screen: Defines800");

        SizeIndex = 2;
        DICE_SHADOW_SIZE = 6;
        DICE_SMALL_SHADOW_SIZE = 5;

        DICE_DX = 1;
        DICE_DY = 3;

        SCREEN_WIDTH = 480;
        SCREEN_HEIGHT = 800;

        Menu_Offset_Y= 70;
        Menu_Offset_X = 80;
        Menu_Top = 265;

        COOL_FONT_CHAR_WIDTH_CORRECTION = -1;
        MENU_ITEMS_X_TEXT_OFFSET = 10;
        MENU_ITEMS_HEIGHT_EXTRA = 15;

        CHALLENGE_OFFSET = 10;
        CHALLENGE_BONUS_OFFSET = 14;
        IMG_TOP_PANEL_HEIGHT = 50;
        IMG_BOTTOM_PANEL_HEIGHT = 78;
        IMG_SOUND_OFF_HEIGHT = 87;
        // 5 × 480 / 100 = 24 pixels and 480 / 10 = 48 pixels.
        BONUS_HOLE = 5 * SCREEN_WIDTH / 100;
        MAX_FLY_STEP = SCREEN_WIDTH / 10;

        SPR_PANEL_TOP_HEIGHT = IMG_TOP_PANEL_HEIGHT;
        SPR_ARROW_TEXT_UP_HEIGHT = 17;
        SPR_LOCKED_WIDTH = 33;
        SPR_DICE_SMALL_NORMAL_WIDTH = 35;
        SPR_DICE_SMALL_NORMAL_HEIGHT = 49;
        SPR_DICE_NORMAL_WIDTH = 50;
        SPR_DICE_NORMAL_HEIGHT = 70;

        // An ad height of 75, with the menu background raised by 33 and the challenge view by 10.
        adHeight = 75;

        Menu_Background_Ad_DY = -33;
        Menu_Offset_Ad_DY = 15;
        Challenge_Ad_DY = -10;

    }

}
