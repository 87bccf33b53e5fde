package com.galsatix.mahjong2.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Rewarded video, purchase and Play Games, run from the main menu as a player does.
 */
public class ServicesTest extends ServiceTestBase
{
    @After
    public void networkOn()
    {
        network(true);
    }

    /** Starts a classic level, past the tutorial and the deal. */
    void startClassic()
    {
        toLevelSelect();
        command(3);
        waitUntil(() -> game().state != Game.STATE_SELECT_LEVEL, 2000);
        if (game().state == Game.STATE_TUTORIAL)
            command(0);
        command(7);
        waitUntil(() -> game().state == Game.STATE_PLAY, 3000);
    }

    /** The five free hints of the day, then Hint opens menu 93. */
    void useAllHints()
    {
        for (int i = 0; i < 5; i++)
            command(16);
        waitUntil(() -> Settings.freeHintNumber == 0, 2000);
        command(16);
        waitUntil(() -> menu().menuType == 93 && menu().visible && !game().visible, 2000);
    }

    /** The text of the dialog on top, or "" without one. */
    static String dialog()
    {
        for (Object o : ScreenObject.list.toArray())
            if (o instanceof Text)
                return String.join(" ", ((Text) o).text);
        return "";
    }

    static String words(int id)
    {
        return Strings.get(id).replaceAll("\\s+", " ").trim();
    }

    @Test
    public void rewardedVideoGivesHintsAndShuffle()
    {
        startClassic();
        useAllHints();
        network(false);
        choose(95);
        waitUntil(() -> dialog().equals(words(182)), 2000);
        command(2);
        waitUntil(() -> dialog().isEmpty(), 2000);
        network(true);
        choose(95);
        waitUntil(() -> Settings.freeHintNumber == 3 && game().visible && !Game.paused && !menu().visible, 2000);
        waitUntil(() -> App.activity.videoLoaded, 2000); // the next video is loaded after one is shown
        // a board with no moves (the game's own cheat 275) once today's free shuffles are used up
        Settings.freeShuffleNumber = 0;
        Screen.cheatEnabled = true;
        key(KeyEvent.KEYCODE_1);
        key(KeyEvent.KEYCODE_1);
        key(KeyEvent.KEYCODE_3);
        waitUntil(() -> game().state == Game.STATE_LOSE, 2000);
        command(14);
        waitUntil(() -> menu().menuType == 94 && menu().visible, 2000);
        choose(95);
        waitUntil(() -> game().state == Game.STATE_PLAY && game().moves.size() > 0 && !menu().visible, 3000);
        assertEquals(0, Settings.freeShuffleNumber);
    }

    @Test
    public void watchWithoutLoadedVideoShowsError()
    {
        stop();
        network(false); // the start's loads fail; the next try is a minute away
        launch();
        network(true);
        startClassic();
        useAllHints();
        choose(95);
        waitUntil(() -> dialog().equals(words(183)), 2000);
        assertEquals(0, Settings.freeHintNumber);
        waitUntil(() -> App.activity.interstitialLoaded, 5000); // its retry (4 s) lands here, not in the next test
    }

    /** Command 18, which no row issues: the billing stand-in answers unpaid. */
    @Test
    public void purchaseAnsweredUnpaidKeepsGameLocked()
    {
        toMenu();
        command(18);
        waitUntil(() -> ShadowLog.getLogsForTag("Mahjong").stream().filter(l -> l.msg.equals("billing: 4")).count() == 2, 2000);
        assertEquals(0, App.BUY_STATE);
        assertTrue(MIDlet.isLocked());
        assertTrue(banner() instanceof AdView);
    }

    void tapGoogleIcon()
    {
        tap(Screen.width / 5, Screen.height - 10);
    }

    static String nextScreen()
    {
        waitUntil(() -> shadowOf(App.activity).peekNextStartedActivityForResult() != null, 2000);
        return shadowOf(App.activity).getNextStartedActivityForResult().intent.getAction();
    }

    @Test
    public void playGamesSignInOpensMenuAndScreens()
    {
        toMenu();
        network(false);
        tapGoogleIcon();
        waitMs(200);
        assertEquals(47, menu().menuType);
        assertFalse(App.activity.isSignedIn());
        network(true);
        tapGoogleIcon();
        waitUntil(() -> menu().menuType == 998, 2000);
        assertTrue(App.activity.isSignedIn());
        choose(78);
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS", nextScreen());
        choose(80);
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", nextScreen());
    }

    /**
     * What GameProgress.checkAll publishes when level 0 has this best time and the first levels
     * have a best score of 10: achievement ids, then "score=" and the total.
     */
    static Set<String> publish(int time, int scoredLevels)
    {
        Arrays.fill(Settings.bestTimes, 3600000);
        Settings.bestTimes[0] = time;
        Arrays.fill(Settings.bestScores, 0);
        Arrays.fill(Settings.bestScores, 0, scoredLevels, 10);
        ShadowLog.clear();
        GameProgress.checkAll();
        Set<String> got = new HashSet<>();
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("PlayGames"))
            if (l.msg.startsWith("unlock achievement_"))
                got.add(l.msg.split(" ")[1].substring(12));
            else if (l.msg.startsWith("submitScore"))
                got.add("score=" + l.msg.replaceAll(".*=(\\d+),.*", "$1"));
        return got;
    }

    static Set<String> set(String... s)
    {
        return new HashSet<>(Arrays.asList(s));
    }

    @Test
    public void gameProgressThresholds()
    {
        toMenu();
        tapGoogleIcon();
        waitUntil(() -> menu().menuType == 998, 2000);
        assertEquals(set("score=0"), publish(3600000, 0));
        assertEquals(set("leisurely", "score=0"), publish(3599999, 0));
        assertEquals(set("leisurely", "score=0"), publish(60000, 0));
        assertEquals(set("leisurely", "faster_than_light", "score=0"), publish(59999, 0));
        assertEquals(set("challenge_accepted", "score=90"), publish(3600000, 9));
        assertEquals(set("challenge_accepted", "challenger", "score=100"), publish(3600000, 10));
        assertEquals(set("challenge_accepted", "challenger", "score=480"), publish(3600000, 48));
        assertEquals(set("challenge_accepted", "challenger", "challenge_master", "score=490"), publish(3600000, 49));
    }
}
