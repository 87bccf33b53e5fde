/*
 * Plays through the level select, a running game and the pause menu with the same taps, keys and
 * soft-button commands a player uses. One helper waits for the level carousel to finish a slide
 * and another taps the middle of the board. The tests check level browsing and locks, the deal and
 * tile matching by tap or cursor, the daily free hints, and the pause menu's rows, restart and
 * save.
 */
package com.galsatix.mahjong2.free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;

/** The level select, a game in play, the pause menu. */
public class PlayTest extends PlayerTestBase
{
    void slidesTo(int level)
    {
        // The slide must already be under way, which shows that the press or tap started it,
        // before the helper waits for it to settle.
        assertTrue(game().LevelScrollPercent != 0);
        waitUntil(() -> game().LevelScrollPercent == 0, 2000);
        assertEquals(level, Game.level);
    }

    void tapBoard(int x)
    {
        // The tap lands at the vertical middle of the board at the given x: 470 is near the right
        // edge and 240 is the centre.
        tapAt(x, game().gameTop + game().gameHeight / 2, true);
    }

    @Test
    public void levelSelectBrowsesLocksAndStarts()
    {
        toMode(44);
        // Keys 6 and 4 step one level forward and back, and a leftward swipe from x 300 to 100
        // also steps forward.
        press(KeyEvent.KEYCODE_6);
        slidesTo(1);
        tapBoard(470);
        slidesTo(2);
        assertEquals(24, game().dicesCount);
        int y = game().gameTop + 20;
        touch(MotionEvent.ACTION_DOWN, 300, y);
        touch(MotionEvent.ACTION_MOVE, 100, y);
        ticks();
        touch(MotionEvent.ACTION_UP, 100, y);
        slidesTo(3);
        press(KeyEvent.KEYCODE_4);
        slidesTo(2);
        press(KeyEvent.KEYCODE_BACK);
        assertEquals(31, menu().menuType);
        assertEquals(2, Game.level_classic);
        // In Challenge the ninth level and those after it are locked until levels are scored.
        Game.level_challenge = 8;
        choose(46);
        assertEquals(4, game().getSoftButtons());
        tapBoard(240);
        // A tap on locked level 8 keeps the select screen. After key 4 slides to level 7, the same
        // tap starts it in the tutorial state.
        assertEquals(Game.STATE_SELECT_LEVEL, game().state);
        press(KeyEvent.KEYCODE_4);
        slidesTo(7);
        tapBoard(240);
        assertEquals(Game.STATE_TUTORIAL, game().state);
    }

    @Test
    public void dealTutorialSelectAndMatchByTapsOrKeys()
    {
        toMode(44);
        tapSoft(false);
        // The tutorial text is string 48 wrapped to the text width, and it is compared line by
        // line with the font's own split.
        assertArrayEquals(CoolFont.TEXT.SplitString(Strings.get(48), Screen.textMaxWidth, null), game().drawStrings);
        tapAt(96, 715, false);
        // The first tap at this soft-button spot starts the deal, and the tiles begin to be put.
        // The second tap reaches play, where no cell may still be undefined.
        waitFor(Game.STATE_START);
        assertTrue(game().puts.size() > 0);
        tapAt(96, 715, false);
        waitFor(Game.STATE_PLAY);
        for (byte b : game().levelData)
            assertTrue(b != Game.DICE_UNDEFINED);
        tapTile(0);
        assertEquals(tile(0)[0], game().selectedX);
        tapTile(0);
        assertEquals(-1, game().selectedX);
        removePairs(1);
        // One pair taken from 20 tiles leaves 18, and both tiles fly off. The flights must end
        // before Animation is switched off.
        assertEquals(18, game().dicesCount);
        assertEquals(2, game().flys.size());
        waitUntil(() -> game().flys.isEmpty(), 2000);
        // Without Animation a pair is gone at once; keys 2, 4, 6, 8 move the cursor, 5 selects.
        command(9);
        choose(-125);
        choose(40);
        command(2);
        choose(30);
        Game g = game();
        // The cursor keys work like a keypad: 6 is +x, 4 is -x, 2 is -y and 8 is +y. So 6 then 2
        // gives (x+1, y-1), and 4, 8, 8 gives (x, y+1).
        int x = g.cursorX, y = g.cursorY;
        press(KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_2);
        assertTrue(g.cursorVisible);
        assertArrayEquals(new int[] {x + 1, y - 1}, new int[] {g.cursorX, g.cursorY});
        press(KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_8);
        assertArrayEquals(new int[] {x, y + 1}, new int[] {g.cursorX, g.cursorY});
        for (int t = 2; t < 4; t++)
        {
            int[] c = tile(t);
            // The cursor is walked one key at a time onto each tile of the next pair, and 5
            // selects it. With Animation off the pair goes at once and nothing flies.
            while (g.cursorX != c[0])
                press(g.cursorX < c[0] ? KeyEvent.KEYCODE_6 : KeyEvent.KEYCODE_4);
            while (g.cursorY != c[1])
                press(g.cursorY < c[1] ? KeyEvent.KEYCODE_8 : KeyEvent.KEYCODE_2);
            press(KeyEvent.KEYCODE_5);
        }
        assertEquals(16, g.dicesCount);
        assertEquals(0, g.flys.size());
    }

    @Test
    public void hintsUseTheDailyFreeHintsThenOfferAVideo()
    {
        toMode(44);
        play();
        // There are five free hints at the start, and each hint by soft button, key 0 or command
        // 16 uses one. With none left, the next hint opens menu 93 over the hidden game.
        assertEquals(5, Settings.freeHintNumber);
        tapSoft(false);
        assertEquals(4, Settings.freeHintNumber);
        assertTrue(game().moves.contains(game().hint));
        press(KeyEvent.KEYCODE_0);
        assertEquals(3, Settings.freeHintNumber);
        for (int i = 0; i < 4; i++)
            command(16);
        assertEquals(0, Settings.freeHintNumber);
        assertEquals(93, menu().menuType);
        assertTrue(menu().visible && !game().visible);
        press(KeyEvent.KEYCODE_BACK);
        assertTrue(!menu().visible && game().visible && !Game.paused);
    }

    @Test
    public void pauseByButtonOrByLeavingTheApp()
    {
        toMode(44);
        play();
        tapSoft(true);
        assertEquals(127, menu().menuType);
        // Opening the pause menu writes the game_classic save.
        assertTrue(menu().visible && Game.paused && saved("game_classic"));
        choose(30);
        assertTrue(!menu().visible && !Game.paused);
        // The save is erased before leaving the app, so finding it after the return proves that
        // leaving wrote it again.
        Settings.eraseGameSave(Game.MODE_CLASSIC);
        controller.pause().stop();
        controller.restart().start().resume();
        waitUntil(() -> menu().visible && menu().menuType == 127, 2000);
        ticks();
        assertTrue(saved("game_classic"));
    }

    @Test
    public void pauseMenuRows()
    {
        toMode(44);
        play();
        // The deal is copied before any move, so the restarted board can be compared with it byte
        // for byte.
        byte[] deal = game().levelData.clone();
        removePairs(1);
        command(9);
        // Each pair holds a submenu type and the row that Back returns to: 125 returns to row 2,
        // and 126 to row 3.
        for (int[] r : new int[][] {{125, 2}, {126, 3}})
        {
            choose(-r[0]);
            assertEquals(r[0], menu().menuType);
            command(2);
            assertEquals(127, menu().menuType);
            assertEquals(r[1], menu().position);
        }
        choose(-12);
        // Answer 6 closes the menu without restarting, so the game resumes with 18 tiles. Answer 5
        // below restarts.
        choose(6);
        assertFalse(menu().visible);
        assertEquals(18, game().dicesCount);
        // Restart deals the same tiles again.
        command(9);
        choose(-12);
        choose(5);
        // Command 7 carries the restarted deal into play, so its levelData can be compared with
        // the copy.
        command(7);
        assertArrayEquals(deal, game().levelData);
        command(9);
        // Row 47 leaves to the main menu and hides the game.
        choose(-47);
        assertEquals(47, menu().menuType);
        assertFalse(game().visible);
    }
}
