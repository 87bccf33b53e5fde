package com.galsatix.mahjong2.free;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Helpers for the service jobs: the phone's network, the banner slot and the analytics log.
 */
public abstract class ServiceTestBase extends AppTestBase
{
    /**
     * Creates the manifest's ProcessLifecycleOwnerInitializer as the system does (Robolectric
     * does not). AppTestBase clears Screen.loaded before a start, so the new canvas's showNotify
     * cannot lift the pause the last App left in Screen.paused, as it does on a phone.
     */
    @Override
    protected void launch()
    {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Screen.paused = false;
        super.launch();
    }

    /** Leaves no such pause behind for the next test class. */
    @After
    @Override
    public void stopApp()
    {
        super.stopApp();
        Screen.paused = false;
    }

    /** Chooses a row once the menu is showing. */
    protected static void chooseIn(int menuType, int row)
    {
        waitUntil(() -> menu().menuType == menuType && menu().visible, 2000);
        choose(row);
    }

    /** Play, Classic: the level select. */
    protected void toLevelSelect()
    {
        toMenu();
        chooseIn(47, 31);
        chooseIn(31, 44);
        waitUntil(() -> game().visible && game().state == Game.STATE_SELECT_LEVEL, 2000);
    }

    protected static void network(boolean on)
    {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** The slot under the game view. */
    protected static ViewGroup slot()
    {
        return (ViewGroup) ((ViewGroup) App.surface.getParent()).getChildAt(1);
    }

    /** The banner in the slot, or null before the ads start. */
    protected static View banner()
    {
        return slot().getChildCount() > 0 ? slot().getChildAt(0) : null;
    }

    /** How many analytics events of this test contain the text. */
    protected static long events(String text)
    {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().filter(l -> l.msg.contains(text)).count();
    }
}
