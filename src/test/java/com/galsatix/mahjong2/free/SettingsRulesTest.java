/*
 * Calls Settings and RecordStore directly, with no game thread, and checks what they write and
 * read back. A saved game is stored per mode and reloaded into the Game that RulesTestBase builds.
 * An old "settings" record is built by hand in its byte layout and read once; after that the
 * preferences are read. RecordStore files are written on close and renumber records after a
 * delete. checkDay refills the free uses once per day.
 */
package com.galsatix.mahjong2.free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.util.Arrays;

/** Saved games and the old settings record in RecordStore files, and checkDay. */
public class SettingsRulesTest extends RulesTestBase
{
    /**
     * Whole days since the epoch, the unit that lastDay is stored in.
     */
    static final long TODAY = System.currentTimeMillis() / 86400000L;

    static boolean exists(String file)
    {
        return Arrays.asList(App.activity.fileList()).contains(file);
    }

    @Test
    public void gameSaveAndLoad()
    {
        // Level 1 deals 20 tiles; one pair taken off leaves 18 and a game in play to save.
        deal(1, 1);
        g.mode = Game.MODE_TIME;
        g.WinCount = 3;
        byte[] board = g.levelData.clone();
        Settings.save_game();
        assertTrue(Settings.gameSaveExists(Game.MODE_TIME));
        assertFalse(Settings.gameSaveExists(Game.MODE_CLASSIC));
        // Cleared so only the load can bring these values back; paused false shows that the load
        // sets it.
        g.state = g.WinCount = 0;
        g.levelData = null;
        Game.paused = false;
        Settings.load_game(Game.MODE_TIME);
        assertArrayEquals(new int[] {Game.STATE_PLAY, 18, 20, 3}, new int[] {g.state, g.dicesCount, g.puts2.size(), g.WinCount});
        assertArrayEquals(board, g.levelData);
        assertTrue(Game.paused);
        Settings.eraseGameSave(Game.MODE_TIME);
        assertFalse(Settings.gameSaveExists(Game.MODE_TIME));
        // A record whose board has another size leaves no game to continue.
        byte[] bad = new byte[38];
        // The first byte holds STATE_PLAY, so the load would resume play unless the board is
        // rejected.
        bad[0] = Game.STATE_PLAY;
        bad[26] = 10;
        Common.SaveRms("game_classic", bad);
        Settings.load_game(Game.MODE_CLASSIC);
        // The rejected record also resets the state to STATE_NONE.
        assertEquals(Game.STATE_NONE, g.state);
    }

    @Test
    public void oldSettingsRecordIsReadOnce() throws Exception
    {
        deal(1, 1);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // flags as a long, the language as a byte, then 26 best times (70000 plus i) and 26 best
        // scores (0 to 25).
        out.writeLong(58);
        out.writeByte(3);
        for (int i = 0; i < 52; i++)
            out.writeInt(i < 26 ? 70000 + i : i - 26);
        g.save(out);
        // Three more ranges, each as times then scores, so index 36 reads 70036 and 36; index 37
        // is never written and keeps 3600000.
        for (int[] r : new int[][] {{26, 29}, {29, 34}, {34, 37}})
            for (int k = 0; k < 2; k++)
                for (int i = r[0]; i < r[1]; i++)
                    out.writeInt(k == 0 ? 70000 + i : i);
        RecordStore rs = RecordStore.openRecordStore("settings", true);
        rs.addRecord(bytes.toByteArray(), 0, bytes.size());
        rs.closeRecordStore();
        // Cleared so the state read from the record's game part shows as STATE_PLAY.
        g.state = Game.STATE_NONE;
        assertTrue(Settings.load());
        assertArrayEquals(new int[] {58, 3, 70025, 25, 70036, 36, 3600000, Game.STATE_PLAY}, new int[] {(int) Settings.flags,
                Settings.language, Settings.bestTimes[25], Settings.bestScores[25], Settings.bestTimes[36], Settings.bestScores[36],
                Settings.bestTimes[37], g.state});
        // From now on the preferences are read, not the old record.
        Settings.bestScores[25] = 99;
        // Had the old record been read again, bestScores[25] would come back as 25.
        Settings.save();
        Settings.load();
        assertEquals(99, Settings.bestScores[25]);
    }

    @Test(expected = RecordStoreNotFoundException.class)
    public void recordStoreFiles() throws Exception
    {
        RecordStore rs = RecordStore.openRecordStore("rs", true);
        rs.addRecord(new byte[] {1, 2, 3}, 0, 3);
        // Records are numbered from 1; this one keeps bytes 1 and 2 of the array, {8, 7}.
        assertEquals(2, rs.addRecord(new byte[] {9, 8, 7, 6}, 1, 2));
        // The file appears only when the store is closed.
        assertFalse(exists("rs"));
        rs.closeRecordStore();
        assertTrue(exists("rs"));
        rs = RecordStore.openRecordStore("rs", false);
        assertEquals(3, rs.getNextRecordID());
        assertArrayEquals(new byte[] {8, 7}, rs.getRecord(2));
        rs.setRecord(1, new byte[] {5}, 0, 1);
        rs.addRecord(new byte[] {4}, 0, 1);
        rs.deleteRecord(2);
        // Deleting record 2 moves record 3 down to number 2.
        assertArrayEquals(new byte[] {4}, rs.getRecord(2));
        // a file cut short opens empty and can be written again
        try (OutputStream out = App.activity.openFileOutput("cut", 0))
        {
            out.write(new byte[] {0, 0, 0, 2, 0, 0, 0, 1, 7, 0, 0});
        }
        rs = RecordStore.openRecordStore("cut", false);
        assertEquals(0, rs.getNumRecords());
        rs.closeRecordStore();
        RecordStore.deleteRecordStore("rs");
        // The store was deleted, so opening without create throws the expected exception.
        RecordStore.openRecordStore("rs", false);
    }

    @Test
    public void checkDayGivesFreeUsesOncePerDay()
    {
        Settings.freeHintNumber = Settings.freeShuffleNumber = 0;
        Settings.lastDay = TODAY - 1;
        // Yesterday's lastDay refills 5 hints and 3 shuffles and stores today.
        Settings.checkDay();
        assertEquals(5, Settings.freeHintNumber);
        assertEquals(3, Settings.freeShuffleNumber);
        assertEquals(TODAY, App.activity.getSharedPreferences("game_save", 0).getLong("lastDay", 0));
        Settings.freeHintNumber = 2;
        // The same day again leaves the count as it is.
        Settings.checkDay();
        assertEquals(2, Settings.freeHintNumber);
    }
}
