/*
 * Draws the bottom panel with two soft buttons (slot 0 on the left, slot 1 on the right) and turns
 * keys, the fire action and taps into commands. set(mask) splits a command bitmask into one
 * command number per slot in cmdsId, and draw, tickKeys and pointerReleased all read that array.
 * Key and fire input is written to Screen.cmd and taps to Screen.pointerCmd. DontDraw hides the
 * panel image and the left slot, while the right slot stays drawn and tappable.
 */
package com.galsatix.mahjong2.free;

final class SoftButtons extends ScreenObject {
	boolean DontDraw;
	
	Command[] cmds;
	/**
	 * Command number per slot, where -1 means the slot is empty; adding IDS_CMD_FIRST to it gives
	 * the label's string id.
	 */
	int[] cmdsId = new int[] { -1, -1 };
	/**
	 * mask starts at -1 so the first set call with any other mask fills cmdsId.
	 */
	int mask = -1, isMenu, sbLoadProgress;

	SoftButtons() {
		super(SO_SOFTBUTTONS);
	}

	int getHeight() {
		// With a zero height, pointerReleased rejects every tap above the screen's bottom edge.
		if (App.Target.SCREEN_WIDTH == 640 && DontDraw) {
			return 0;
		}
		
		return App.Target.IMG_BOTTOM_PANEL_HEIGHT; 
	}

	void set(int mask) {
		// Recomputes only when the mask changes; slot 0 takes the bit position of the
		// POSITIVE_MASK part and slot 1 that of the NEGATIVE_MASK part.
		if (mask != this.mask && cmdsId != null) {
			this.mask = mask;
			for (int i = 0; i < 2; ++i)
				cmdsId[i] = Common.getBitPos(this.mask & (i == 0 ? ConstApplication.POSITIVE_MASK : ConstApplication.NEGATIVE_MASK));
		}
	}

	public void draw(Graphics g) {
		if (splash==null && !DontDraw) // no bottom panel under the splash title
			g.drawImage(
					Images.get(Target.IMG_BOTTOM_PANEL), 
					0, 
					Screen.height,
					Graphics.LEFT | Graphics.BOTTOM
							);
			
		g.setColor(0xffffff);
		for (int i = 0; i < 2; ++i) {
			// With DontDraw the left slot gets no background, icon or label.
			if( DontDraw && i == 0 )
				continue;
			
			int id = cmdsId[i];
			if (id < 0)
				continue;

			String s = Strings.get(id + ConstApplication.IDS_CMD_FIRST);
			CoolFont.BUTTONS.stringWidth(s);
			// y is the vertical middle of the panel; x is a fifth of the width in from either
			// side, e.g. 96 and 384 on a 480 wide screen.
			int x, y = Screen.height - getHeight() / 2;
			
			x = i == 0 ? Screen.width / 5 : 4 * Screen.width / 5;
			
			int imageId = -1;
			int t;
			// The Google Play command gets no button background; any other command gets the left
			// or right button image, and t keeps the string id for the icon choice below.
			switch( t = cmdsId[i]+ConstApplication.IDS_CMD_FIRST )
			{
			case ConstStrings.IDS_CMD_GOOGLE_PLAY:
				t = ConstStrings.IDS_CMD_GOOGLE_PLAY;
				break;// no button background behind the Google icon
			default:
				g.drawImage(
						Images.get(i == 0 ? Target.IMG_LEFT_BUTTON : Target.IMG_RIGHT_BUTTON), 
						x, 
						y, 
						Graphics.HCENTER | Graphics.VCENTER
								);
				break;
			}			
			
			
			switch (t) {
			case ConstStrings.IDS_CMD_RESTART_REVERSE:
				imageId = Target.IMG_SOFT_RESTART;
				break;
			case ConstStrings.IDS_CMD_GOOGLE_PLAY:
				imageId = R.drawable.google_1;
				break;
			case ConstStrings.IDS_CMD_BACK:
				imageId = Target.IMG_SOFT_BACK;
				break;
			case ConstStrings.IDS_CMD_RESTART:
				imageId = Target.IMG_SOFT_RESTART;
				break;
			case ConstStrings.IDS_CMD_PLAY:
				imageId = Target.IMG_SOFT_PLAY;
				break;
			case ConstStrings.IDS_CMD_SHUFFLE:

				// Rewarded-video mode adds a red counter badge at the button's inner edge: half
				// the button width toward the screen centre and a third of its height down, with
				// the number's top at the circle's top.
				if (Settings.useRewardedVideo())
				{	
					int shiftX = Images.get(i == 0 ? Target.IMG_LEFT_BUTTON : Target.IMG_RIGHT_BUTTON).getWidth() / 2;
					if (!(i == 0))
						shiftX = -shiftX;
					
					int shiftY = Images.get(i == 0 ? Target.IMG_LEFT_BUTTON : Target.IMG_RIGHT_BUTTON).getHeight() / 3; 
					
					g.drawImage(Images.get(Target.RED_CIRCLE), x + shiftX, y + shiftY, Graphics.HCENTER | Graphics.VCENTER);
					CoolFont.BUTTONS.drawString(g, "" + Settings.freeShuffleNumber, x + shiftX, y + shiftY - Images.get(Target.RED_CIRCLE).getHeight() / 2, Graphics.HCENTER | Graphics.TOP);				
				}
				
				imageId = Target.IMG_SOFT_SHUFFLE;
				break;
			case ConstStrings.IDS_CMD_HINT:
				if (Settings.useRewardedVideo())
				{	
					int shiftX = Images.get(i == 0 ? Target.IMG_LEFT_BUTTON : Target.IMG_RIGHT_BUTTON).getWidth() / 2;
					if (!(i == 0))
						shiftX = -shiftX;
					
					int shiftY = Images.get(i == 0 ? Target.IMG_LEFT_BUTTON : Target.IMG_RIGHT_BUTTON).getHeight() / 3; 
					
					g.drawImage(Images.get(Target.RED_CIRCLE), x + shiftX, y + shiftY, Graphics.HCENTER | Graphics.VCENTER);
					CoolFont.BUTTONS.drawString(g, "" + Settings.freeHintNumber, x + shiftX, y + shiftY - Images.get(Target.RED_CIRCLE).getHeight() / 2, Graphics.HCENTER | Graphics.TOP);				
				}
				
				imageId = Target.IMG_SOFT_HINT;
				break;
			case ConstStrings.IDS_CMD_OK:
				imageId = Target.IMG_SOFT_OK;
				break;
			case ConstStrings.IDS_CMD_NEXT:
				imageId = Target.IMG_SOFT_NEXT;
				break;
			case ConstStrings.IDS_CMD_EXIT:
				imageId = Target.IMG_SOFT_EXIT;
				break;
			case ConstStrings.IDS_CMD_MENU:
				imageId = Target.IMG_SOFT_MENU;
				break;
			case ConstStrings.IDS_CMD_PAUSE:
				imageId = Target.IMG_SOFT_PAUSE;
				break;
			case ConstStrings.IDS_CMD_SKIP:
				imageId = Target.IMG_SOFT_SKIP;
				break;
			}
			
			// Commands with no icon in the switch keep imageId -1 and fall back to their text
			// label.
			if (imageId <= 0) {
				CoolFont.BUTTONS.drawString(g, s, x, y, Graphics.HCENTER | Graphics.VCENTER);
				System.out.println("Need button: " + s);
			} else {
				g.drawImage(Images.get(imageId), x, y, Graphics.HCENTER | Graphics.VCENTER);
			}
		}
	}

	void commandAction(Command c) {
		// Matches the Command against cmds, which must hold at least two entries, and issues the
		// command number of that slot.
		for (int i = 0; i < 2; ++i) {
			if (c != cmds[i]) {
				continue;
			}

			Screen.cmd = cmdsId[i];
			break;
		}
	}

	public boolean tickKeys() {
		// With OK_LEFT the OK soft key fires slot 0 and the back soft key fires slot 1; the key
		// counts as handled even when the slot is empty.
		if (Screen.key == (Target.OK_LEFT ? Target.KEY_SOFTKEY_OK : Target.KEY_SOFTKEY_BACK)) {
			if (cmdsId[0] >= 0)
				Screen.cmd = cmdsId[0];
			return true;
		}
		if (Screen.key == (Target.OK_LEFT ? Target.KEY_SOFTKEY_BACK : Target.KEY_SOFTKEY_OK)) {
			if (cmdsId[1] >= 0)
				Screen.cmd = cmdsId[1];
			return true;
		}
		
		if( Screen.actionOnce == ConstApplication.ACTION_FIRE )
		{
			// Fire runs only the OK side's command, and only when its bit is set in
			// POSITIVE_MASK_FIRE, e.g. command 3 needs bit value 8.
			int OKButton = cmdsId[Target.OK_LEFT ? 0 : 1];
			if (OKButton >= 0 && (1 << OKButton & ConstApplication.POSITIVE_MASK_FIRE) != 0) {
				Screen.cmd = OKButton;
				return true;
			}
		}
		
		if (Screen.key == Target.KEY_BACK) {
			Screen.cmd = ConstApplication.CMD_BACK;
			return true;
		}

		return false;
	}
	
	public boolean pointerReleased(int x, int y) {
		// Only taps inside the panel band count; the left half of the screen (split at
		// Screen.width2) selects slot 0 and the right half slot 1.
		if (y < Screen.height - getHeight()) return false;
		for (int i = 0; i < 2; ++i) {
			if( DontDraw && i == 0 )
				continue;
			
			int id = cmdsId[i];
			if (id < 0)
				continue;

			String s = Strings.get(id + ConstApplication.IDS_CMD_FIRST);
			CoolFont.BUTTONS.stringWidth(s);
			
			if (  	( (i == 0) && ( x < Screen.width2  ) ) ||
					( (i == 1) && ( x >= Screen.width2 ) )
				)
			{
				Screen.pointerCmd = cmdsId[i];
				return true;				
			}
		}
		return false;
	}
}
