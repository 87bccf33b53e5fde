/*
 * Runs the game as a full-screen canvas with its own loop thread. startApp builds the display,
 * canvas and thread once, and later calls only resume focus. run loads every resource, then
 * repeats tick, refresh and sleep at about 30 ms per frame until kill clears thread. Key and
 * pointer callbacks write into static fields that tick hands to the screen objects and then
 * clears. In landscape, keys are ignored and only a notice is drawn.
 */
package com.galsatix.mahjong2.free;

public class Screen extends Canvas implements Runnable, CommandListener {
	
	static int width;
	static int height;
	static int width2;
	static int height2;
	static int textMaxWidth;
	
	static final int H_TMP = 25;
	
	static boolean loaded;
	
	static int cmd = ConstApplication.VALUE_NONE;
	static int key = ConstApplication.VALUE_NONE;
	
	static long lastTickTime;
	
	static long cursorTime;
	static long cursorAge;
	static boolean cursorVisible;

	static public boolean isRotated;
	
	static boolean needPauseDlg;
	static boolean paused;
	
	static boolean pointerAction;
	static int pointerDX;
	static int pointerDY;
	int xx = 50;
	int yy = 50;
	static int pointerPressedX;
	static int pointerPressedY;
	static int pointerReleasedX;
	static int pointerReleasedY;
	static int pointerDraggedX;
	static int pointerDraggedY;
	static int pointerBaseX;
	static int pointerBaseY;
	static int pointerLastX;
	static int pointerLastY;
	
	/**
	 * A pointer command waiting to become cmd at the end of the next tick.
	 */
	static int pointerCmd = ConstApplication.VALUE_NONE; 	
	
	static public MJMidlet midlet;
 	static public Display display;
	static public Screen canvas;
	static public Thread thread;
	
	static Image doubleBuffer;		
	
	static Graphics doubleBufferGraphics;
	
	static long pressedTime;
	static long repeatedTime;
	static long commandActionTime;
	static long time;
	
	static int keyPepeateDelay;
	static final int KEY_REPEATE_DELAY1 = 300;
	static final int KEY_REPEATE_DELAY2 = 100;
	static boolean autoRepeate;
	
	static long loopTime;
	
	static int tickCount;
	
	static boolean mPaintFinished;
	
	static boolean cheatEnabled;
	static int cheat;

	static int lastKey;	
	long lastKeyPressedTime;
	static int actionAll;
	static int actionOnce;
	static int actionRepeate;
	
	static boolean useSendFriend;
	static boolean useMoreGames;
	static boolean isWait;
	
	static boolean firstLoading;
	
	/**
	 * width stays 0 until the first paint calls initSizes.
	 */
	Screen() {
		setFullScreenMode(true);
		hasPointerEvents();
		hasPointerMotionEvents();
		width = 0;
	}
	
	public static void startApp() {
		// Only the first call creates the thread; later calls only call getFocus.
		if (thread == null) {
	        cheatEnabled = false;
	        display = Display.getDisplay(midlet);
	        canvas = new Screen();
	        display.setCurrent(canvas);
	        canvas.setFullScreenMode(true);
	        thread = new Thread(canvas);
	        thread.start();
		} else {
	        getFocus();
		}
    }

    public static void pauseApp() {
            System.out.println("Screen.pauseApp");
            if (thread != null) {
            	lostFocus();
            }
    }

    public static void destroyApp() {
            kill();
    }

    /**
     * Setting thread to null ends run's loop after its current pass; settings are saved only if
     * the loop was running.
     */
    public static void kill() {
    	Sounds.stop();
    		if (thread != null) {
        		Settings.save();
            	thread = null;
    		}
    }

	void initSizes() {
		width = getWidth();
		height = getHeight();
		width2 = width / 2;
		height2 = height / 2;
		// 90% of the width, so 240 gives 216.
		textMaxWidth = 90 * width / 100;
	}

    public void run() {
	    loaded = false;
	    try {
	    	Sprites.load();
	        Sounds.load();
	        ScreenObject.game = new Game();
	        ScreenObject.mpgame = new Game();	        
	        ScreenObject.magic = new Magic();
	        ScreenObject.splash = new Splash();
	        ScreenObject.softButtons = new SoftButtons();
	        Settings.load();
	        Strings.load();
    	   	CoolFont.load();
    	   	System.gc();
    	   	loaded = true;
		   	loopTime = System.currentTimeMillis();
		   	while(thread != null) {
		   		try {
		   			if (paused) {
		   				Common.sleep(100);
		   				continue;
		   			}
		   			tick();
		   			refresh();
		   			// loopTime marks the end of the previous pass, so the sleep fills the pass out
		   			// to 30 ms, clamped to 0–50. A 12 ms tick and paint sleeps 18 ms; a pass over
		   			// 30 ms does not sleep.
		   			long sleepTime = 30 - (System.currentTimeMillis() - loopTime);
		   			sleepTime = Common.minmax(0, (int)sleepTime, 50);
		   			if (sleepTime > 0) {
		   				Common.sleep(sleepTime);
		   			}
		            long time = System.currentTimeMillis();
		            if (ScreenObject.game != null) {
		            	// Both games receive the full length of the pass, sleep included.
		            	ScreenObject.game.appendTime((int)(time - loopTime));
		            }
		            if (ScreenObject.mpgame != null) {
		            	ScreenObject.mpgame.appendTime((int)(time - loopTime));
		            }
		   			loopTime = time;
		   			// True once more than 300 ms have passed since the last key press.
		   			autoRepeate = ((time - lastKeyPressedTime) > KEY_REPEATE_DELAY1) ? true : false;
		   		} catch (Exception e) {}
		   	}
	    } catch (Throwable t) {
	    }
	    // Reached when thread is cleared or loading throws; a failure inside one pass is swallowed
	    // and the loop goes on.
	    ScreenObject.list = null;
	    if (midlet != null) midlet.notifyDestroyed();
	    midlet = null;
	    canvas = null;
	    display = null;
    }
	
	protected void keyPressed(int keyCode) {	
		if (isRotated) return;
		keyPressed2(keyCode);
	}
	
	protected void keyPressed2(int keyCode) {	
		if (isRotated) return;
		if ((keyCode >= '0') && (keyCode <= '9')) {
			// Keeps the last three digits as 4-bit groups: pressing 1, 2, 3 gives 0x123, and a
			// fourth digit pushes out the oldest.
			cheat = ((cheat << 4) | (keyCode - '0')) & 0xfff;
		}
		key = keyCode;
		lastKey = keyCode;
		actionRepeate = actionOnce = keyToAction(keyCode);
		lastKeyPressedTime = System.currentTimeMillis();
	}
	
	protected void keyReleased(int keyCode) {	
		if (isRotated) return;
		// actionOnce is left set, so a press released before the next tick still counts once.
		actionRepeate = 0;
	}
	
	public void hideNotify() {	
		lostFocus();
	}
	
	public void showNotify() {	
		getFocus();
	}
	
	static void lostFocus() {
		System.out.println("Screen.lostFocus");
		if (loaded) {
			paused = true;
	        Sounds.stop();
	        resetKeyboard();
	        // The pause command waits in cmd while paused, because tick does not run; objects see
	        // it on the first tick after focus returns.
	        if (ScreenObject.game.visible) {
	        	cmd = ConstApplication.CMD_PAUSE;
	        }
		}
	}

	static void getFocus() {
		if (loaded == false) return;
		resetKeyboard();
		Sounds.stop();
		paused = false;
	}

	public void sizeChanged(int w, int h) {
		// Rotated means the screen's orientation differs from the target's; hiding then showing
		// pauses, clears keys and resumes.
		boolean rotated = (w > h) != (App.Target.SCREEN_WIDTH > App.Target.SCREEN_HEIGHT);
		if (isRotated != rotated) {
			isRotated = rotated;
			hideNotify();
			showNotify();
			repaint();
		}
	}
	
	public void paint(Graphics g) {
		if (isRotated) {
			drawRotated(g);
			return;
		}
		try {
			canvas.initSizes();
			cursorAge = System.currentTimeMillis() - cursorTime;
			// The cursor blinks: shown for the first 500 ms of each second since resetCursor.
			cursorVisible = (cursorAge % 1000) < 500;
			ScreenObject.drawAll(g);
		} catch (Throwable e) {
		}	
	}
	
	static boolean checkCheat(int control) {
		// A match resets cheat to -1, so the same digits must be typed again.
		if (cheat == control) {
			cheat = -1;
			return cheatEnabled;
		}
		return false;
	}

	void tick() {
		lastTickTime = System.currentTimeMillis();
		// Within 300 ms of a press only the one-shot action counts; after that a held key repeats
		// every tick until release.
		actionAll = ((System.currentTimeMillis() - lastKeyPressedTime) >= KEY_REPEATE_DELAY1) ? actionRepeate : actionOnce;
		ScreenObject.tickAll();
		Sounds.playReally();
		actionOnce = 0;
		// Cleared after tickAll, so objects see a command or key for exactly one tick.
		cmd = ConstApplication.VALUE_NONE;
		key = ConstApplication.VALUE_NONE;
		if (pointerCmd != ConstApplication.VALUE_NONE) {
			cmd = pointerCmd;
			pointerCmd = ConstApplication.VALUE_NONE;
		}
	}
	
	static void resetCursor() {
		cursorTime = System.currentTimeMillis();
		cursorAge = 0;		
	}
	
	static void resetKeyboard() {
		actionRepeate = actionOnce = actionAll = 0;
	}

	void refresh() {
        try {
            canvas.repaint();
            // Waits for the pending paint, so the sleep timing in run includes drawing.
            canvas.serviceRepaints();
        } catch (Exception e) {
        }
	}
	
	static void repaintViaCallSerially() {
	}

	protected void pointerPressed(int x, int y) {
		pointerPressedX = x;
		pointerLastX = x;
		pointerBaseX = x;
		pointerPressedY = y;		
		pointerLastY = y;
		pointerBaseY = y;
		pointerDX = 0;
		pointerDY = 0;
		pointerAction = true;
	}
	
	protected void pointerDragged(int x, int y) {
		pointerDraggedX = x;
		pointerLastX = x;
		pointerDraggedY = y;	
		pointerLastY = y;
		// Offsets are measured from the press point, not from the previous drag.
		pointerDX = x - pointerBaseX;
		pointerDY = y - pointerBaseY;
		pointerAction = true;
	}
	
	protected void pointerReleased(int x, int y) {
		pointerReleasedX = x;
		pointerReleasedY = y;				
		pointerDX = 0;
		pointerDY = 0;
		pointerAction = true;
		// -1 marks that no pointer is down.
		pointerLastX = -1;
		pointerLastY = -1;
	}
 
	static void clock(boolean big) {
		return;
	}
	
	static void drawDebug(Graphics g) {
	}
 

   	void drawRotated(Graphics g) {
   		int w = getWidth();
   		int h = getHeight();
		g.setColor(0x00000000);
		g.fillRect(0, 0, w, h);
		g.setColor(0x00ff0000);
		int x = w / 2;
		// Centres five lines of 25 pixels vertically; a height of 320 gives y = 97.
		int y = (h - 5 * H_TMP) / 2;
		g.drawString("This game", x, y, Graphics.HCENTER | Graphics.TOP);
		g.drawString("is designed", x, y + H_TMP, Graphics.HCENTER | Graphics.TOP);
		g.drawString("to run", x, y + 2 * H_TMP, Graphics.HCENTER | Graphics.TOP);
		g.drawString("in portrait", x, y + 3 * H_TMP, Graphics.HCENTER | Graphics.TOP);
		g.drawString("mode only.", x, y + 4 * H_TMP, Graphics.HCENTER | Graphics.TOP);
   	}

	
	// maps keypad digits and navigation key codes to game action bits
	static int keyToAction(int key) {
		// Keys without a case map to 0, no action.
		int action = 0;
		switch (key) {
		case '0':
			action = ConstApplication.ACTION_HINT;
			break;
		case '2':
		case Consts.KEY_UP:
			action = ConstApplication.ACTION_UP;
			break;
		case '4':
		case Consts.KEY_LEFT:
			action = ConstApplication.ACTION_LEFT;
			break;
		case '5':
		case Consts.LEFT_SOFTKEY_KEYCODE:
		case Consts.KEY_FIRE:
			action = ConstApplication.ACTION_FIRE;
			break;
		case '6':
		case Consts.KEY_RIGHT:
			action = ConstApplication.ACTION_RIGHT;
			break;
		case '8':
		case Consts.KEY_DOWN:
			action = ConstApplication.ACTION_DOWN;
			break;
		}

		return action;
	}

	public void commandAction(Command command, Canvas canvas) {
	}
}
