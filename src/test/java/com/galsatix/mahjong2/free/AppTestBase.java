package com.galsatix.mahjong2.free;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.function.BooleanSupplier;

/**
 * Starts App under Robolectric as the launcher does and drives the running game: taps, keys and
 * soft-button commands reach it through the same paths a player's input takes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public abstract class AppTestBase
{
    protected ActivityController<App> controller;

    /** Whether the privacy screen was already accepted before the start. */
    protected boolean privacyAccepted = true;

    @Before
    public void startApp()
    {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        if (privacyAccepted)
            RuntimeEnvironment.getApplication().getSharedPreferences("Mahjong2free", Activity.MODE_PRIVATE)
                    .edit().putBoolean("privacyChecked", true).commit();
        launch();
    }

    protected void launch()
    {
        ScreenObject.menu = null;
        ScreenObject.splash = null;
        // the manifest's provider, which the system creates before the activity (Robolectric does not)
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        controller = Robolectric.buildActivity(App.class).setup();
        waitUntil(() -> Screen.loaded && ScreenObject.splash != null, 10000);
    }

    /** Destroys App the way the system does, and waits for the game thread to end. */
    protected void stop()
    {
        if (controller != null)
            controller.pause().stop().destroy();
        controller = null;
    }

    @After
    public void stopApp()
    {
        stop();
    }

    protected static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitMs(long ms)
    {
        long end = System.currentTimeMillis() + ms;
        do
        {
            idle();
            SystemClock.sleep(5);
        }
        while (System.currentTimeMillis() < end);
        idle();
    }

    protected static void waitUntil(BooleanSupplier condition, long timeoutMs)
    {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean())
        {
            assertTrue("timed out", System.currentTimeMillis() < end);
            waitMs(10);
        }
    }

    /** Skips the splash with a tap and waits for the first menu. */
    protected void toMenu()
    {
        tap(10, 10);
        waitUntil(() -> ScreenObject.splash == null && ScreenObject.menu != null, 5000);
    }

    protected static Menu menu()
    {
        return ScreenObject.menu;
    }

    protected static Game game()
    {
        return ScreenObject.game;
    }

    protected void tap(int x, int y)
    {
        touch(MotionEvent.ACTION_DOWN, x, y);
        waitMs(70);
        touch(MotionEvent.ACTION_UP, x, y);
        waitMs(70);
    }

    protected void touch(int action, int x, int y)
    {
        long t = SystemClock.uptimeMillis();
        App.surface.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    protected void key(int keyCode)
    {
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        waitMs(70);
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        waitMs(70);
    }

    /** Waits until the frame under way and the next one have ended. */
    protected static void ticks()
    {
        for (int i = 0; i < 2; i++)
        {
            long t = Screen.lastTickTime;
            waitUntil(() -> Screen.lastTickTime != t, 2000);
        }
    }

    /** Issues a command as a soft button does (Screen.pointerCmd) and waits for the frame that takes it. */
    protected static void command(int cmd)
    {
        Screen.pointerCmd = cmd;
        waitUntil(() -> Screen.pointerCmd == -9999, 2000);
        ticks();
    }

    /** Selects the row of the current menu whose type is given and activates it. */
    protected static void choose(int type)
    {
        Menu m = menu();
        for (int i = 0; i < m.items.size(); i++)
            if (m.items.get(i)[Menu.ITEM_TYPE] == type)
            {
                m.position = i;
                command(3);
                return;
            }
        throw new AssertionError("menu " + m.menuType + " has no row " + type);
    }
}
