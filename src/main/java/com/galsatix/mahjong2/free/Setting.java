/*
 * Compile-time configuration held as interface constants. It provides feature switches for
 * graphics and pointer input, numeric ranges for languages and levels, and Android resource ids
 * from the generated R class for images, fonts, sprite data and sounds. Implementing classes can
 * use these names unqualified.
 */
package com.galsatix.mahjong2.free;

public interface Setting extends defaultTarget {

    boolean FAST_GRAPHICS = true;
    /**
     * Follows FAST_GRAPHICS, so changing that one switch changes both.
     */
    boolean CHECK_ROTATION = Setting.FAST_GRAPHICS;

    boolean POINTER_EVENTS = true;
    boolean POINTER_MOTION_EVENTS = true;

    int SOFTBUTTONS_CORRECTION = 5;
    int SOUND_API = 2;
    int LANG_FIRST_FIRST = 10;
    /**
     * Each language range starts and ends at 10, so first and last are the same value.
     */
    int LANG_LAST_FIRST = LANG_FIRST_FIRST;
    int LANG_FIRST_LAST = 10;
    int LANG_LAST_LAST = LANG_FIRST_LAST;
    /**
     * Covers levels 11 to 59 inclusive, which is 49 levels.
     */
    int LEVELS_FIRST = 11;
    int LEVELS_LAST = 59;

    int IMG_LOGO = R.drawable.logo_1;
    int IMG_SPLASH_TITLE = R.drawable.intro_1;
    int IMG_BACKGROUND = R.drawable.back_1;
    int IMG_MENU = R.drawable.menuback_1;
    int IMG_MENU_2 = R.drawable.menuback2_1;

    int SPRITES_FIRST = R.drawable.col_pictures_1;
    int COL_COMMON = R.drawable.col_common_1;

    int IMG_TOP_PANEL = R.drawable.top_panel_1;
    int IMG_BOTTOM_PANEL = R.drawable.bottom_panel_1;

    int IMG_LEFT_SELECT = R.drawable.left_select_1;
    int IMG_RIGHT_SELECT = R.drawable.right_select_1;
    int IMG_LEFT_BUTTON = R.drawable.left_button_1;
    int IMG_RIGHT_BUTTON = R.drawable.right_button_1;

    int IMG_SOFT_BACK = R.drawable.back_btn_1;
    int IMG_SOFT_HINT = R.drawable.hint_1;
    int IMG_SOFT_MENU = R.drawable.menu_1;
    int IMG_SOFT_OK = R.drawable.ok_1;
    int IMG_SOFT_PAUSE = R.drawable.pause_1;
    int IMG_SOFT_PLAY = R.drawable.play_1;
    int IMG_SOFT_RESTART = R.drawable.restart_1;
    int IMG_SOFT_NEXT = R.drawable.next_1;
    int IMG_SOFT_SHUFFLE = R.drawable.shuffle_1;
    int IMG_SOFT_EXIT = R.drawable.exit_1;
    int IMG_SOFT_SKIP = R.drawable.skip_1;

    int IMG_SOUND_ON = R.drawable.sound_on_1;
    int IMG_SOUND_OFF = R.drawable.sound_off_1;
    int IMG_CLOSE = R.drawable.close_1;

    int COL = R.raw.col_1;

    /**
     * Sprite data reads the same raw resource as COL.
     */
    int SPRITES_DAT = COL;

    int IMG_FRAME = R.drawable.img_frame_1;
    int IMG_DEFAULT = R.drawable.default_img_1;
    int FONT_NORMAL = R.raw.font_text_1;
    int FONT_NORMAL_IMAGE = R.drawable.font_text_1;
    int FONT_MENU = R.raw.font_menu_1;
    int FONT_MENU_IMAGE = R.drawable.font_menu_1;
    int FONT_MENU_SELECTED = R.raw.font_menu_select_1;
    int FONT_MENU_SELECTED_IMAGE = R.drawable.font_menu_select_1;
    int RED_CIRCLE = R.drawable.circle_1;
    int CORRECT = R.raw.correct;
    int SND_LOSE = R.raw.lose;
    int SND_WIN = R.raw.win;
    int SND_FLY = R.raw.right;
    /**
     * SND_SOUND, SND_FIRST and SND_HINT all resolve to CORRECT, so they name the same clip.
     */
    int SND_SOUND = CORRECT;
    int SND_FIRST = SND_SOUND;
    int SND_HINT = SND_FIRST;
}
