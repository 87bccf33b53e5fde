/*
 * Sparkle animation: each item is {x, y, mi, frame}. Every draw call shows frames 0 to 3 of the
 * SPR_MAGIC sprites, advances the frame and drops the item after frame 3.
 */
package com.galsatix.mahjong2.free;

import java.util.Vector;

class Magic extends ScreenObject
{
    Vector  items;
    int     maxFrames;
    boolean visible;

    Magic()
    {
        super(SO_MAGIC);
    }

    void add(int x, int y, int mi, int delta)
    {
        if (items == null)
            items = new Vector();
        // a negative frame delays the start of the animation
        int[] item = {x, y, mi, (byte)-Common.random(delta)};
        items.addElement(item);
    }
    
    void init(int px, int py, int pw, int ph, int num)
    {
        for (int i = 0; i < num; i++)
        {
            int x = px + Common.random(pw);
            int y = py + Common.random(ph);

            // Each start delay uses num as its range, so more sparkles spread over a longer start
            // window.
            add(x, y, 0, num);
        }
    }

    @Override
    public void draw(Graphics g)
    {
        if (items == null)
            return;

        // Iterating from the end lets removeElementAt run without skipping the next item.
        for (int i = items.size() - 1; i >= 0; i--)
        {
            int[] item = (int[])items.elementAt(i);

            if (item[3] >= 0)
                Sprites.draw(g, item[3] + ConstSprites.SPR_MAGIC_00, item[0], item[1]);

            item[3]++;
            if (item[3] >= 4)
                items.removeElementAt(i);
        }

        drawNotification(g);
    }

    void reset()
    {
        items = null;
    }

    void stop()
    {
        // Only items still waiting are removed; running ones finish their frames.
        if (items != null)
            for (int i = items.size() -1; i >= 0; i--)
            {
                int[] item = (int[])items.elementAt(i);
                if (item[3] < 0)
                    items.removeElementAt(i);
            }
    }

    boolean isActive()
    {
        return items != null && items.size() > 0;
    }
}
