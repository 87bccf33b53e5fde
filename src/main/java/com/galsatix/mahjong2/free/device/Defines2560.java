/*
 * Sets layout and sprite sizes for a 1600×2560 portrait screen on the inherited DeviceDefines
 * fields. It reuses SizeIndex 6 and the panel heights of Defines1920 but uses larger dice sprites.
 */
package com.galsatix.mahjong2.free.device;

import android.util.Log;

public class Defines2560 extends DeviceDefines {

    public Defines2560() {

        Log.i("Mahjong","Init screen: Defines2560");

        SizeIndex = 6;
        DICE_SHADOW_SIZE = 16;
        DICE_SMALL_SHADOW_SIZE = 12;

        DICE_DX = 8;
        DICE_DY = 6;

        SCREEN_WIDTH = 1600;
        SCREEN_HEIGHT = 2560;

        Menu_Offset_Y= 200;
        Menu_Offset_X = 300;
        Menu_Top = 825;

        COOL_FONT_CHAR_WIDTH_CORRECTION = 0;
        // Among these size classes, only this one sets a character height correction; it also
        // zeroes the width correction.
        COOL_FONT_CHAR_HEIGHT_CORRECTION = -10;
        MENU_ITEMS_X_TEXT_OFFSET = 25;
        MENU_ITEMS_HEIGHT_EXTRA = 25;

        CHALLENGE_OFFSET = 20;
        CHALLENGE_BONUS_OFFSET = 0;
        IMG_TOP_PANEL_HEIGHT = 127;
        IMG_BOTTOM_PANEL_HEIGHT = 194;
        IMG_SOUND_OFF_HEIGHT = 228;
        // 5 × 1600 / 100 = 80 pixels and 1600 / 10 = 160 pixels.
        BONUS_HOLE = 5 * SCREEN_WIDTH / 100;
        MAX_FLY_STEP = SCREEN_WIDTH / 10;

        SPR_PANEL_TOP_HEIGHT = IMG_TOP_PANEL_HEIGHT;
        SPR_ARROW_TEXT_UP_HEIGHT = 57;
        SPR_LOCKED_WIDTH = 138;
        SPR_DICE_SMALL_NORMAL_WIDTH = 118;
        SPR_DICE_SMALL_NORMAL_HEIGHT = 162;
        SPR_DICE_NORMAL_WIDTH = 142;
        SPR_DICE_NORMAL_HEIGHT = 210;
        // Among these size classes, only this one sets SpritesExtraIndex, to 1.
        SpritesExtraIndex = 1;

        adHeight = 240;

        Menu_Background_Ad_DY = 0;
        Menu_Offset_Ad_DY = 70;
        Challenge_Ad_DY = 20;

    }

}
