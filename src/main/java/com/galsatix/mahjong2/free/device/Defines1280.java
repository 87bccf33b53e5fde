/*
 * Sets layout and sprite sizes for an 800×1280 portrait screen on the inherited DeviceDefines
 * fields. Unlike the other size classes, its constructor also reads the display density, so
 * App.activity must already exist when it runs.
 */
package com.galsatix.mahjong2.free.device;

import android.util.DisplayMetrics;
import android.util.Log;

import com.galsatix.mahjong2.free.App;

public class Defines1280 extends DeviceDefines {

    public Defines1280() {

        Log.i("Mahjong","Init screen: Defines1280");

        SizeIndex = 5;
        DICE_SHADOW_SIZE = 7;
        DICE_SMALL_SHADOW_SIZE = 8;

        DICE_DX = 3;
        DICE_DY = 5;

        SCREEN_WIDTH = 800;
        SCREEN_HEIGHT = 1280;

        Menu_Offset_Y= 110;
        Menu_Offset_X = 155;
        Menu_Top = 405;

        COOL_FONT_CHAR_WIDTH_CORRECTION = -1;
        MENU_ITEMS_X_TEXT_OFFSET = 15;
        MENU_ITEMS_HEIGHT_EXTRA = 5;

        CHALLENGE_OFFSET = 0;
        CHALLENGE_BONUS_OFFSET = -10;
        IMG_TOP_PANEL_HEIGHT = 85;
        IMG_BOTTOM_PANEL_HEIGHT = 131;
        IMG_SOUND_OFF_HEIGHT = 152;
        // 5 × 800 / 100 = 40 pixels; the fly step divides the width by 8 rather than 10, giving
        // 100.
        BONUS_HOLE = 5 * SCREEN_WIDTH / 100;
        MAX_FLY_STEP = SCREEN_WIDTH / 8;

        SPR_PANEL_TOP_HEIGHT = IMG_TOP_PANEL_HEIGHT;
        SPR_ARROW_TEXT_UP_HEIGHT = 43;
        SPR_LOCKED_WIDTH = 88;
        SPR_DICE_SMALL_NORMAL_WIDTH = 59;
        SPR_DICE_SMALL_NORMAL_HEIGHT = 81;
        SPR_DICE_NORMAL_WIDTH = 71;
        SPR_DICE_NORMAL_HEIGHT = 105;

        adHeight = 90;

        Menu_Background_Ad_DY = -45;
        Menu_Offset_Ad_DY = -15;
        Challenge_Ad_DY = 0;

        // Uses App.activity's default display; on a density above 1.0 the ad height is raised from
        // 90 to 119.
        DisplayMetrics dm = new DisplayMetrics();
        App.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        if(dm.density>1.0f) adHeight = 119;

    }

}
