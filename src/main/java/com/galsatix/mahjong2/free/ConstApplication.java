/*
 * Gathers the game's shared compile-time constants: language indices, colors, frame flags, dialog
 * ids, soft-key bit masks, input action bits and command ids. The groups interlock: each MASK_ bit
 * that shares a name with a CMD_ id equals 1 shifted left by that id, and the composite masks are
 * ORs or complements of those bits. Every field is implicitly public static final, so implementing
 * classes use the names unqualified and javac inlines the values.
 */
package com.galsatix.mahjong2.free;

public interface ConstApplication
{
    int MAX_ANIMAL_NAME_LENGTH = 16;
    /**
     * ConstStrings declares the same LANG_ names with other values (LANG_EN is 2 there), so a
     * class implementing both must qualify them, because an unqualified use fails to compile as
     * ambiguous.
     */
    int LANG_EN = 0;
    int LANG_FR = 1;
    int LANG_DE = 2;
    int LANG_IT = 3;
    int LANG_ES = 4;
    int LANG_NL = 5;
    int LANG_PL = 6;
    int LANG_RO = 7;
    int LANG_SK = 8;
    int LANG_RU = 9;
    int LANG_CH = 10;
    /**
     * Two-letter codes joined in LANG_ order, eleven pairs in 22 chars; the pair for index n sits
     * at 2n and 2n+1, e.g. LANG_RU 9 gives chars 18 and 19, "ru".
     */
    String LANG_SUFFIXES = "enfrdeitesnlplroskruch";
    int MAX_BONUS = 20;
    int MAX_BONUS_HIGHLIGHT = 15;
    /**
     * Colors are six hex digits, so the top byte, where an alpha channel would go, is zero.
     */
    int CLR_BONUS_BACKGROUND = 0xCFCFCF;
    int CLR_BONUS_BACKGROUND1 = 0xDCDCDC;
    int CLR_BONUS_FRAME = 0x343193;
    int CLR_BONUS_BONUS = 0xEC5102;
    int CLR_INPUT_BACK = 0xD4D2D2;
    int CLR_INPUT_CURSOR = 0xF80176;
    int CLR_INPUT_FRAME = 0x5B5B5B;
    int CLR_INPUT_TEXT = 0xFFFFFF;
    int CLR_MANU_CAPTION_BACK = 0xF70073;
    int CLR_MENU_ITEM = 0xFFFFFF;
    int CLR_MENU_ITEM_SELECTED = 0xFFFFFF;
    int CLR_MENU_SELECT = 0x538BCC;
    int CLR_PASS_BAR = 0xF70073;
    int CLR_SCROLLBAR = 0xBBDAE2;
    int CLR_SCROLLBAR_LINE = 0x88BBCC;
    int CLR_TEXT = 0xFFFFFF;
    int CLR_TEXT_CAPTION = 0xFFFFFF;
    int CLR_TEXT_MENU = 0xFFFFFF;
    int CLR_TEXT_MENU_CAPTION = 0xFFFFFF;
    int CLR_TEXT_SOFTBUTTONS = 0xFFFFFF;
    int CLR_TEXT_WHITE = 0xFFFFFF;
    int CF_CELL_SX = 12;
    int CF_CELL_SY = 12;
    int CF_UL = 2;
    int CF_UR = 4;
    int CF_BL = 6;
    int CF_BR = 8;
    /**
     * Each corner has its own slope bit and round bit, so any mix of corner styles can be ORed
     * into one int.
     */
    int CF_UL_SLOPE = 0x4;
    int CF_UL_ROUND = 0x8;
    int CF_UR_SLOPE = 0x10;
    int CF_UR_ROUND = 0x20;
    int CF_BL_SLOPE = 0x40;
    int CF_BL_ROUND = 0x80;
    int CF_BR_SLOPE = 0x100;
    int CF_BR_ROUND = 0x200;
    /**
     * 0x4|0x10|0x40|0x100 = 0x154, the slope bit of every corner; CF_ALL_ROUND likewise ORs the
     * four round bits to 0x2A8.
     */
    int CF_ALL_SLOPE = 0x154;
    int CF_ALL_ROUND = 0x2A8;
    /**
     * Sits above the highest corner bit (0x200), so it combines with them without overlap.
     */
    int CF_FILL_NONE = 0x400;
    int CF_TYPE_0 = 0;
    int CF_TYPE_1 = 1;
    int CF_TYPE_2 = 2;
    int CF_TYPE_3 = 3;
    int CF_TYPE_0_COLOR_FILL = 0x4F669F;
    int CF_TYPE_0_COLOR_BORDER = 0x909A89;
    int CF_TYPE_1_COLOR_FILL = 0x538BCC;
    int CF_TYPE_1_COLOR_BORDER = 0x798173;
    int CF_TYPE_2_COLOR_FILL = 0x4A6DBD;
    int CF_TYPE_2_COLOR_BORDER = 0x798173;
    int CF_TYPE_3_COLOR_FILL = 0x4F669F;
    int CF_TYPE_3_COLOR_BORDER = 0xE4E4A6;
    int DLG_TEXT = 0x100;
    int DLG_DEMO_BUY = 0x200;
    int DLG_DEMO_BUY_SMS = 0x300;
    int DLG_SEND_FRIEND = 0x400;
    int DLG_SEND_FRIEND_PHONE = 0x500;
    int DLG_SEND_FRIEND_SMS = 0x600;
    int DLG_MORE_GAMES = 0x700;
    int DLG_DEMO_LOCKED = 0x800;
    /**
     * Each of these bits is 1 << CMD_x for the same name, e.g. MASK_SKIP 0x80 = 1 << 7 = 1 <<
     * CMD_SKIP, so a command id turns into its bit by one shift.
     */
    int MASK_OK = 0x1;
    int MASK_CANCEL = 0x2;
    int MASK_BACK = 0x4;
    int MASK_QUIT = 0x10;
    int MASK_SELECT = 0x8;
    int MASK_NO = 0x40;
    int MASK_YES = 0x20;
    int MASK_CLEAR = 0x400;
    int MASK_SKIP = 0x80;
    int MASK_NEXT = 0x100;
    int MASK_PAUSE = 0x200;//Option
    int MASK_EXIT = 0x800;//Option
    int MASK_MENU = 0x2000;
    int MASK_RESTART = 0x1000;//Option
    /**
     * Uses the same bit as MASK_RESTART, so a mask test cannot tell the two apart.
     */
    int MASK_RESTART_INVERSE = 0x1000;
    int MASK_HINT = 0x10000;
    int MASK_PLAY = 0x8000;
    int MASK_SHUFFLE = 0x4000;
    int MASK_GO = 0x20000;
    int MASK_DEMO_BUY = 0x40000;
    /**
     * 0x791A9, the OR of the OK, SELECT, YES, SKIP, NEXT, RESTART, PLAY, HINT, GO and DEMO_BUY
     * bits.
     */
    int POSITIVE_MASK = 496041;
    /**
     * 0x681A9: POSITIVE_MASK without the RESTART and HINT bits (496041 - 0x11000 = 426409).
     */
    int POSITIVE_MASK_FIRE = 426409;
    /**
     * Equals ~POSITIVE_MASK, since ~x is -x - 1, so it holds every bit POSITIVE_MASK leaves clear.
     */
    int NEGATIVE_MASK = -496042;
    int ACTION_NONE = 0x0;
    int ACTION_LEFT = 0x1;
    int ACTION_RIGHT = 0x2;
    int ACTION_UP = 0x4;
    int ACTION_DOWN = 0x8;
    int ACTION_FIRE = 0x10;
    int ACTION_HINT = 0x20;
    /**
     * OR of the four direction bits (1|2|4|8), so action & ACTION_MOVE is nonzero for any
     * direction.
     */
    int ACTION_MOVE = 0xF;
    int ACTION_OK = 0x40;
    int ACTION_BACK = 0x80;
    int CMD_OK = 0;
    int CMD_CANCEL = 1;
    int CMD_QUIT = 4;
    int CMD_BACK = 2;
    int CMD_SELECT = 3;
    int CMD_NO = 6;
    int CMD_YES = 5;
    int CMD_CLEAR = 10;
    int CMD_SKIP = 7;
    int CMD_NEXT = 8;
    int CMD_PAUSE = 9;
    int CMD_RESTART = 12;
    int CMD_EXIT = 11;
    int CMD_MENU = 13;
    int CMD_SHUFFLE = 14;
    int CMD_PLAY = 15;
    int CMD_HINT = 16;
    int CMD_GO = 17;
    /**
     * From CMD_CONTINUE 30 to CMD_TUTORIAL 41 the ConstStrings label id is the command minus 10,
     * e.g. CMD_OPTIONS 32 and IDS_CMD_OPTIONS 22.
     */
    int CMD_START_GAME = 31;
    int CMD_CONTINUE = 30;
    int CMD_DEMO_BUY = 18;
    int CMD_OPTIONS = 32;
    int CMD_HELP = 33;
    int CMD_ABOUT = CMD_HELP + 1;
    int CMD_RULES = CMD_ABOUT + 1;
    int CMD_CONTROLS = CMD_RULES + 1;
    int CMD_GAMEPLAY = CMD_CONTROLS + 1;
    int CMD_SOUND = CMD_GAMEPLAY + 1;
    int CMD_HIGHLIGHT = CMD_SOUND + 1;
    int CMD_TUTORIAL = CMD_HIGHLIGHT + 2;
    int CMD_ANIMATION = CMD_HIGHLIGHT + 1;
    int CMD_LANGUAGE = 43;
    /**
     * Adding the largest LANG_ index (10) gives 70, still below CMD_REVIEW_MENU 71.
     */
    int CMD_LANGUAGE_FIRST = 60;
    int CMD_RESET_GAME = 42;
    int CMD_CLASSIC = 44;
    int CMD_ENDLESS = 48;
    int CMD_TIME = CMD_CLASSIC + 1;
    int CMD_CHALLENGE = CMD_TIME + 1;
    int CMD_MAIN_MENU = CMD_CHALLENGE + 1;
    int CMD_CONTACT_US = 49;
    int CMD_DEMO = 50;
    int CMD_MORE_GAMES = 51;
    int CMD_SEND_FRIEND = 52;
    /**
     * CMD_MAIN_MENU 47 + 24 = 71; the chain below gives WRITE 73 through PROMO_NO 77, and
     * CMD_DUCKS_MENU takes 72 in the gap.
     */
    int CMD_REVIEW_MENU = CMD_MAIN_MENU + 24;
    int CMD_DUCKS_MENU = 72;
    int CMD_REVIEW_WRITE = CMD_REVIEW_MENU + 2;
    int CMD_REVIEW_NO = CMD_REVIEW_WRITE + 1;
    int CMD_REVIEW_LATER = CMD_REVIEW_NO + 1;
    int CMD_PROMO_YES = CMD_REVIEW_LATER + 1;
    int CMD_PROMO_NO = CMD_PROMO_YES + 1;
    int CMD_LEADERBOARD = 78;
    int CMD_GOOGLE_PLAY = CMD_LEADERBOARD + 1;
    int CMD_ACHIEVEMENTS = CMD_LEADERBOARD + 2;
    int CMD_GOOGLE_PLAY_MENU = 998;
    int CMD_MULTIPLAYER = CMD_ACHIEVEMENTS + 1;
    int CMD_QUICKMATCH = CMD_MULTIPLAYER + 1;
    int CMD_SHOWINVITES = CMD_QUICKMATCH + 2;
    int CMD_INVITE = CMD_QUICKMATCH + 1;
    int CMD_MULTIPLAYER_TOP = CMD_SHOWINVITES + 1;
    int CMD_RATINGS = CMD_MULTIPLAYER_TOP + 1;
    int CMD_RATINGS_GAME = CMD_RATINGS + 1;
    int CMD_CONTINUE_MENU = 88;
    int CMD_AD_SETTINGS = CMD_CONTINUE_MENU + 1;
    int CMD_PRIVACY_MENU = 90;
    int CMD_SHOW_PRIVACY = CMD_PRIVACY_MENU + 1;
    int CMD_ACCEPT_PRIVACY = CMD_SHOW_PRIVACY + 1;
    int CMD_REWARDED_VIDEO_HINT = 93;
    int CMD_REWARDED_VIDEO_SHUFFLE = CMD_REWARDED_VIDEO_HINT + 1;
    int CMD_WATCH = CMD_REWARDED_VIDEO_SHUFFLE + 1;
    int CMD_NETWORK_UNAVAILABLE = CMD_WATCH + 1;
    int CMD_LOAD_ERROR = CMD_NETWORK_UNAVAILABLE + 1;
    int CMD_CONSENT_MENU = 98;
    int CMD_SHOW_CONSENT = CMD_CONSENT_MENU + 1;
    int CMD_SOUND_MENU = 123;
    int CMD_DEMO_MENU = 122;
    int CMD_NEW_GAME = 124;
    int CMD_OPTIONS_PAUSE = 125;
    int CMD_HELP_PAUSE = CMD_OPTIONS_PAUSE + 1;
    int CMD_PAUSE_MENU = CMD_HELP_PAUSE + 1;
    int PASS_MAX_TIME = 20000;
    /**
     * 6666 is 20000 / 3 rounded down.
     */
    int PASS_MAX_TIME_ADD = 6666;
    int PENALTY_HINT = 5000;
    /**
     * Three times PENALTY_HINT.
     */
    int PENALTY_SHUFFLE = 15000;
    /**
     * Same index as ConstSprites.SPR_DICE_SELECTED (58).
     */
    int SPR_DICE_FLY = 58;
    int VALUE_NONE = -9999;
    /**
     * Offset from a CMD_ id to its IDS_CMD_ string id for commands 0 to 18, e.g. CMD_HINT 16 to
     * IDS_CMD_HINT 17.
     */
    int IDS_CMD_FIRST = 1;
    boolean MEMBER_PLAY_MENU = true;
}
