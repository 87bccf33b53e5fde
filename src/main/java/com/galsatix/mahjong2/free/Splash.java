/*
 * Shows the title image for IntroTime plus LogoTime, 4500 ms, or until any action or tap, and then
 * issues CMD_NEXT. That command opens the first menu, chosen from the consent and privacy state,
 * frees the cached images and kills the splash. CMD_EXIT clears the splash and shuts the screen
 * down.
 */
package com.galsatix.mahjong2.free;

class Splash extends ScreenObject {

	static int IntroTime = 1500*2;
	static int LogoTime  = 1500;
	long StartTime = 0;
	boolean Skip = false;

	Splash() {
		super(SO_SPLASH);
	}

	public void draw(Graphics g) {
		g.drawImage(Images.get(Target.IMG_SPLASH_TITLE), 0, 0, Graphics.TOP | Graphics.LEFT);
	}

	public void tick() {
		// The timer starts on the first tick, not at construction.
		if (StartTime == 0) {
			StartTime = System.currentTimeMillis();
			Skip = false;
		}
		if (Skip || (System.currentTimeMillis() - StartTime) > IntroTime+LogoTime ) {
			command(ConstApplication.CMD_NEXT);
		}
	}

	public boolean command(int id) {
		switch (id) {
		case ConstApplication.CMD_EXIT:
			splash = null;
			kill();
			Screen.kill();
			break;
			
		case ConstApplication.CMD_SKIP:
		case ConstApplication.CMD_NEXT:
			// The consent menu opens only when the consent check is on, its state is ready and
			// consent is needed; in every other case but a required privacy screen the main menu
			// opens.
			if (App.activity.consentCheckEnabled()) {
			    if (App.activity.consentStateReady()) {
			    	if ( App.google_consent_needed )
					{
			    		menu = new Menu(ConstApplication.CMD_CONSENT_MENU);
					} else	{
						menu = new Menu(ConstApplication.CMD_MAIN_MENU);
					}
				} else {
					menu = new Menu(ConstApplication.CMD_MAIN_MENU);
				}
			} else if(App.privacy_screen_needed) {
				menu = new Menu(ConstApplication.CMD_PRIVACY_MENU);
			} else {
				menu = new Menu(ConstApplication.CMD_MAIN_MENU);
			}
			
			// Runs after the menu is built, so the splash image is dropped once the splash is no
			// longer shown.
			Images.free();
			kill();
			break;
		default:
			return false;
		}
		return true;
	}

	public boolean tickKeys() {
		if (Screen.actionOnce!=0) Skip = true;
		return true;
	}

	public boolean pointerPressed(int x, int y) { Skip = true; return true; }
	public boolean pointerDragged(int x, int y) { return true; }
	public boolean pointerReleased(int x, int y) { return true; }

	public int getSoftButtons() {
		// Re-enables the panel, but the zero mask leaves the splash with no buttons.
		softButtons.DontDraw = false;
		return 0;
	}
}
