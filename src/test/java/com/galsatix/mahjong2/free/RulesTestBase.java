package com.galsatix.mahjong2.free;

import com.galsatix.mahjong2.free.device.Defines800;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** The game's classes on an activity that is not started, so no game thread runs beside the test. */
@RunWith(RobolectricTestRunner.class)
public abstract class RulesTestBase
{
    Game g;

    @Before
    public void setUp()
    {
        App.activity = Robolectric.buildActivity(App.class).get();
        App.Target = new Defines800();
        Settings.flags = 59;
        Settings.language = 0;
        Settings.resetGame();
        Settings.isLoaded = true;
        Strings.load();
        CoolFont.load();
        ScreenObject.softButtons = new SoftButtons();
        ScreenObject.magic = new Magic();
        g = ScreenObject.game = new Game();
        Screen.cheatEnabled = false;
    }

    static Field field(String name) throws Exception
    {
        Field f = Game.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** Key 5 on a cell, as the player selects with the cursor. */
    void fire(int x, int y)
    {
        g.cursorX = x;
        g.cursorY = y;
        g.cursorVisible = true;
        g.tickKeys2(0, 16);
    }

    /** Deals the level and takes off the first n pairs in the order the deal was built for. */
    void deal(int level, int n)
    {
        g.readLevelFromResource(level);
        g.startPlacing(true);
        g.command(7);
        for (int i = g.puts2.size() - 1; i >= g.puts2.size() - 2 * n; i--)
        {
            int pos = ((int[]) g.puts2.get(i))[0];
            fire(pos % 10, pos % 80 / 10);
        }
    }
}
