package com.galsatix.mahjong2.free;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Helpers for the outside services: the phone's network, the banner slot and the analytics log.
 */
public abstract class ServiceTestBase extends AppTestBase
{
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
