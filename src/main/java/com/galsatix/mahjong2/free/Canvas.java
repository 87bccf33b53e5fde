package com.galsatix.mahjong2.free;

import android.view.MotionEvent;
import android.view.View;

/**
 * The MIDP canvas as an Android view. The game thread paints each frame into an offscreen image
 * (Screen.doubleBuffer) and onDraw shows the last finished frame; touches and size changes are
 * handed to the MIDP callbacks.
 */
public class Canvas extends View
{
    public Canvas()
    {
        super(App.activity);
        setFocusable(true);
    }

    public void setFullScreenMode(boolean mode)
    {
    }

    public boolean hasPointerEvents()
    {
        return true;
    }

    public boolean hasPointerMotionEvents()
    {
        return true;
    }

    public void paint(Graphics g)
    {
    }

    /**
     * Paints a frame on the calling thread and asks the view to show it.
     */
    public void repaint()
    {
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0)
            return;
        synchronized (this)
        {
            if (Screen.doubleBuffer == null || Screen.doubleBuffer.getWidth() != w || Screen.doubleBuffer.getHeight() != h)
            {
                Screen.doubleBuffer = Image.createImage(w, h);
                Screen.doubleBufferGraphics = Screen.doubleBuffer.getGraphics();
            }
            paint(Screen.doubleBufferGraphics);
        }
        postInvalidate();
    }

    public void serviceRepaints()
    {
    }

    public void hideNotify()
    {
    }

    public void showNotify()
    {
    }

    protected void pointerPressed(int x, int y)
    {
    }

    protected void pointerDragged(int x, int y)
    {
    }

    protected void pointerReleased(int x, int y)
    {
    }

    public void sizeChanged(int w, int h)
    {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        sizeChanged(w, h);
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas)
    {
        synchronized (this)
        {
            if (Screen.doubleBuffer != null)
                canvas.drawBitmap(Screen.doubleBuffer.bitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                pointerPressed(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                pointerDragged(x, y);
                break;
            case MotionEvent.ACTION_UP:
                pointerReleased(x, y);
                break;
        }
        return true;
    }
}
