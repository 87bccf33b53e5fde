package com.galsatix.mahjong2.free.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;

import com.galsatix.mahjong2.free.App;
import com.galsatix.mahjong2.free.ServiceTestBase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.mbridge.msdk.video.module.MBridgeVideoView;
import com.mbridge.msdk.video.module.reward.RewardTemplateMode;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * The ads while the game is locked, and the rules of the project's ad code: the banner ladder
 * and its search, the retry chains, the type fallback, the app-open expiry, the video click.
 */
public class AdsTest extends ServiceTestBase
{
    @Override
    protected void launch()
    {
        AdsNHelper.lastCall = 0; // else a banner request within 2 s of the last test's is dropped
        super.launch();
    }

    @After
    public void restore()
    {
        network(true);
        AdsNHelper.CALL_TIMEOUT = 2500;
        Ads3Interstitial.CALL_TIMEOUT = 4000;
        Ads3RewardedVideo.CALL_TIMEOUT = 60000;
    }

    static SharedPreferences prefs()
    {
        return PreferenceManager.getDefaultSharedPreferences(App.activity);
    }

    static long paid(String adType)
    {
        return events("ad_type=" + adType);
    }

    @Test
    public void adsShowWhileLocked()
    {
        App app = controller.get();
        waitUntil(() -> app.interstitialLoaded && paid("banner") == 1, 3000);
        assertEquals(App.Target.adHeight, slot().getHeight());
        assertTrue(banner() instanceof AdView);
        assertEquals(1, prefs().getInt(Ads6Helper.Ads6CurrentRating, -1)); // loaded at once from 2: one step down
        assertEquals("0", prefs().getString("prefIsAds6", "")); // fetched: the banner key, which has no value, reads false
        // the interstitial when the game screen is left, and a new one loaded after it
        InterstitialAd first = app.interstitial;
        toLevelSelect();
        command(2);
        waitUntil(() -> paid("interstitial") == 1 && app.interstitialLoaded && app.interstitial != first, 3000);
        // the app-open ad on return to the foreground
        assertEquals(0, paid("appOpen"));
        controller.pause().stop();
        controller.restart().resume();
        waitUntil(() -> paid("appOpen") == 1, 3000);
        // a new user's first win is logged once
        app.checkNewUser();
        app.checkNewUser();
        assertEquals(1, events("new_user_first_win { days_since_install=0 }"));
    }

    @Test
    public void noAdsWhenBought()
    {
        stop();
        ShadowLog.clear();
        App.BUY_STATE = 8;
        try
        {
            launch();
            toLevelSelect();
            command(2);
            controller.pause().stop();
            controller.restart().resume();
            waitMs(300);
            assertEquals(0, slot().getHeight());
            assertNull(banner());
            assertNull(controller.get().interstitial);
            assertEquals(0, events("paid_ad_impression"));
        }
        finally
        {
            App.BUY_STATE = 0;
        }
    }

    /** Holds a banner helper under test as App does, and records the units it loads. */
    static class Holder implements AdsHolderInterface
    {
        final AdsNHelper helper;
        final int failures;
        final List<String> tried = new ArrayList<>();
        String loaded;
        boolean done;

        Holder(AdsNHelper helper, int failures)
        {
            this.helper = helper;
            this.failures = failures;
        }

        String unit()
        {
            return ((AdView) helper.getAdsView()).getAdUnitId();
        }

        public Context getContext1() { return App.activity; }
        public boolean isActive() { return true; }
        public void ReCreateAdView(View view) { helper.ReCreateAdView(this); }
        public void runOnUIThread(Runnable r) { App.activity.runOnUiThread(r); }

        public void onAdFailedToLoad2(View view, boolean reCreate)
        {
            tried.add(unit());
            if (tried.size() == failures)
                network(true);
            done = helper.onAdFailedToLoad(this);
        }

        public void onAdsLoaded(View view)
        {
            loaded = unit();
            done = true;
        }
    }

    /** A banner helper with 20 units, u0 to u19. */
    static class Ads20 extends AdsNHelper
    {
        final List<String> ids = IntStream.range(0, 20).mapToObj(i -> "u" + i).collect(Collectors.toList());

        List<String> getCurrentList() { return ids; }
        int getStartCurrentRating() { return 5; }
        String getPrefCurrentRating() { return "Ads20Rating"; }
    }

    /** Units are shown as their index in the list: Ads6Helper's BANNER_S6 to S1 are 0 to 5. */
    static String index(String unit)
    {
        return unit.startsWith("u") ? unit.substring(1) : String.valueOf(6 - (unit.charAt(unit.length() - 1) - '0'));
    }

    /**
     * One banner request from the stored index and search range, whose first loads fail: the
     * units tried in turn, then the loaded one (or "-").
     */
    static String request(AdsNHelper helper, int rating, int dihMin, int dihMax, int failures)
    {
        prefs().edit().putInt(helper.getPrefCurrentRating(), rating).putInt("prefDihMin", dihMin).putInt("prefDihMax", dihMax).commit();
        Holder holder = new Holder(helper, failures);
        network(failures == 0);
        AdsNHelper.CALL_TIMEOUT = 0;
        AdsNHelper.lastCall = 0;
        helper.callRequest(holder, new AdRequest.Builder().build());
        waitUntil(() -> holder.done, 3000);
        return holder.tried.stream().map(AdsTest::index).collect(Collectors.joining(" ")) + " > " + (holder.loaded == null ? "-" : index(holder.loaded));
    }

    static int rating(AdsNHelper helper)
    {
        return prefs().getInt(helper.getPrefCurrentRating(), -99);
    }

    static String dih()
    {
        return prefs().getInt("prefDihMin", -99) + ":" + prefs().getInt("prefDihMax", -99);
    }

    @Test
    public void bannerLadderStepsOnLoadAndFailure()
    {
        // Ads6Helper's six units: every step is one; the clamp to count-3 keeps two retries
        assertEquals("1 2 3 > -", request(new Ads6Helper(), 1, -1, -1, 3));
        assertEquals(2, rating(new Ads6Helper()));
        assertEquals(" > 2", request(new Ads6Helper(), 2, -1, -1, 0));
        assertEquals(1, rating(new Ads6Helper()));
        assertEquals("3 4 > 5", request(new Ads6Helper(), 3, -1, -1, 2));
        assertEquals(3, rating(new Ads6Helper()));
        assertEquals("3 4 5 > -", request(new Ads6Helper(), 25, -1, -1, 3));
        // twenty units: two down at once, up to three up after the last retry, one up after it
        assertEquals(" > 10", request(new Ads20(), 10, -1, -1, 0));
        assertEquals(8, rating(new Ads20()));
        assertEquals("15 16 17 > -", request(new Ads20(), 15, -1, -1, 3));
        assertEquals(17, rating(new Ads20()));
        assertEquals("10 11 > 12", request(new Ads20(), 10, -1, -1, 2));
        assertEquals(11, rating(new Ads20()));
    }

    @Test
    public void bannerSearchBisectsOnFailureAndLoad()
    {
        // a negative index searches the whole list from its middle: failing at 10 in [0:20]
        // moves on to 15 in [10:20]; loading there moves back to 12 in [10:15]
        assertEquals("10 > 15", request(new Ads20(), -1, -1, -1, 1));
        assertEquals("10:15", dih());
        assertEquals(12, rating(new Ads20()));
        // each failure raises the lower bound and the retries follow: [12:15] at 13, [13:15] at 14
        assertEquals("12 13 14 > -", request(new Ads20(), 12, 10, 15, 3));
        assertEquals("14:15", dih());
        assertEquals(14, rating(new Ads20()));
        // a range of 4 or less, or a list under 10 units, runs no search
        assertEquals(" > 8", request(new Ads20(), 8, 8, 12, 0));
        assertEquals("-1:-1", dih());
        assertEquals(6, rating(new Ads20()));
        assertEquals(" > 2", request(new Ads6Helper(), 2, 0, 6, 0));
        assertEquals("-1:-1", dih());
    }

    static long failures(String tag)
    {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.startsWith("onAdFailedToLoad:(")).count();
    }

    @Test
    public void interstitialChainStepsDownTwiceAndRestartsAfterDismissal()
    {
        App app = controller.get();
        waitUntil(() -> app.interstitialLoaded, 2000);
        InterstitialAd own = app.interstitial;
        Ads3Interstitial.CALL_TIMEOUT = 500;
        Ads3Interstitial ads = new Ads3Interstitial();
        network(false);
        ads.callRequest(app); // S3, S2 and S1 fail 500 ms apart, then it stops
        waitMs(1600);
        assertEquals(3, failures("Mahjong_inter3"));
        assertSame(own, app.interstitial);
        ads.callRequest(app); // S3 fails, S2 loads
        waitUntil(() -> failures("Mahjong_inter3") == 4, 1000);
        network(true);
        waitUntil(() -> app.interstitial != own, 1500);
        assertTrue(ReflectionHelpers.<String>getField(ads, "adsId").endsWith("S2"));
        app.showFullScreenAd(); // shown once, then the chain starts again at S3
        waitUntil(() -> paid("interstitial") == 1 && app.interstitialLoaded, 1500);
        assertTrue(ReflectionHelpers.<String>getField(ads, "adsId").endsWith("S3"));
    }

    static List<String> requests()
    {
        return ShadowLog.getLogsForTag("Mahjong_rv3").stream().filter(l -> l.msg.startsWith("adRequest: "))
                .map(l -> l.msg.substring(11, 13)).collect(Collectors.toList());
    }

    @Test
    public void rewardedChainFallsThroughThenRetriesOnTimer()
    {
        App app = controller.get();
        waitUntil(() -> app.videoLoaded, 2000);
        app.videoAd = null; // the start's video set aside
        app.videoLoaded = false;
        Ads3RewardedVideo.CALL_TIMEOUT = 300;
        Ads3RewardedVideo video = new Ads3RewardedVideo();
        int start = requests().size();
        network(false);
        video.callRequest(true); // S3, S2, S1 at once, then S1 again after each timeout
        waitUntil(() -> requests().size() >= start + 5, 2000);
        assertEquals("[S3, S2, S1, S1, S1]", requests().subList(start, start + 5).toString());
        network(true);
        waitUntil(() -> app.videoLoaded && app.videoAd != null, 1000);
        int n = requests().size();
        video.callRequestNew(); // none while a video is held
        waitMs(50);
        assertEquals(n, requests().size());
        app.videoAd = null;
        app.videoLoaded = false;
        network(false);
        video.callRequest(false); // one unit: S3 again after each timeout
        waitUntil(() -> requests().size() >= n + 2, 2000);
        assertEquals("[S3, S3]", requests().subList(n, n + 2).toString());
        network(true);
        waitUntil(() -> app.videoLoaded, 1000);
        // a load that ends once the activity is gone finds no App to hold the video
        app.videoAd = null;
        app.videoLoaded = false;
        video.callRequestNew();
        stop();
        waitMs(50);
    }

    @Test
    public void adsTypeFallsBackToSupport6()
    {
        assertSame(AdsType.Support6, AdsType.parse(6));
        assertSame(AdsType.Support6, AdsType.parse(9));
        for (int stored : new int[] {-1, 0, 6, 9})
        {
            prefs().edit().putInt("prefCurrentAdsType", stored).commit();
            assertTrue(AdsHelperBase.createAdsHelper(App.activity, null) instanceof Ads6Helper);
        }
        assertSame(AdsType.Support6, AdsHelperBase.getCurrentAdsType());
    }

    @Test
    public void appOpenAdExpiresAfterFourHours() throws Exception
    {
        AppOpenManager manager = new AppOpenManager(controller.get().getApplication()); // the app is started: it loads at once
        try
        {
            waitUntil(manager::isAdAvailable, 2000);
            Field loadTime = AppOpenManager.class.getDeclaredField("loadTime");
            loadTime.setAccessible(true);
            long hours4 = 4 * 3600000L;
            loadTime.setLong(manager, System.currentTimeMillis() - hours4 + 60000);
            assertTrue(manager.isAdAvailable());
            loadTime.setLong(manager, System.currentTimeMillis() - hours4);
            assertFalse(manager.isAdAvailable());
            manager.showAdIfAvailable(); // not shown: a new one is loaded
            waitUntil(manager::isAdAvailable, 2000);
            assertEquals(0, paid("appOpen"));
            // once stopped, only App's own manager answers the return to the foreground
            manager.stop();
            long starts = onStarts();
            controller.pause().stop();
            controller.restart().resume();
            waitUntil(() -> paid("appOpen") == 1, 3000);
            assertEquals(starts + 1, onStarts());
        }
        finally
        {
            manager.stop();
        }
    }

    static long onStarts()
    {
        return ShadowLog.getLogsForTag("main AppOpenManager").stream().filter(l -> l.msg.equals("onStart")).count();
    }

    /** The video ad's click handler, which the video view sets on its text and its other view. */
    @Test
    public void videoClickSourceAndPath()
    {
        MBridgeVideoView view = new MBridgeVideoView(controller.get());
        view.getClickTextView().performClick();
        assertEquals(1, view.mRewardView.getTriggerClickSource());
        assertEquals("video_play_click", view.getLastAction());
        view.mRewardView.setRewardTemplateMode(new RewardTemplateMode(902));
        SystemClock.sleep(600); // past the double-click guard
        view.getClickView().performClick();
        assertEquals(2, view.mRewardView.getTriggerClickSource());
        assertEquals("template_click", view.getLastAction());
        view.mRewardView.setRewardTemplateMode(new RewardTemplateMode(901));
        SystemClock.sleep(600);
        view.getClickTextView().performClick();
        assertEquals("video_play_click", view.getLastAction());
    }
}
