/*
 * Numbers the localized string table and sets build-time feature switches. The IDS_ ids run from 0
 * to 185 with no gaps, so COUNT_STRING 186 is one past the last; three command labels near 1000
 * lie outside that range. The booleans are compile-time constants, so javac can drop code under an
 * if on any that is false, and LANG_ID picks which of the USE_ flags is set.
 */
package com.galsatix.mahjong2.free;

public interface ConstStrings
{
    int IDS_LANGUAGE = 0;
    /**
     * With LANG_ID 1, USE_3UK and NEW_USE_DEMO are true and USE_RUS, USE_1C and USE_HTC are false;
     * setting it to 2 turns USE_3UK off and USE_RUS on.
     */
    int LANG_ID = 1;
    /**
     * Same names as the ConstApplication LANG_ indices but other values (LANG_EN is 2 here, 0
     * there), so implementers of both must qualify them.
     */
    int LANG_EN = 2;
    int LANG_RU = 3;
    int LANG_FR = 4;
    int LANG_ES = 5;
    int LANG_IT = 6;
    int LANG_DE = 7;
    int LANG_JP = 8;
    boolean USE_3UK = LANG_ID <= 1;
    boolean USE_RUS = LANG_ID == 2;
    boolean USE_1C = LANG_ID == 3;
    boolean USE_HTC = LANG_ID == 4;
    /**
     * True for every LANG_ID of 1 or more, apart from USE_DEMO below, which is fixed at false.
     */
    boolean NEW_USE_DEMO = LANG_ID >= 1;
    boolean USE_DEMO = false;
    boolean USE_TOUCH_SCREEN = true;
    boolean USE_BLACKBERRY = false;
    boolean USE_BLACKBERRY_TRACKPAD = false;
    boolean NO_DIGITS = false;
    /**
     * Each id from 1 to 19 is the CMD_ value of the same name plus IDS_CMD_FIRST (1), e.g.
     * IDS_CMD_GO 18 for CMD_GO 17.
     */
    int IDS_CMD_OK = 1;
    int IDS_CMD_CANCEL = 2;
    int IDS_CMD_BACK = 3;
    int IDS_CMD_SELECT = 4;
    int IDS_CMD_QUIT = 5;
    int IDS_CMD_YES = 6;
    int IDS_CMD_NO = 7;
    int IDS_CMD_SKIP = 8;
    int IDS_CMD_NEXT = 9;
    int IDS_CMD_PAUSE = 10;
    int IDS_CMD_CLEAR = 11;
    int IDS_CMD_EXIT = 12;
    int IDS_CMD_RESTART = 13;
    int IDS_CMD_MENU = 14;
    int IDS_CMD_SHUFFLE = 15;
    int IDS_CMD_PLAY = 16;
    int IDS_CMD_HINT = 17;
    int IDS_CMD_GO = 18;
    int IDS_CMD_DEMO_BUY = 19;
    /**
     * Declared after CONTINUE yet numbered one above it, matching CMD_START_GAME 31 and
     * CMD_CONTINUE 30.
     */
    int IDS_CMD_START_GAME = 21;
    int IDS_CMD_CONTINUE = 20;
    int IDS_CMD_OPTIONS = 22;
    int IDS_CMD_HELP = 23;
    int IDS_CMD_ABOUT = 24;
    int IDS_CMD_RULES = 25;
    int IDS_CMD_CONTROLS = 26;
    int IDS_CMD_GAMEPLAY = 27;
    int IDS_CMD_SOUND = 28;
    int IDS_CMD_HIGHLIGHT = 29;
    int IDS_CMD_ANIMATION = 30;
    int IDS_CMD_TUTORIAL = 31;
    /**
     * LANGUAGE 32 comes before RESET_GAME 33, the reverse of CMD_LANGUAGE 43 and CMD_RESET_GAME
     * 42, so the minus-ten link to CMD_ ids ends at IDS_CMD_TUTORIAL 31.
     */
    int IDS_CMD_LANGUAGE = 32;
    int IDS_CMD_RESET_GAME = 33;
    int IDS_CMD_CLASSIC = 34;
    int IDS_CMD_TIME = 35;
    int IDS_CMD_CHALLENGE = 36;
    int IDS_CMD_MAIN_MENU = 37;
    int IDS_CMD_PAUSE_MENU = 38;
    int IDS_NICKNAME = 39;
    int IDS_PLAYER = 40;
    int IDS_ON = 41;
    int IDS_OFF = 42;
    int IDS_HELP_RULES = 43;
    int IDS_HELP_CONTROLS = 44;
    int IDS_ABOUT = 45;
    int IDS_EMAIL1 = 46;
    int IDS_EMAIL2 = 47;
    int IDS_TUTORIAL = 48;
    /**
     * Forty-nine level names from 49 to 97, each one above the last, so level n's name is
     * IDS_LEVEL_NAME_00 + n; the run ends just before IDS_NAME_TILES 98.
     */
    int IDS_LEVEL_NAME_00 = 49;
    int IDS_LEVEL_NAME_01 = IDS_LEVEL_NAME_00 + 1;
    int IDS_LEVEL_NAME_02 = IDS_LEVEL_NAME_01 + 1;
    int IDS_LEVEL_NAME_03 = IDS_LEVEL_NAME_02 + 1;
    int IDS_LEVEL_NAME_04 = IDS_LEVEL_NAME_03 + 1;
    int IDS_LEVEL_NAME_05 = IDS_LEVEL_NAME_04 + 1;
    int IDS_LEVEL_NAME_06 = IDS_LEVEL_NAME_05 + 1;
    int IDS_LEVEL_NAME_07 = IDS_LEVEL_NAME_06 + 1;
    int IDS_LEVEL_NAME_08 = IDS_LEVEL_NAME_07 + 1;
    int IDS_LEVEL_NAME_09 = IDS_LEVEL_NAME_08 + 1;
    int IDS_LEVEL_NAME_10 = IDS_LEVEL_NAME_09 + 1;
    int IDS_LEVEL_NAME_11 = IDS_LEVEL_NAME_10 + 1;
    int IDS_LEVEL_NAME_12 = IDS_LEVEL_NAME_11 + 1;
    int IDS_LEVEL_NAME_13 = IDS_LEVEL_NAME_12 + 1;
    int IDS_LEVEL_NAME_14 = IDS_LEVEL_NAME_13 + 1;
    int IDS_LEVEL_NAME_15 = IDS_LEVEL_NAME_14 + 1;
    int IDS_LEVEL_NAME_16 = IDS_LEVEL_NAME_15 + 1;
    int IDS_LEVEL_NAME_17 = IDS_LEVEL_NAME_16 + 1;
    int IDS_LEVEL_NAME_18 = IDS_LEVEL_NAME_17 + 1;
    int IDS_LEVEL_NAME_19 = IDS_LEVEL_NAME_18 + 1;
    int IDS_LEVEL_NAME_20 = IDS_LEVEL_NAME_19 + 1;
    int IDS_LEVEL_NAME_21 = IDS_LEVEL_NAME_20 + 1;
    int IDS_LEVEL_NAME_22 = IDS_LEVEL_NAME_21 + 1;
    int IDS_LEVEL_NAME_23 = IDS_LEVEL_NAME_22 + 1;
    int IDS_LEVEL_NAME_24 = IDS_LEVEL_NAME_23 + 1;
    int IDS_LEVEL_NAME_25 = IDS_LEVEL_NAME_24 + 1;
    int IDS_LEVEL_NAME_26 = IDS_LEVEL_NAME_25 + 1;
    int IDS_LEVEL_NAME_27 = IDS_LEVEL_NAME_26 + 1;
    int IDS_LEVEL_NAME_28 = IDS_LEVEL_NAME_27 + 1;
    int IDS_LEVEL_NAME_29 = IDS_LEVEL_NAME_28 + 1;
    int IDS_LEVEL_NAME_30 = IDS_LEVEL_NAME_29 + 1;
    int IDS_LEVEL_NAME_31 = IDS_LEVEL_NAME_30 + 1;
    int IDS_LEVEL_NAME_32 = IDS_LEVEL_NAME_31 + 1;
    int IDS_LEVEL_NAME_33 = IDS_LEVEL_NAME_32 + 1;
    int IDS_LEVEL_NAME_34 = IDS_LEVEL_NAME_33 + 1;
    int IDS_LEVEL_NAME_35 = IDS_LEVEL_NAME_34 + 1;
    int IDS_LEVEL_NAME_36 = IDS_LEVEL_NAME_35 + 1;
    int IDS_LEVEL_NAME_37 = IDS_LEVEL_NAME_36 + 1;
    int IDS_LEVEL_NAME_38 = IDS_LEVEL_NAME_37 + 1;
    int IDS_LEVEL_NAME_39 = IDS_LEVEL_NAME_38 + 1;
    int IDS_LEVEL_NAME_40 = IDS_LEVEL_NAME_39 + 1;
    int IDS_LEVEL_NAME_41 = IDS_LEVEL_NAME_40 + 1;
    int IDS_LEVEL_NAME_42 = IDS_LEVEL_NAME_41 + 1;
    int IDS_LEVEL_NAME_43 = IDS_LEVEL_NAME_42 + 1;
    int IDS_LEVEL_NAME_44 = IDS_LEVEL_NAME_43 + 1;
    int IDS_LEVEL_NAME_45 = IDS_LEVEL_NAME_44 + 1;
    int IDS_LEVEL_NAME_46 = IDS_LEVEL_NAME_45 + 1;
    int IDS_LEVEL_NAME_47 = IDS_LEVEL_NAME_46 + 1;
    int IDS_LEVEL_NAME_48 = IDS_LEVEL_NAME_47 + 1;
    int IDS_NAME_TILES = 98;
    int IDS_NAME = 99;
    int IDS_TILES = 100;
    int IDS_BEST_TIME = 101;
    int IDS_BEST_SCORE = 102;
    int IDS_NO_BEST_TIME = 103;
    int IDS_NO_BEST_SCORE = 104;
    int IDS_SELECT_TOWER = 105;
    int IDS_SHAKING = 106;
    int IDS_TIME = 107;
    int IDS_TIME_IS_OUT = 108;
    int IDS_SCORE = 109;
    int IDS_CONGRATULATIONS = 110;
    int IDS_TO_UNLOCK = 111;
    int IDS_YOU_WIN = 112;
    int IDS_YOU_HAVE_BEST_TIME = 113;
    int IDS_YOU_HAVE_BEST_SCORE = 114;
    int IDS_YOUR_TIME = 115;
    int IDS_YOUR_SCORE = 116;
    int IDS_LEVEL_OPENED = 117;
    int IDS_NO_MOVES_LEFT = 118;
    int IDS_PRESS_SHUFFLE = 119;
    int IDS_TIME_PENALTY = 120;
    int IDS_SORRY = 121;
    int IDS_HINT = 122;
    int IDS_BONUS = 123;
    int IDS_OUT_OF_TIME = 124;
    int IDS_EXIT_QUESTION = 125;
    int IDS_RESTART_QUESTION = 126;
    int IDS_RESET_QUESTION = 127;
    int IDS_NEW_GAME_QUESTION = 128;
    int IDS_SOUND_QUESTION = 129;
    int IDS_ERROR = 130;
    int IDS_WAIT = 131;
    int IDS_CMD_DEMO = 132;
    int IDS_CMD_SEND_FRIEND = 133;
    int IDS_CMD_MORE_GAMES = 134;
    int IDS_DEMO_BUY_QUESTION = 135;
    int IDS_DEMO_UNACCESSIBLE = 136;
    int IDS_DEMO_PRICE = 137;
    int IDS_DEMO_ATTENTION = 138;
    int IDS_DEMO_BUY_SMS_QUESTION = 139;
    int IDS_DEMO_SMS_SENDING = 140;
    int IDS_DEMO_SMS_CHECK_SETTINGS = 141;
    int IDS_DEMO_THANKS = 142;
    int IDS_DEMO_FULL_VERSION = 143;
    int IDS_DEMO_SMS_WAP_LINK = 144;
    int IDS_REVIEW = 145;
    int IDS_MORE_GAMES = 146;
    int IDS_OTHER = 147;
    int IDS_LATER = 148;
    int IDS_WRITE_REVIEW = 149;
    int IDS_NO_THANKS = 150;
    int IDS_LEADERBOARD = 151;
    int IDS_ACHIEVEMENTS = 152;
    int IDS_QUICK_GAME = 153;
    int IDS_MULTIPLAYER = 154;
    int IDS_ABANDON = 155;
    int IDS_MULTIPLAYER_WON = 156;
    int IDS_MULTIPLAYER_LOST = 157;
    int IDS_CONNECTION_LOST = 158;
    int IDS_CONNECTION_OPPONENT = 159;
    int IDS_YOU = 160;
    int IDS_OPPONENT = 161;
    int IDS_INVITE = 162;
    int IDS_SHOWINVITES = 163;
    int IDS_WAITING_REMATCH = 164;
    int IDS_INVITE_MESSAGE = 165;
    int IDS_REMATCH_ACCEPTED = 166;
    int IDS_RATINGS = 167;
    int IDS_RANKED_GAME = 168;
    int IDS_ENDLESS_TITLE = 169;
    int IDS_ENDLESS_TOWER_COMPLETED = 170;
    int IDS_ENDLESS_TOWER_N = 171;
    int IDS_COMPLETED = 172;
    int IDS_CONTACT_US = 173;
    int IDS_CONTINUE_SAVED_GAME = 174;
    int IDS_AD_SETTINGS = 175;
    int IDS_CONFIRM_PRIVACY = 176;
    int IDS_ACCEPT = 177;
    int IDS_PRIVACY_POLICY = 178;
    int IDS_VIDEO_REWARD = 179;
    int IDS_VIDEO_DAILY = 180;
    int IDS_WATCH = 181;
    int IDS_NO_CONNECTION = 182;
    int IDS_VIDEO_ERROR = 183;
    int IDS_TRY_AGAIN = 184;
    int IDS_CONSENT_TEXT = 185;
    /**
     * 997 to 999 are beyond COUNT_STRING, so they cannot index an array sized by it.
     */
    int IDS_MULTIPLAYER_PENALTY = 998;
    int IDS_CMD_GOOGLE_PLAY = 999;
    int IDS_CMD_RESTART_REVERSE = 997;
    
    /**
     * One past IDS_CONSENT_TEXT 185, the highest id in the table.
     */
    int COUNT_STRING = 186;
}
