/*
 * Drives one game object directly, without the view. Boards are written by hand into levelData,
 * fields the test cannot reach are read and written by reflection, and frames are advanced by
 * calling tick. The checks cover free tiles and the move list, a full deal of every built-in
 * level, scoring with the pass timer, and the wins, losses and level unlocks of each mode.
 */
package com.galsatix.mahjong2.free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.Vector;

/** Free tiles and moves, the deal of each level, scoring and pass bar, win and lose, unlocking. */
public class GameRulesTest extends RulesTestBase
{
    /**
     * Reads an int field by name through reflection, for counters such as time, score and
     * passTime.
     */
    int get(String name) throws Exception
    {
        return field(name).getInt(g);
    }

    void set(String name, int value) throws Exception
    {
        field(name).setInt(g, value);
    }

    /** Starts play on a board of the given tiles, four numbers each: floor, x, y, picture. */
    void board(int... tiles)
    {
        // A floor holds 80 cells in rows of 10, and the index is floor * 80 + y * 10 + x. For
        // example, the tile (0, 9, 7, 6) lands at 70 + 9 = 79.
        g.levelData = new byte[g.levelSize];
        // Every other cell is marked empty, so only the listed tiles exist.
        Arrays.fill(g.levelData, (byte) Game.DICE_NONE);
        for (int i = 0; i < tiles.length; i += 4)
            g.levelData[tiles[i] * 80 + tiles[i + 2] * 10 + tiles[i + 1]] = (byte) tiles[i + 3];
        // Each tile takes four numbers, so 28 numbers make 7 tiles.
        g.dicesCount = tiles.length / 4;
        g.puts = new Vector();
        g.state = Game.STATE_START;
        // The state is reset to start and command 7 is issued, after which the tests expect the
        // hand-built board to be in play.
        g.command(7);
        Game.paused = false;
    }

    @Test
    public void freeTileRuleAndMoveList()
    {
        // Row 0: A B A C with C on top of B; row 2: A at 8 and B at the right edge.
        board(0, 0, 0, 0, 0, 1, 0, 1, 0, 2, 0, 0, 0, 3, 0, 2, 1, 1, 0, 2, 0, 8, 2, 0, 0, 9, 2, 1);
        assertEquals(Game.STATE_PLAY, g.state);
        // A at x 2 is boxed in by x 1 and x 3, and the B at x 1 is covered by a C. Only the A pair
        // (0,0)-(8,2) and the C pair (1,0)-(3,0) can move. Once both go, 3 tiles remain and the
        // only move left is the B pair (1,0)-(9,2).
        assertEquals(2, g.moves.size());
        assertArrayEquals(new byte[] {0, 0, 8, 2}, (byte[]) g.moves.get(0));
        assertArrayEquals(new byte[] {1, 0, 3, 0}, (byte[]) g.moves.get(1));
        assertEquals(1, g.canSelectArray[3]);
        // Blocked: not taken; a second tap lets go; another picture moves the selection.
        fire(2, 0);
        assertEquals(-1, g.selectedX);
        fire(0, 0);
        fire(0, 0);
        assertEquals(-1, g.selectedX);
        fire(0, 0);
        fire(9, 2);
        assertEquals(9, g.selectedX);
        fire(0, 0);
        fire(8, 2);
        fire(1, 0);
        fire(3, 0);
        assertEquals(3, g.dicesCount);
        assertEquals(1, g.moves.size());
        assertArrayEquals(new byte[] {1, 0, 9, 2}, (byte[]) g.moves.get(0));
    }

    @Test
    public void everyLevelIsDealtSolvably()
    {
        for (int level = 0; level < 49; level++)
        {
            g.readLevelFromResource(level);
            // Half the tile count in pairs must bring every one of the 49 levels to zero tiles.
            deal(level, g.dicesCount / 2);
            assertEquals("level " + level, 0, g.dicesCount);
        }
    }

    @Test
    public void scoringAndPassTime() throws Exception
    {
        board(0, 0, 0, 5, 0, 9, 0, 5, 0, 0, 7, 6, 0, 9, 7, 6, 0, 0, 4, 7, 0, 9, 4, 7);
        assertEquals(15, g.getBonus());
        g.appendTime(5000);
        assertEquals(200, get("time"));
        assertEquals(19800, get("passTime"));
        set("passTime", 10000);
        fire(0, 0);
        fire(9, 0);
        assertEquals(8, get("score"));
        assertEquals(16666, get("passTime"));
        // A hint costs 5 s and the next pair's bonus.
        g.hint();
        fire(0, 7);
        fire(9, 7);
        assertEquals(8, get("score"));
        assertEquals(5200, get("time"));
        assertEquals(20000, get("passTime"));
        // While the game is paused, appendTime leaves the time at 5200.
        Game.paused = true;
        g.appendTime(100);
        assertEquals(5200, get("time"));
        Settings.clearFlag(3);
        assertEquals(20, g.getMaxBonus());
    }

    /** A game of the mode on level 3 whose last pair is gone, as the next frame sees it. */
    void finish(int mode, int time, int score) throws Exception
    {
        board(0, 0, 0, 1, 0, 9, 0, 1);
        g.mode = mode;
        Game.level = 3;
        g.dicesCount = 0;
        set("time", time);
        set("score", score);
        g.tick();
    }

    @Test
    public void winInEachModeAndUnlocking() throws Exception
    {
        finish(Game.MODE_CLASSIC, 1000, 0);
        assertEquals(Game.STATE_WIN, g.state);
        assertTrue(Settings.classic_completed[3]);
        assertFalse(Settings.hasFlag(5));
        finish(Game.MODE_TIME, 83456, 0);
        // The second timed win is slower, 90000 against 83456, and does not replace the best,
        // which is stored as 83000.
        finish(Game.MODE_TIME, 90000, 0);
        assertEquals(83000, Settings.bestTimes[3]);
        assertEquals(0, Game.getFirstTimedLevel());
        assertEquals(8, Settings.getUnlockedLevels());
        // A Challenge win with 40 points opens level 8. A later win with 30 opens nothing
        // (openedLevel is -1) and keeps the best score at 40, and the unlocked count grows from 8
        // to 9.
        finish(Game.MODE_CHALLENGE, 0, 40);
        assertEquals(8, g.openedLevel);
        finish(Game.MODE_CHALLENGE, 0, 30);
        assertEquals(-1, g.openedLevel);
        assertEquals(40, Settings.bestScores[3]);
        assertEquals(9, Settings.getUnlockedLevels());
        // With a score on every level, all 49 levels are unlocked.
        Arrays.fill(Settings.bestScores, 1);
        assertEquals(49, Settings.getUnlockedLevels());
        finish(Game.MODE_ENDLESS, 0, 0);
        assertEquals(Game.STATE_ENDLESS_NEXT_LEVEL, g.state);
        assertEquals(6, g.WinCount);
    }

    @Test
    public void passBarAndHourEndOnlyTheirModes() throws Exception
    {
        // With an empty pass bar, classic stays in play at one millisecond short of an hour. The
        // timed mode is given a full hour, 3600000 ms, and loses. The remaining mode loses on the
        // empty bar alone.
        for (int mode = 0; mode < 3; mode++)
        {
            board(0, 0, 0, 1, 0, 9, 0, 1);
            g.mode = mode;
            set("passTime", 0);
            set("time", mode == Game.MODE_TIME ? 3600000 : 3599999);
            g.tick();
            assertEquals(mode == Game.MODE_CLASSIC ? Game.STATE_PLAY : Game.STATE_LOSE, g.state);
        }
    }
}
