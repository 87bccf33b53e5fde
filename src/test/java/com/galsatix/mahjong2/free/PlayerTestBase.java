package com.galsatix.mahjong2.free;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Before;

import java.util.Arrays;

/** Drives the game as a player does, waiting until the game thread takes each input (once a frame). */
abstract class PlayerTestBase extends AppTestBase
{
    /** Each level select opens on the first level (20 tiles); Endless has no tower going. */
    @Before
    public void firstLevels()
    {
        Game.level_classic = Game.level_timed = Game.level_challenge = 0;
        Game.endless_tower_number = 0;
    }

    void press(int... codes)
    {
        for (int code : codes)
        {
            controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            ticks();
            controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        }
    }

    /** A tap taken by the game thread; with wait, also the command it gives. */
    void tapAt(int x, int y, boolean wait)
    {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        waitUntil(() -> Screen.pointerReleasedX < 0, 2000);
        if (wait)
            ticks();
    }

    void tapSoft(boolean right)
    {
        tapAt((right ? 4 : 1) * Screen.width / 5, Screen.height - 20, true);
    }

    /** Main menu, Play, the mode's row (44 Classic, 45 Time, 46 Challenge, 48 Endless). */
    void toMode(int row)
    {
        toMenu();
        choose(31);
        choose(row);
    }

    /** Play, OK on the tutorial when it shows, Skip of the deal. */
    void play()
    {
        command(15);
        if (game().state == Game.STATE_TUTORIAL)
            command(0);
        command(7);
        assertEquals(Game.STATE_PLAY, game().state);
    }

    /** The cell {x, y} of the i-th tile to take off in the order the deal was built for. */
    int[] tile(int i)
    {
        int cell = ((int[]) game().puts2.get(game().puts2.size() - 1 - i))[0] % 80;
        return new int[] {cell % 10, cell / 10};
    }

    /** Taps the i-th tile where Game.draw puts it. */
    void tapTile(int i)
    {
        Game g = game();
        int s = App.Target.DICE_SHADOW_SIZE, x = tile(i)[0], y = tile(i)[1], z = g.getTopFloor(x, y);
        tapAt(g.gameLeft2 - s * z + (App.Target.SPR_DICE_NORMAL_WIDTH - s) * x + 20,
                g.gameTop2 - s * z + (App.Target.SPR_DICE_NORMAL_HEIGHT - s) * y + 30, false);
    }

    /** Takes off the next n pairs in that order (each free when its turn comes). */
    void removePairs(int n)
    {
        int done = game().puts2.size() - game().dicesCount;
        for (int i = done; i < done + 2 * n; i++)
            tapTile(i);
    }

    /** Waits for the state and the end of the frame that set it (a win saves). */
    static void waitFor(int state)
    {
        waitUntil(() -> game().state == state, 3000);
        ticks();
    }

    void win()
    {
        removePairs(game().dicesCount / 2);
        waitFor(game().mode == Game.MODE_ENDLESS ? Game.STATE_ENDLESS_NEXT_LEVEL : Game.STATE_WIN);
    }

    static boolean saved(String name)
    {
        return Arrays.asList(App.activity.fileList()).contains(name);
    }
}
