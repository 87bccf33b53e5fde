/*
 * Indexes the sprite table: dice faces and interface pieces by slot, plus the face bitmap size and
 * hotspot. Slots fall into two collections, pictures 0 to 41 and common 42 to 61, which together
 * fill SPRITES_COUNT 62.
 */
package com.galsatix.mahjong2.free;

public interface ConstSprites extends ConstSpritesDefault
{
    int SPR_ARROW_LEFT = 43;
    int SPR_ARROW_RIGHT = 42;
    int SPR_ARROW_TEXT_DOWN = 47;
    int SPR_ARROW_TEXT_UP = 46;
    int SPR_CURSOR = 48;
    int SPR_DICE_FADED = 56;
    int SPR_DICE_HINT = 61;
    /**
     * SPR_DICE_IMAGE_n equals n for 1 to 40, so a face number is its own slot; 0 and FF (41)
     * bracket them in the pictures collection.
     */
    int SPR_DICE_IMAGE = 0;
    int SPR_DICE_IMAGE_FF = 41;
    int SPR_DICE_IMAGE_1 = 1;
    int SPR_DICE_IMAGE_2 = 2;
    int SPR_DICE_IMAGE_3 = 3;
    int SPR_DICE_IMAGE_4 = 4;
    int SPR_DICE_IMAGE_5 = 5;
    int SPR_DICE_IMAGE_6 = 6;
    int SPR_DICE_IMAGE_7 = 7;
    int SPR_DICE_IMAGE_8 = 8;
    int SPR_DICE_IMAGE_9 = 9;
    int SPR_DICE_IMAGE_10 = 10;
    int SPR_DICE_IMAGE_11 = 11;
    int SPR_DICE_IMAGE_12 = 12;
    int SPR_DICE_IMAGE_13 = 13;
    int SPR_DICE_IMAGE_14 = 14;
    int SPR_DICE_IMAGE_15 = 15;
    int SPR_DICE_IMAGE_16 = 16;
    int SPR_DICE_IMAGE_17 = 17;
    int SPR_DICE_IMAGE_18 = 18;
    int SPR_DICE_IMAGE_19 = 19;
    int SPR_DICE_IMAGE_20 = 20;
    int SPR_DICE_IMAGE_21 = 21;
    int SPR_DICE_IMAGE_22 = 22;
    int SPR_DICE_IMAGE_23 = 23;
    int SPR_DICE_IMAGE_24 = 24;
    int SPR_DICE_IMAGE_25 = 25;
    int SPR_DICE_IMAGE_26 = 26;
    int SPR_DICE_IMAGE_27 = 27;
    int SPR_DICE_IMAGE_28 = 28;
    int SPR_DICE_IMAGE_29 = 29;
    int SPR_DICE_IMAGE_30 = 30;
    int SPR_DICE_IMAGE_31 = 31;
    int SPR_DICE_IMAGE_32 = 32;
    int SPR_DICE_IMAGE_33 = 33;
    int SPR_DICE_IMAGE_34 = 34;
    int SPR_DICE_IMAGE_35 = 35;
    int SPR_DICE_IMAGE_36 = 36;
    int SPR_DICE_IMAGE_37 = 37;
    int SPR_DICE_IMAGE_38 = 38;
    int SPR_DICE_IMAGE_39 = 39;
    int SPR_DICE_IMAGE_40 = 40;
    /**
     * Pixel sizes, not slots: faces are 56 by 68 with the hotspot at 34, 40 inside them.
     */
    int SPR_DICE_IMAGE_HEIGHT = 68;
    int SPR_DICE_IMAGE_HOTX = 34;
    int SPR_DICE_IMAGE_HOTY = 40;
    int SPR_DICE_IMAGE_WIDTH = 56;
    int SPR_DICE_NORMAL = 57;
    int SPR_DICE_SELECTED = 58;
    int SPR_DICE_SMALL_LOCKED = 59;
    int SPR_DICE_SMALL_NORMAL = 55;
    int SPR_LOCKED = 49;
    int SPR_MAGIC_00 = 50;
    int SPR_MAGIC_01 = 51;
    int SPR_MAGIC_02 = 52;
    int SPR_MAGIC_03 = 53;
    int SPR_MAGIC_FF = 54;
    int SPR_PANEL_BOTTOM = 44;
    /**
     * Hides ConstSpritesDefault's 0 for this name; SPR_PANEL_MENU_HEIGHT still comes through from
     * there as 0.
     */
    int SPR_PANEL_MENU = 60;
    int SPR_PANEL_TOP = 45;
    
    int ANIMATIONS_COUNT = 0;
    
    /**
     * Equals COL_COMMON_LAST + 1: 42 picture slots plus 20 common ones.
     */
    int SPRITES_COUNT = 62;
    
    int COLLECTIONS_COUNT = 2;
    
    int COL_PICTURES_FIRST = 0;
    int COL_PICTURES_LAST = 41;
    int COL_COMMON_FIRST = 42;
    int COL_COMMON_LAST = 61;
}
