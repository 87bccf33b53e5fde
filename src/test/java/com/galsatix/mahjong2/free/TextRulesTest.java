package com.galsatix.mahjong2.free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Strings with parameters, line splitting in the bitmap fonts, the soft-button masks. */
public class TextRulesTest extends RulesTestBase
{
    @Test
    public void formatFillsParametersInTheirOrder()
    {
        Strings.addParam("A");
        Strings.addParam(7);
        assertEquals("x7yAz", Strings.format("x^2y^1z"));
        // Each format starts again from the first parameter.
        Strings.addParam("Turtle");
        Strings.addParam(20);
        assertEquals("Turtle (20 tiles)", Strings.format(98));
        assertEquals("", Strings.get(5000));
        assertNull(Strings.format(-1));
        assertEquals(Strings.get(118) + "\n" + Strings.get(131) + "\n^1", Strings.get(998));
        assertEquals("Deutsch", Strings.getLangName(1).trim());
    }

    @Test
    public void splitStringBreaksLinesToFit()
    {
        CoolFont f = CoolFont.TEXT;
        int w = f.stringWidth("Tap two tiles");
        assertArrayEquals(new String[] {"Tap two tiles"}, f.SplitString("Tap two tiles", w, null));
        short[] size = new short[2];
        assertArrayEquals(new String[] {"Tap two", "tiles"}, f.SplitString("Tap two tiles", w - 1, size));
        assertArrayEquals(new short[] {(short) f.stringWidth("Tap two"), (short) (2 * f.getHeight())}, size);
        assertArrayEquals(new String[] {"one", "", "two"}, f.SplitString("one\n\ntwo", 1000, null));
        assertArrayEquals(new String[] {"well-", "known"}, f.SplitString("well-known", f.stringWidth("well-kno"), null));
        assertEquals("abcd", f.SplitString("abcdefgh", f.stringWidth("abcd"), null)[0]);
        // a char wider than the line still takes a line of its own
        assertArrayEquals(new String[] {"W", "W"}, f.SplitString("WW", 1, null));
        assertNull(f.SplitString("", 100, size));
        assertEquals(0, size[1]);
    }

    @Test
    public void softButtonMasks()
    {
        SoftButtons sb = ScreenObject.softButtons;
        // mask, left, right: menus, level select, deal, play, win, endless, lose with and without Shuffle.
        int[] cases = {2056, 3, 11, 12, 3, 2, 32772, 15, 2, 640, 7, 9, 66048, 16, 9, 512, -1, 9, 1, 0, -1, 8448, 8, 13,
                16385, 0, 14, 4097, 12, -1, 5, 0, 2, 0, -1, -1};
        for (int i = 0; i < cases.length; i += 3)
        {
            sb.set(cases[i]);
            assertArrayEquals("mask " + cases[i], new int[] {cases[i + 1], cases[i + 2]}, sb.cmdsId);
        }
    }
}
