/*
 * Drives the running game as a player would and checks what outlasts each move: game state,
 * Settings fields, saved files, started activities and the last sound id. Each test starts from
 * the main menu through toMode, clears levels with removePairs or win, and moves through menus by
 * row and command numbers. smallTower and noMoves set static state that the game thread reads on
 * its next frame, so the call order within a test matters.
 */
package com.galsatix.mahjong2.free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Random;

/** Wins and losses, saved games, a restart, the review menu, sounds. */
public class ProgressTest extends PlayerTestBase
{
    static void heard(int id)
    {
        // Returns once the game thread has played that sound, within 2 s.
        waitUntil(() -> Sounds.s_LastSoundId == id, 2000);
    }

    /** Endless deals a random tower: a seed that picks one of the two smallest, not the last one. */
    static void smallTower()
    {
        long seed = 0;
        // Each try builds a fresh Random(seed) so the number checked is the first draw of the
        // Random stored below; for example, the loop stops at the first seed whose draw is 0 or 1
        // and differs from Game.level.
        for (int n; (n = new Random(seed).nextInt(49)) > 1 || n == Game.level; )
            seed++;
        Common.random = new Random(seed);
    }

    /** Keys 1, 1, 3: the game's own test code that takes every move away. */
    void noMoves()
    {
        // The cheat flag is on only for these three keys, so later key presses in the test are not
        // read as cheats.
        Screen.cheatEnabled = true;
        press(KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_3);
        waitFor(Game.STATE_LOSE);
        Screen.cheatEnabled = false;
    }

    @Test
    public void winInEachMode()
    {
        toMode(44);
        // toMode already chose 44, so only the later rows are chosen here; after each win the
        // level select shows level 1.
        for (int row : new int[] {44, 46, 45})
        {
            if (row != 44)
                choose(row);
            play();
            win();
            tapSoft(false);
            assertEquals(Game.STATE_SELECT_LEVEL, game().state);
            assertEquals(1, Game.level);
            command(2);
        }
        heard(R.raw.win);
        // Index 0 is the first level; a best time under 3600000 shows a time was stored for it.
        assertTrue(Settings.classic_completed[0] && Settings.bestScores[0] > 0 && Settings.bestTimes[0] < 3600000);
        assertEquals(9, Settings.getUnlockedLevels());
        // Reseeded before each Endless deal so the tower dealt is small enough for win.
        smallTower();
        choose(48);
        command(7);
        win();
        // Seeds the second tower before the left soft button deals it.
        smallTower();
        tapSoft(false);
        assertEquals(2, Game.endless_tower_number);
        command(7);
        win();
        tapSoft(true);
        assertEquals(47, menu().menuType);
        assertEquals(3, Game.endless_tower_number);
    }

    @Test
    public void loseThenShuffleOrRestart() throws Exception
    {
        toMode(44);
        play();
        // Three losses use up the day's three free shuffles, counting 2, 1, 0, and each shuffle
        // leaves moves to play.
        for (int left = 2; left >= 0; left--)
        {
            noMoves();
            assertEquals(16385, game().getSoftButtons());
            tapSoft(true);
            assertEquals(left, Settings.freeShuffleNumber);
            waitFor(Game.STATE_PLAY);
            assertFalse(game().moves.isEmpty());
        }
        heard(R.raw.lose);
        // With no free shuffle left, the right soft button opens menu 94, and Back returns to the
        // lost board.
        noMoves();
        tapSoft(true);
        assertEquals(94, menu().menuType);
        press(KeyEvent.KEYCODE_BACK);
        assertTrue(game().visible && game().state == Game.STATE_LOSE);
        tapSoft(false);
        assertEquals(Game.STATE_SELECT_LEVEL, game().state);
        // The pass bar runs out (where a player would wait); Restart deals the same tiles again.
        command(2);
        choose(46);
        play();
        byte[] deal = game().levelData.clone();
        removePairs(1);
        // Sets the private passTime through reflection.
        RulesTestBase.field("passTime").setInt(game(), 0);
        waitFor(Game.STATE_LOSE);
        assertEquals(4097, game().getSoftButtons());
        tapSoft(false);
        command(7);
        assertArrayEquals(deal, game().levelData);
    }

    @Test
    public void continueOrDropASavedGame()
    {
        toMode(44);
        play();
        removePairs(1);
        // Answer 5 continues the saved game and answer 6 drops it; each pass first leaves the
        // level, which saves it.
        for (int answer = 5; answer <= 6; answer++)
        {
            tapSoft(true);
            choose(-47);
            choose(31);
            choose(44);
            assertEquals(Strings.get(34), menu().caption);
            choose(answer);
            if (answer == 5)
                assertTrue(game().state == Game.STATE_PLAY && game().dicesCount == 18 && game().visible && !Game.paused);
        }
        assertFalse(saved("game_classic"));
        assertEquals(Game.STATE_SELECT_LEVEL, game().state);
    }

    @Test
    public void progressSurvivesARestart()
    {
        toMode(46);
        play();
        win();
        // Kept to show the relaunch does not change it.
        int best = Settings.bestScores[0];
        command(0);
        command(2);
        command(2);
        choose(-32);
        choose(39);
        choose(43);
        choose(61);
        command(2);
        choose(31);
        choose(44);
        play();
        removePairs(1);
        command(16);
        command(9);
        // stop and launch rebuild the activity, so the checks that follow read only what was
        // saved.
        stop();
        launch();
        toMenu();
        assertEquals(best, Settings.bestScores[0]);
        assertEquals(9, Settings.getUnlockedLevels());
        assertFalse(Settings.hasFlag(3));
        assertEquals("Optionen", Strings.get(22));
        // One of the day's five free hints was spent by command 16 before the relaunch.
        assertEquals(4, Settings.freeHintNumber);
        File shared = App.activity.getExternalFilesDir(null);
        assertTrue(new File(shared, "global_settings").exists() && new File(shared, "game_classic").exists());
        choose(31);
        choose(44);
        choose(5);
        assertEquals(18, game().dicesCount);
        // A new day gives the free hints and shuffles again.
        stop();
        RuntimeEnvironment.getApplication().getSharedPreferences("game_save", 0).edit()
                .putLong("lastDay", System.currentTimeMillis() / 86400000L - 1).commit();
        launch();
        assertEquals(5, Settings.freeHintNumber);
        assertEquals(3, Settings.freeShuffleNumber);
    }

    @Test
    public void reviewMenuOnTheFifthWin()
    {
        toMode(44);
        for (int[] row : new int[][] {{75, 1}, {74, 6}, {73, 6}})
        {
            // Set to 4 so this win is the fifth, which opens menu 71; Back does not close it.
            game().WinCount = 4;
            play();
            win();
            tapSoft(false);
            assertEquals(71, menu().menuType);
            assertFalse(game().visible);
            press(KeyEvent.KEYCODE_BACK);
            assertEquals(71, menu().menuType);
            choose(row[0]);
            // Row 75 sets WinCount to 1; rows 74 and 73 set it to 6.
            assertEquals(row[1], game().WinCount);
            assertTrue(!menu().visible && game().state == Game.STATE_SELECT_LEVEL);
        }
        Intent page = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(MIDlet.RATE_LINK_GOOGLE, page.getDataString());
    }

    @Test
    public void soundsPlayOnlyWhenSoundIsOn()
    {
        toMode(44);
        play();
        removePairs(1);
        heard(R.raw.right);
        command(16);
        heard(R.raw.correct);
        command(9);
        // These rows turn sound off, so the second pair and hint play nothing.
        choose(-125);
        choose(38);
        command(2);
        choose(30);
        removePairs(1);
        command(16);
        assertNull(Sounds.s_Sound);
        assertEquals(0, Sounds.s_LastSoundId);
    }
}
