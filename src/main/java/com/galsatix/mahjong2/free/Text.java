/*
 * A scrollable full-screen text panel. Each static init call builds one instance, which wraps the
 * text to the screen width and adds an optional image, rounded up to whole text lines. It then
 * fits a line-aligned viewport under the caption and shows itself. draw paints the background, the
 * caption, the up and down arrow sprites and only the lines that fall inside the viewport,
 * starting at offset. Key actions and pointer drags both scroll through tickKeys2, which moves
 * offset one line per step, at most once per ScrollTime. A command allowed by mask kills the panel
 * and reports cmd combined with type in Screen.cmd.
 */
package com.galsatix.mahjong2.free;

class Text extends ScreenObject {
	String[] text;
	int fullHeight;
	String caption;
	/**
	 * Pixel scroll position of the content; tickKeys2 keeps it between 0 and fullHeight -
	 * windowHeight.
	 */
	int offset;
	int windowHeight;
	int type;
    Image image;
    /**
     * Image height rounded up to a multiple of the font height, e.g. 25 px with a 12 px font gives
     * (25+11)/12*12 = 36, so the text after the image stays on the line grid.
     */
    int imageHeightAligned;
    int frame;
    int fh;
    Input input;
    
    /**
     * Bit set of accepted commands: bit n lets command n through command() and is returned as the
     * soft-button set.
     */
    int mask;
    /**
     * Which arrow was last pressed: 0 for up, 1 for down; with buttonPressedFrames above 0 that
     * arrow is drawn shifted by 1 px.
     */
    int buttonType;
    int buttonPressedFrames;
    long lastPressedTime = 0;
    
    /**
     * Minimum milliseconds between two scroll steps.
     */
    static int ScrollTime = 100;
    public static String inputString;

	private Text(String caption, String text, Image image, int type, int mask) {
		super(SO_HELP);
		init2(caption, text, image, type, mask);
	}
	
	public static void init(String caption, String text) {
		// Default mask 4 has only bit 2 set, so only command 2 closes the panel.
		init(caption, text, null, 256, 4);
	}
	
	public static void init(String caption, String text, int type, int mask) {
		new Text(caption, text, null, type, mask);
	}
	
	public static void init(String caption, String text, Image image, int type, int mask) {
		new Text(caption, text, image, type, mask);
	}
	
	private void init2(String caption, String text, Image image, int type, int mask) {
		this.type = type;
		this.mask = mask;
		this.image = image;
	    short[] texts = new short[2];
		this.caption = caption;
		this.text = Common.splitString(text,
			CoolFont.TEXT, Screen.width - 62, texts);
		fh = CoolFont.TEXT.getHeight();
		fullHeight = texts[1];
        if(image != null) {
        	imageHeightAligned = (image.getHeight() + fh - 1) / fh * fh;
            fullHeight += imageHeightAligned;
        }
		offset = 0;
		// drawCaption's result is the y just below the caption, as draw also uses it; the panel, a
		// 4 px gap and two arrow heights are taken off the rest.
		windowHeight = Screen.height - drawCaption(null, caption)
			- App.Target.IMG_BOTTOM_PANEL_HEIGHT - 4 - App.Target.SPR_ARROW_TEXT_UP_HEIGHT * 2;
		// Round down to whole lines, e.g. 100 px with a 12 px font gives 96.
		windowHeight = windowHeight / CoolFont.TEXT.getHeight()	* CoolFont.TEXT.getHeight();
		show();		
	}
	public void draw(Graphics g) {
		g.canvas.save();
        g.drawImage(Images.get(Target.IMG_BACKGROUND), 0, 0, Graphics.LEFT | Graphics.TOP);    
        
        int yy = drawCaption(g, caption);
        int h = Screen.height - softButtons.getHeight() - yy;
        int x = (Screen.width - 30) / 2 + 15;
        // vertical position of the content relative to yy
        int dy;
        // Content fits: the viewport takes the whole free height, the content is centred and no
        // arrows are drawn.
        if(fullHeight <= h) {
            windowHeight = h;
            dy = (h - fullHeight) / 2;
        }
        else {
            h -= 2;
            // Centre the up arrow, viewport and down arrow as one block in the free space.
            yy += (h - App.Target.SPR_ARROW_TEXT_UP_HEIGHT * 2 - windowHeight) / 2;
            if(offset > 0) {
            	Sprites.draw(g, ConstSprites.SPR_ARROW_TEXT_UP, x, yy - (buttonType == 0 && buttonPressedFrames > 0 ? 1 : 0), Graphics.HCENTER | Graphics.TOP);
            }
            yy += App.Target.SPR_ARROW_TEXT_UP_HEIGHT + 1;
            dy = -offset;
        }
            g.canvas.restore();
        if(image != null) {
            // Draw the image while any part of it is still below the top of the viewport.
            if(dy > -image.getHeight()) {
            	g.drawImage(image, x, yy + dy, Graphics.HCENTER | Graphics.TOP);
            }
        	dy += imageHeightAligned;
        }
		g.setColor(0xffffff);
		for(int i = 0; i < text.length; i++) {
			// Rows at or past the viewport's bottom end the loop.
			if(dy >= windowHeight)
				break;
			// Rows scrolled above the top are skipped, but dy still advances for them.
			if(dy >= 0)
				CoolFont.TEXT.drawString(g, text[i], x, yy
						+ dy, Graphics.HCENTER | Graphics.TOP);
			dy += CoolFont.TEXT.getHeight();
		}
        yy += 1 + windowHeight;
        // The down arrow shows while content remains below; it hides once offset reaches
        // fullHeight - windowHeight.
        if(offset < fullHeight - windowHeight) {
        	Sprites.draw(g, ConstSprites.SPR_ARROW_TEXT_DOWN, x, yy + (buttonType == 1 && buttonPressedFrames > 0 ? 1 : 0), Graphics.HCENTER | Graphics.TOP);
        }
	}
	public void tick() {
        if(buttonPressedFrames > 0)
            buttonPressedFrames--;
        // A non-negative pointerLastX is read as an active drag; its direction maps to key action
        // 4 (scroll up) or 8 (scroll down).
        if(Screen.pointerLastX >= 0) { 
            int d = getDirection(Screen.pointerLastX, Screen.pointerLastY);
            if(d != 0) {
            	tickKeys2(d < 0 ? 4 : 8);
            }
        }
		frame++;
	}
	public boolean command(int cmd) {
        // Commands outside mask are ignored, e.g. with mask 4 only cmd 2 passes.
        if((mask & (1 << cmd)) == 0)
        	return false;
        kill();
        // The command and type are OR-ed, e.g. cmd 2 with type 256 gives 258.
        Screen.cmd = cmd | type;
        return false;
	}
	public boolean pointerPressed(int x, int y) {
		return true;
	}
	public boolean pointerDragged(int x, int y) {
		return true;
	}
	public boolean pointerReleased(int x, int y) {
		return true;
	}
    public int getSoftButtons() {
        softButtons.DontDraw = false;
    	return mask;
    }
	public boolean tickKeys() {
	    return tickKeys2(Screen.actionAll);
	}
    public boolean tickKeys2(int actionAll) {
        boolean changed = false;
        long tick = System.currentTimeMillis();
        switch(actionAll) {
            case 4:
                // Throttle: presses within ScrollTime of the last step do nothing.
                if(tick - lastPressedTime < ScrollTime)
                    break;
                offset = Math.max(offset - CoolFont.TEXT.getHeight(), 0);
                changed = true;
                buttonType = 0;
                buttonPressedFrames = 2;
                lastPressedTime = tick;
                break;
            case 8:
                if(tick - lastPressedTime < ScrollTime)
                    break;
                // Clamp to the last page so the bottom line stays at the viewport's end.
                offset = Math.min(offset + CoolFont.TEXT.getHeight(), fullHeight - windowHeight);
                changed = true;
                buttonType = 1;
                buttonPressedFrames = 2;
                lastPressedTime = tick;
                break;
          }
        return changed;
    }
    int getDirection(int x, int y) {
        // Touches in the left 30 px never scroll.
        if(x < 30)
            return 0;
        int yy = drawCaption(null, caption);
        int h = Screen.height - yy - softButtons.getHeight();
        if(y < yy || y > yy + h)
            return 0;
        // An upward drag of more than 10 px gives 1 (scroll down); a downward one gives -1 (scroll
        // up).
        if(Screen.pointerDY < -10)
            return 1;
        if(Screen.pointerDY > 10) 
            return -1;
        return 0;
    }

};
