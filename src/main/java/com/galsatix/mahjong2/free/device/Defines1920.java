/*
 * Sets layout and sprite sizes for a 1200×1920 portrait screen on the inherited DeviceDefines
 * fields, with SizeIndex 6.
 */
package com.galsatix.mahjong2.free.device;

import android.util.Log;

public class Defines1920 extends DeviceDefines {

    public Defines1920() {

        Log.i("Mahjong","Init screen: Defines1920");

        SizeIndex = 6;
        DICE_SHADOW_SIZE = 10;
        DICE_SMALL_SHADOW_SIZE = 11;

        DICE_DX = 4;
        DICE_DY = 5;

        SCREEN_WIDTH = 1200;
        SCREEN_HEIGHT = 1920;

        Menu_Offset_Y= 150;
        Menu_Offset_X = 230;
        Menu_Top = 630;

        COOL_FONT_CHAR_WIDTH_CORRECTION = -1;
        MENU_ITEMS_X_TEXT_OFFSET = 20;
        MENU_ITEMS_HEIGHT_EXTRA = 20;

        CHALLENGE_OFFSET = 15;
        CHALLENGE_BONUS_OFFSET = 0;
        IMG_TOP_PANEL_HEIGHT = 127;
        IMG_BOTTOM_PANEL_HEIGHT = 194;
        IMG_SOUND_OFF_HEIGHT = 228;
        // 5 × 1200 / 100 = 60 pixels and 1200 / 10 = 120 pixels.
        BONUS_HOLE = 5 * SCREEN_WIDTH / 100;
        MAX_FLY_STEP = SCREEN_WIDTH / 10;

        SPR_PANEL_TOP_HEIGHT = IMG_TOP_PANEL_HEIGHT;
        SPR_ARROW_TEXT_UP_HEIGHT = 57;
        SPR_LOCKED_WIDTH = 138;
        SPR_DICE_SMALL_NORMAL_WIDTH = 80;
        SPR_DICE_SMALL_NORMAL_HEIGHT = 108;
        SPR_DICE_NORMAL_WIDTH = 96;
        SPR_DICE_NORMAL_HEIGHT = 140;

        // An ad height of 180, with the menu shifted down by 70 and the challenge view by 20.
        adHeight = 180;

        Menu_Background_Ad_DY = 0;
        Menu_Offset_Ad_DY = 70;
        Challenge_Ad_DY = 20;

    }

}
