/*
 * Multi-tap text entry: digit, star and hash keys select a string from keyMap, and pressing the
 * same key again cycles through its characters. The pending character is appended to text when
 * another key is pressed, when tick sees the cursor age pass 500, at once in numeric mode, or when
 * getText is called; keyNum of -1 means none is pending.
 */
package com.galsatix.mahjong2.free;

final class Input
{
    /**
     * True between a mapped key press and keyReleased; while it holds, committing keys 0 to 9
     * appends the digit itself instead of the mapped character.
     */
    private boolean pressed;
    static final int NONE_USE_INPUT = 2;

    int hKeys;
    int wKeys;
    int xKeys;
    int yKeys;
    
    private Input         input;
    private int           maxWidth;
    private int           fh;
    private int           keyNum;
    private int           keyPos;
    private String        text;
    private boolean       isNumeric;
    private String[]      keyMap;

    Input(String label, int maxWidth, boolean numeric)
    {
        isNumeric = numeric;
        text = label;
        this.maxWidth = maxWidth;
        keyMap = Common.splitString("");
        fh = CoolFont.DIALOG.getHeight();

        keyNum = -1;
        keyPos = 0;
    }


    void draw(Graphics g, int x, int y, int w)
    {
        int x_ = x; 
        int y_ = y;
        g.setColor(ConstApplication.CLR_INPUT_BACK);
        g.fillRect(x_, y_, w, getHeight());
        g.setColor(ConstApplication.CLR_INPUT_FRAME);
        g.drawRect(x_, y_, w, getHeight());
        y_++;

        g.setColor(ConstApplication.CLR_INPUT_TEXT);

        int tw = CoolFont.DIALOG.stringWidth(text);

        // Text is centered when it fits with one "W" of spare room; otherwise it is right-aligned
        // with that gap so the end stays visible. With w 100 and W 10, tw 40 gives x + 30, while
        // tw 120 gives x - 30 and the start is clipped.
        if (tw + CoolFont.DIALOG.stringWidth("W") < w)
            x_ += (w - tw) >> 1;
        else 
            x_ += w - tw - CoolFont.DIALOG.stringWidth("W");

        // save and restore bracket the clip so it does not limit drawing after this field.
        g.canvas.save();
        g.clipRect(x + 1, y_ + 1, w - 2, fh);
        CoolFont.DIALOG.drawString(g, text, x_, y_ + 1, Graphics.LEFT | Graphics.TOP);
        
        x_ += tw - CoolFont.DIALOG._widthCorrection;
        
        if (keyNum >= 0)
        {
            String k = keyMap[keyNum].substring(keyPos, keyPos + 1);
            g.setColor(ConstApplication.CLR_INPUT_CURSOR);
            g.fillRect(x_, y_, CoolFont.DIALOG.stringWidth(k), CoolFont.DIALOG.getHeight());
            g.setColor(ConstApplication.CLR_INPUT_TEXT);
            CoolFont.DIALOG.drawString(g, k, x_, y_ + 1, Graphics.LEFT | Graphics.TOP); 
        }
        else if (Screen.cursorVisible)
        {
            g.setColor(ConstApplication.CLR_INPUT_CURSOR);
            g.fillRect(x_, y_, 1, fh);
        }
        g.canvas.restore();
    }
    
    void tick()
    {
        if (Screen.cursorAge > 500)
            addNewChar();
    }    

    String getText()
    {
        addNewChar();
        return text.trim();
    }
    
    int getHeight()
    {
        return (CoolFont.DIALOG.getHeight() + 2);
    }

    private void addNewChar()
    {
        if (keyNum >= 0)
        {
            if (pressed && keyNum <= 9)
            {
                text += keyNum;
            }
            else
            {
                text += keyMap[keyNum].charAt(keyPos);
            }
            keyNum = -1;
        }
    }

    int getLength()
    {
        String s = text == null? "" : text;
        if (keyNum >= 0)
            s += keyMap[keyNum].charAt(keyPos);
        return s.trim().length();
    }

    void deleteRightChar()
    {
        // A pending character is dropped first; only when none is pending does the last committed
        // character go.
        if (keyNum >= 0)
        {
            keyNum = -1;
        }
        else
            if (text.length() > 0)
                text = text.substring(0, text.length()-1);
    }    

    boolean tickKeys()
    {
        int key = Screen.key;
        
        int num = -1;
        if (key >= '0' && key <= '9')
            num = key - '0';
        else if (key == '*')
            num = 10;
        else if (key == '#')
            num = 11;
        
        if (num >= 0 && num < keyMap.length)
        {
            // A repeat of the same key cycles keyPos back to 0 past the end. A new key starts a
            // character only if room remains after the pending one is counted: with maxWidth 8, 7
            // committed characters and one pending, the key is ignored.
            if (num == keyNum)
            {
                keyPos++;
                if (keyPos >= keyMap[num].length())
                    keyPos = 0;
            }
            else if (text.length() < maxWidth - (keyNum >= 0? 1 : 0))
            {
                addNewChar();
                keyNum = num;
                keyPos = 0;
            }
            pressed = true;
        }
        else
            if (key == Target.KEY_CLEAR
                            || Screen.actionAll == 1)
                deleteRightChar();
                
        // Numeric mode commits every key at once, so no cycling takes place.
        if (isNumeric)
            addNewChar(); 
        return true;
    }


    void keyReleased(int keyCode)
    {
        pressed = false;
    }

    void addNewChar(int key, int action)
    {
    }
}
