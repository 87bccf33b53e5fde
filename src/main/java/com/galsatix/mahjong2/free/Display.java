/*
 * Keeps one shared Display and the current Canvas. setCurrent calls hideNotify on the outgoing
 * canvas and showNotify on the incoming one, and mirrors the new canvas into MIDlet.canvas. The
 * remaining queries return fixed values.
 */
package com.galsatix.mahjong2.free;

public class Display
{
	public static final int ALERT = 3;
	public static final int CHOICE_GROUP_ELEMENT = 2;
	public static final int LIST_ELEMENT = 1;
	public static final int COLOR_BACKGROUND = 0;
	public static final int COLOR_BORDER = 4;
	public static final int COLOR_FOREGROUND = 1;
	public static final int COLOR_HIGHLIGHTED_BACKGROUND = 2;
	public static final int COLOR_HIGHLIGHTED_BORDER = 5;
	public static final int COLOR_HIGHLIGHTED_FOREGROUND = 3;
	private static Display display;
	static Canvas canvas;
	MIDlet cmidlet;

	Display(MIDlet midlet)
	{
		cmidlet = midlet;
	}

	public static Display getDisplay(MIDlet midlet)
	{
		// Created on the first call; the midlet passed to any later call is ignored.
		if (display == null)
			display = new Display(midlet);
		return display;
	}

	public Canvas getCurrent()
	{
		return canvas;
	}

	public void setCurrent(Canvas nextCanvas)
	{
		if (canvas != null)
			canvas.hideNotify();
		canvas = nextCanvas;
		MIDlet.canvas = canvas;
		if (nextCanvas != null)
			canvas.showNotify();
	}

	public void callSerially(Runnable runnable)
	{
		// Each runnable starts on its own new thread, so calls are not ordered relative to one
		// another.
		new Thread(runnable).start();
	}

	public boolean vibrate(int i)
	{
		return false;
	}

	public boolean flashBacklight(int i)
	{
		return false;
	}

	public boolean isColor()
	{
		return true;
	}

	public int getColor(int colornum)
	{
		return colornum;
	}

	public int numColors()
	{
		return 65535;
	}

	public int numAlphaLevels()
	{
		return 255;
	}

	public int getBestImageWidth(int i)
	{
		return 0;
	}

	public int getBestImageHeight(int j)
	{
		return 0;
	}

}
