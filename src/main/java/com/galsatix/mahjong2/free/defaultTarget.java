/*
 * Compile-time settings for a default device profile: the sound and UI API codes, feature
 * switches, save names, level and tile limits, layout sizes and font corrections. Interface fields
 * are implicitly public static final, so primitive and String values here are constants inlined
 * wherever they are read.
 */
package com.galsatix.mahjong2.free;

public interface defaultTarget {
//Game settings	
	int			API_NONE = 0,
				API_MIDP10 = 1,
				API_MIDP20 = 2,
				API_MIDP20_PRELOAD_WAV = 3,
				API_SPRINT_MID = 4,
				API_SPRINT_QCP = 5,
				API_NOKIA = 6,
				API_NOKIA_MID = 7,
				API_SAMSUNG = 8,
				API_MAUI = 9,
				API_VSCL = 10,
				API_SIEMENS = 11,
				API_MMPP = 12,
				API_MIDP20_DIRECT = 13,
				API_MIDP20_PRELOAD = 14,
				API_CJSP = 15,
				API_NEC = 16
				;
	
	/**
	 * Values for SCREEN_SIZE, which is set to SIZE_NORMAL further down.
	 */
	int		SIZE_NORMAL = 0,
			SIZE_SMALL = 1, 
			SIZE_BIG = 2
			;
	
	String APPLICATION_NAME = "Mahjong";
	
	boolean ONE_BUTTON = false;
	/**
	 * Code 3, the MIDP 2.0 variant that preloads WAV sounds.
	 */
	int SOUND_API = API_MIDP20_PRELOAD_WAV;
	/**
	 * Code 2, plain MIDP 2.0.
	 */
	int UI_API = API_MIDP20;
	boolean USE_KEYPRESS_INSTEAD_COMMAND_ACTION = false;
	boolean PASS_COMMAND_ACTION = false;
	boolean USE_DELETE_RECORD = true;
	boolean USE_SOUND = true;
	boolean REVERSE_BUTTONS = false;
	boolean SPRINT_INTERACTION = false;
	boolean USE_EMPTY_SOFTBUTTONS = false;
	boolean USE_GAME_PAUSED = false;
	boolean USE_NOKIA_E61 = false;
	boolean USE_GC = false;
	boolean USE_AMOI_INQ_Q1 = false;
	boolean USE_COOLFRAME = true;
	boolean USE_REDRAW_VIA_CALLSERIALY = false;
	boolean CLEAR_ACTION_ONCE = false;
	boolean USE_UNLOCKABLE_DEMO = false;
	boolean TEST_CLIP = false;

	boolean WAIT_STOP_SOUND = false;
	boolean Z107_CLIP_BUG_FIX = false;
	boolean DEBUG = false;
	boolean USE_GRADIENTS = true;
	boolean USE_SERVICE_REPAINTS = true;
	boolean USE_SAMSUNG_GRADIENTS = false;
	boolean USE_SHADOW_TEXT = true;
	boolean USE_LOADING_CLOCK = false;
	boolean USE_SHADOW_IN_SOFTBUTTONS = true;
	boolean USE_SHADOW_IN_MENU = true;
	boolean USE_SHADOW_IN_CAPTION = true;
	boolean USE_GREEN_KEY_NOKIA10_FALSE = false;
	boolean USE_CHINESE_MAGIC = false;
	
	boolean USE_FILL_IF_BUSY = false;
	boolean USE_MARKETING_PITCH_STATE = true;
	boolean USE_MENU_SOUND = true;
	boolean USE_CLOCK = false;
	boolean USE_BLACKBERRY_FULL = false;
	boolean USE_BLACKBERRY_SHORT = false;
	boolean USE_BLACKBERRY_CANVAS = false;
	boolean USE_GMG = false;
	boolean USE_DRAW_LINE_END_PIXEL = false;
	boolean MICRO_SCREEN = false;
	
	int FRAME_DELAY = 30;
	 
	/**
	 * Names for stored global settings and for one save per game mode: classic, time, endless and
	 * challenge.
	 */
	String SAVE_GLOBAL_SETTINGS = "global_settings";
	String SAVE_GAME_CLASSIC = "game_classic";
	String SAVE_GAME_TIME = "game_time";
	String SAVE_GAME_ENDLESS = "game_endless";
	String SAVE_GAME_CHALLENGE = "game_challenge";
	int COLLECTIONS_COUNT = 1;

	int IMG_LOGO = 0;
	int IMG_SOFTBUTTONS_48 = 0;
	int IMG_SOFTBUTTONS_48_SHADOW = 0;

	boolean USE_SAMSUNG_T599 = false;
	boolean USE_BLACKBERRY_8220 = false;
	
	int MIN_MEMORY_FOR_IMAGE = 0;
	/**
	 * Highest level count for this profile.
	 */
	int MAX_LEVELS = 49;
	boolean SET_CLIP_AFTER_PAINT = false;

	boolean SAMSUNG_C100_RUS = false;
	boolean CAPITALIZED_SOFTBUTTONS = false;
	boolean SPRINT = false;
	

	boolean FAST_GRAPHICS = true;
	int PAUSE_BY_TIME = 0;
	
	int bin_all_ = 0;
	int NOT_FREE_IMAGES = 0;
	String RMS_SETTINGS = "settings";
	String SPRINT_HELP = "";

	
	boolean USE_SLEEP = true;
	boolean USE_YIELD = true;


	boolean USE_STICK = false;
	/**
	 * Both language indices are 0 here.
	 */
	int LANG_B1 = 0, LANG_Q1 = 0;


	int MIN_MEMORY_ON_COLLECTIONS = 5000;
    int MAX_SIZE_COLLECTIONS = 3;
    
    boolean CHECK_ROTATION = false;
    boolean USE_INPUT = false;
    
    int MENU_ITEMS_X_OFFSET = 30;
    int MENU_ITEMS_X_TEXT_OFFSET = 1;

    boolean RESET_RMS = false;
    boolean SLOW_RMS = false;

    int MAX_DICE_TYPES = 42;
    
    boolean USE_PRELOADED_SOUNDS = false;
    
	int MAX_TEXT_WIDTH_PERCENT = 90;

	boolean CHECK_RUNTIME_MEMORY = false;
	
	int SCIP_COUNT = 1;
	
	int VIBRATION_DURATION = 100;
	boolean USE_VIBRATION = true;

	boolean USE_SOUNDS_THREAD = false;
	boolean USE_FULL_CANVAS = true;
	boolean USE_DOUBLE_BUFFER = true;
	boolean USE_DOUBLE_BUFFER2 = true;

	boolean USE_COMMAND_SCREEN_BUTTONS = true;
	
	/**
	 * KEYBOARD_TYPE is set to the same value as KEYBOARD_NORMAL; KEYBOARD_ROUND and
	 * KEYBOARD_LEFT_RIGHT are the other choices.
	 */
	int KEYBOARD_TYPE = 0, KEYBOARD_NORMAL = 0, KEYBOARD_ROUND = 1, KEYBOARD_LEFT_RIGHT = 2;
	boolean USE_DELETING_IMAGES = true;

	int LANG_ru = 0;
	/**
	 * LANG_en is derived from COLLECTIONS_COUNT, so with 1 it comes right after LANG_ru at 0;
	 * changing COLLECTIONS_COUNT moves it as well.
	 */
	int LANG_en = COLLECTIONS_COUNT;
	/**
	 * Set on its own, not derived from the two language indices above.
	 */
	int LANGS_COUNT = 6;
	
	boolean EGE = false;
	int COOL_FONT_CHAR_WIDTH_CORRECTION = 0;
	int COOL_FONT_CHAR_HEIGHT_CORRECTION = 0;
	int COOL_FONT_HEIGHT_CORRECTION = 0;
	int COOL_FONT_Y_OFFSET = 0;
	
	int TICK_TIME = 100;
	int SOFTKEY_HEIGHT_CORRECTION = 0;
	
	/**
	 * One of the SIZE_ values declared above.
	 */
	int SCREEN_SIZE = SIZE_NORMAL;
	
	int DIALOG_FONT_HEIGHT_CORRECTION = 0;
	
	int BUTTON_PRESS_FRAMES = 2;
	int FULL_CANVAS_HEIGHT = 0;
	boolean TEST_CLIP_WIDTH = false;
	
	int TEXT_OFFSET = 0;
	int SCROLLBAR_WIDTH = 3;
	
	int SOFTBUTTONS_CORRECTION = 0;
	int SOFTBUTTONS_HEIGHT = 10;
	int TEXT_HOR_OFFSET = 3;
	int SOFTBUTTONS_FONT_HEIGHT_CORRECTION = 0;
	
	int SOFTBUTTON_LEFT_PERCENT = 0;
	int SOFTBUTTON_RIGHT_PERCENT = 0;
}
