/*
 * Draws sprites cut from shared sheet images, using a table of shorts loaded by load(). Each
 * sprite is a RECORD_SIZE block naming its sheet, hot spot, size and its offset inside the sheet.
 * Both draw methods clip to the sprite's rectangle and draw the whole sheet shifted so that only
 * the sprite shows, saving and restoring the canvas around it. load() must run before any draw or
 * size query.
 */
package com.galsatix.mahjong2.free;

final class Sprites {
	final static int HOTX = 128;
	final static int HOTY = 256;
	final static int FIELD_COLLECTION_NUMBER = 0;
	final static int FIELD_HOTX = 1;
	final static int FIELD_HOTY = 2;
	final static int FIELD_WIDTH = 3;
	final static int FIELD_HEIGHT = 4;

	final static int FIELD_COLLECTION_OFFSETX = 5;
	final static int FIELD_COLLECTION_OFFSETY = 6;

	final static int RECORD_SIZE = 7;

	final static int [] SPRITES_IMAGES = {
		Target.SPRITES_FIRST,
		Target.COL_COMMON
	};

	static short[][] allData;
	static int count, collectionsCount;
	static short[] data;

	final static void load() {
		// The resource id is picked by screen size index and extra sprite set, and only the first
		// array of the resource is used.
		allData = Common.createShortArraysFromResource( Target.SPRITES_DAT + App.Target.SizeIndex + App.Target.SpritesExtraIndex - 1 );
		data = allData[0];
	}

	final static void draw(Graphics g, int spr, int x, int y) {
		g.canvas.save();

		short[] data = Sprites.data;
		// Sprite 5 uses shorts 35 to 41.
		int off = spr * RECORD_SIZE;
		int collection = data[off + FIELD_COLLECTION_NUMBER];
		x -= data[off + FIELD_HOTX];
		y -= data[off + FIELD_HOTY];
		// A sprite whose top-left corner falls within 10 pixels of the bottom edge is skipped;
		// restore keeps the save balanced.
		if( y > Screen.height - 10 ) {
			g.canvas.restore();
			return;
		}
		int w = data[off + FIELD_WIDTH];
		int h = data[off + FIELD_HEIGHT];

		// Example: a sprite at (100, 50) whose sheet offset is (40, 0) draws the sheet at (60,
		// 50), so the clip shows sheet columns 40 onward.
		g.clipRect(x, y, w, h);
		g.drawImage(
				Images.get(SPRITES_IMAGES[collection] + App.Target.SpritesExtraIndex),  
				x - data[off + FIELD_COLLECTION_OFFSETX],
				y - data[off + FIELD_COLLECTION_OFFSETY],
				Graphics.TOP | Graphics.LEFT
		);

		g.canvas.restore();
	}

	final static void draw(Graphics g, int spr, int x, int y, int align) {
		g.canvas.save();

		short[] data = Sprites.data;
		int off = spr * RECORD_SIZE;
		int collection = data[off + FIELD_COLLECTION_NUMBER];
		int hotx = data[off + FIELD_HOTX];
		int hoty = data[off + FIELD_HOTY];
		int w = data[off + FIELD_WIDTH];
		int h = data[off + FIELD_HEIGHT];

		// RIGHT and HCENTER anchor by the sprite's width; otherwise the HOTX flag uses the hot
		// spot.
		if( (align & Graphics.RIGHT) > 0 ) x-=w;
		else if( (align & Graphics.HCENTER) > 0 ) x-=w/2;
		else if( (align & HOTX) > 0 ) x-=hotx;

		if( (align & Graphics.BOTTOM) > 0 ) y-=h;
		else if( (align & Graphics.VCENTER) > 0 ) y-=h/2;
		else if( (align & HOTX) > 0 ) y-=hoty;

		g.getClipX();
		g.getClipY();
		g.getClipWidth();
		g.getClipHeight();

		g.clipRect(x,y,w,h);
		g.drawImage(
				Images.get(SPRITES_IMAGES[collection] + App.Target.SpritesExtraIndex),
				x - data[off + FIELD_COLLECTION_OFFSETX],
				y - data[off + FIELD_COLLECTION_OFFSETY],
				Graphics.TOP | Graphics.LEFT
		);
		// Restoring removes the clip so later drawing is not cut to the sprite.
		g.canvas.restore();
	}

	final static int getWidth(int spr) {
		final short[] data = Sprites.data;
		int off = spr * RECORD_SIZE;
		return data[off + FIELD_WIDTH];
	}

	final static int getHeight(int spr) {
		final short[] data = Sprites.data;
		final int off = spr * RECORD_SIZE;
		return data[off + FIELD_HEIGHT];
	}

	/**
	 * Draws a bar of the given length from three consecutive sprites: a left cap, a tiled middle
	 * and a right cap. For length 100 with widths 10, 20 and 10, the middle tiles go at 10, 30, 50
	 * and 70 and the right cap at 90, so the bar ends exactly at 100 and the last tile may sit
	 * under the cap.
	 */
	final static void drawStretchImage(Graphics g, final int sprite1, int x, int y, final int length) {
		final int w1 = getWidth(sprite1);
		final int w2 = getWidth(sprite1 + 1);
		final int w3 = getWidth(sprite1 + 2);
		draw(g, sprite1, x, y);
		final int end = x + length - w3;
		x += w1;
		while (x < end) {
			draw(g, sprite1 + 1, x, y);
			x += w2;
		}
		draw(g, sprite1 + 2, end, y);
	}
}
