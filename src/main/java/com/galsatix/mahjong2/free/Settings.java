/*
 * Holds the player's persistent state in static fields and moves it between memory and storage.
 * load sets defaults, then reads the game_save key/value store if an earlier save marked it split.
 * Otherwise load picks a language from the device locale and migrates a legacy binary record, then
 * saves in the new format. save writes every field back, stores the running game as a per-mode
 * binary blob and republishes a compact binary copy under global_settings. checkDay refills the
 * daily free hints and shuffles; saving reads ScreenObject.game, so that object must exist before
 * save or checkDay runs.
 */
package com.galsatix.mahjong2.free;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Locale;

final class Settings {
    public static boolean isLoaded = false;
    /**
     * Bit positions within flags, used with hasFlag, setFlag, clearFlag and xorFlag.
     */
    final static int SOUND = 0;
    final static int VIBRATION = 1;
    final static int DIFFICULTY = 2;
    final static int HIGHLIGHT = 3;
    final static int ANIMATION = 4;
    final static int TUTORIAL = 5;
    /**
     * A bit set of options. The default 59 is binary 111011, which turns on SOUND, VIBRATION,
     * HIGHLIGHT, ANIMATION and TUTORIAL and leaves DIFFICULTY off.
     */
    static long flags;
    static byte language;
    static int freeHintNumber;
    static int freeShuffleNumber;
    public static int countOfMPGames;
    static boolean[] classic_completed;
    /**
     * Per-level records, indexed 0 to Target.MAX_LEVELS - 1. resetGame fills times with 3600000
     * and scores with 0, and getCompletedLevels treats those values as not achieved.
     */
    static int[] bestTimes;
    static int[] bestScores;
    /**
     * The day number (epoch milliseconds divided by 86,400,000) of the last free-hint refill; it
     * is -1 on a first run.
     */
    static long lastDay;
    static byte dices[];
    public static int countOfclassicGames;

    private static boolean useRewardedVideo;



    static void save() {
        save_new();
    }

    static void save_new() {
        Log.d("Mahjong", "save_new()");
        SharedPreferences.Editor sett = App.activity.getSharedPreferences("game_save", Activity.MODE_PRIVATE).edit();
        // Keys carry the level index as a suffix, e.g. bestTimes_3, so load_new reads them back
        // with the same loop.
        for (int i = 0; i < Target.MAX_LEVELS; i++) {
            sett.putInt("bestTimes_" + i, bestTimes[i]);
            sett.putInt("bestScores_" + i, bestScores[i]);
            sett.putBoolean("classic_completed_" + i, classic_completed[i]);
        }
        sett.putLong("flags", flags);
        sett.putInt("language", language);
        sett.putInt("Game.level_classic", Game.level_classic);
        sett.putInt("Game.level_timed", Game.level_timed);
        sett.putInt("Game.level_challenge", Game.level_challenge);
        sett.putInt("Game.endless_tower_number", Game.endless_tower_number);
        // newSave tells load_new that this store holds data; without it, load_new reports an old
        // save.
        sett.putBoolean("newSave", true);

        sett.putBoolean("useRewardedVideo", useRewardedVideo);
        sett.putInt("freeHintNumber", freeHintNumber);
        sett.putInt("freeShuffleNumber", freeShuffleNumber);
        sett.putLong("lastDay", lastDay);
        sett.commit();
        // The first commit stores the settings before the game blob, which is written only when
        // the current game is in play. This dereferences ScreenObject.game.
        if (ScreenObject.game.state == Game.STATE_PLAY) {
            save_game();
        }
        // splitGameSave is committed only after save_game. So on the first save, save_game still
        // reads it as false and skips the endless-mode blob; later saves include that blob. load
        // checks this key to choose the new-format path.
        sett.putBoolean("splitGameSave", true);
        sett.commit();
        share_settings();
    }

    static void save_game() {
        try {
            String gametype = "";
            // Maps the mode to a storage key; any other mode leaves the key empty, and nothing is
            // written.
            switch (ScreenObject.game.mode) {
                case Game.MODE_CLASSIC:
                    gametype = "game_classic";
                    break;
                case Game.MODE_TIME:
                    gametype = "game_time";
                    break;
                case Game.MODE_ENDLESS:
                    if (!App.activity.getSharedPreferences("game_save", Activity.MODE_PRIVATE).getBoolean("splitGameSave", false))
                        return;
                    gametype = "game_endless";
                    break;
                case Game.MODE_CHALLENGE:
                    gametype = "game_challenge";
                    break;
            }
            if (gametype.length() != 0) {
                ByteArrayOutputStream bas = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(bas);
                // The game serialises itself. The bytes are stored under the mode key, and
                // App.shareSave is given that key. Any failure is ignored.
                ScreenObject.game.save(dos);
                Common.SaveRms(gametype, bas.toByteArray());
                App.shareSave(gametype);
            }
        } catch (Throwable t) {
        }

    }

    /**
     * Byte layout: flags (8 bytes), language (1), four level counters (4 each), then for each
     * level a time int, a score int and a completed boolean. Whatever was written is saved even if
     * serialising fails part way.
     */
    static void share_settings() {
        ByteArrayOutputStream bas = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bas);
        try {
            {
                dos.writeLong(flags);
                dos.writeByte(language);
                dos.writeInt(Game.level_classic);
                dos.writeInt(Game.level_timed);
                dos.writeInt(Game.level_challenge);
                dos.writeInt(Game.endless_tower_number);
                for (int i = 0; i < Target.MAX_LEVELS; i++) {
                    dos.writeInt(bestTimes[i]);
                    dos.writeInt(bestScores[i]);
                    dos.writeBoolean(classic_completed[i]);
                }
                Log.i("Mahjong", "game save complete");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String gametype = "global_settings";
        Common.SaveRms(gametype, bas.toByteArray());
        App.shareSave(gametype);
    }

    /**
     * Reads the record with id getNextRecordID() - 1, taken as the last one added, and lets the
     * game deserialise it. With no records nothing is loaded, and any exception is ignored.
     */
    static void load_game(int mode) {
        try {
            String gametype = "";
            switch (mode) {
                case Game.MODE_CLASSIC:
                    gametype = "game_classic";
                    break;
                case Game.MODE_TIME:
                    gametype = "game_time";
                    break;
                case Game.MODE_ENDLESS:
                    gametype = "game_endless";
                    break;
                case Game.MODE_CHALLENGE:
                    gametype = "game_challenge";
                    break;
            }

            RecordStore rs = RecordStore.openRecordStore(gametype, true);
            if (rs.getNumRecords() > 0) {
                byte[] data = rs.getRecord(rs.getNextRecordID() - 1);
                ByteArrayInputStream bas = new ByteArrayInputStream(data);
                DataInputStream dis = new DataInputStream(bas);
                ScreenObject.game.load(dis);
            }
            Common.closeRecordStore(rs);
        } catch (Throwable t) {
        }

    }

    static boolean load() {

        // Defaults come first, so every path below starts from flags 59 and fresh arrays.
        flags = 59L;
        resetGame();

        // Data is already in the split format, so it is read and true is returned; the language is
        // not taken from the locale and the legacy store is not touched.
        if (App.activity.getSharedPreferences("game_save", Activity.MODE_PRIVATE).getBoolean("splitGameSave", false)) {
            load_new();
            return true;
        }


        // Language codes are de 1, es 2, fr 3, it 4, ru 5 and 0 for anything else. A saved
        // language read later overrides this value.
        if (Locale.getDefault().getLanguage().equals("de")) {
            language = 1;
        } else if (Locale.getDefault().getLanguage().equals("es")) {
            language = 2;
        } else if (Locale.getDefault().getLanguage().equals("fr")) {
            language = 3;
        } else if (Locale.getDefault().getLanguage().equals("it")) {
            language = 4;
        } else if (Locale.getDefault().getLanguage().equals("ru")) {
            language = 5;
        } else {
            language = 0;
        }

        boolean wasFirstRun = true;

        RecordStore rs = null;

        try {
            Log.d("Mahjong", "openRecordStore begin");


            // Legacy single-record layout: flags, language, then times and scores for levels 0-25,
            // then the game state, then times and scores for 26-28, 29-33 and 34-36 in that order.
            // This needs Target.MAX_LEVELS of at least 37, or the exception handler ends the read.
            rs = RecordStore.openRecordStore("settings", true);
            if (rs.getNumRecords() > 0) {
                byte[] data = rs.getRecord(rs.getNextRecordID() - 1);
                ByteArrayInputStream bas = new ByteArrayInputStream(data);
                DataInputStream dis = new DataInputStream(bas);
                flags = dis.readLong();
                language = dis.readByte();
                for (int i = 0; i < 26; i++) {
                    bestTimes[i] = dis.readInt();
                }
                for (int i = 0; i < 26; i++) {
                    bestScores[i] = dis.readInt();

                }
                ScreenObject.game.load(dis);
                for (int i = 26; i < 29; i++) {
                    bestTimes[i] = dis.readInt();
                }
                for (int i = 26; i < 29; i++) {
                    bestScores[i] = dis.readInt();

                }
                for (int i = 29; i < 34; i++) {
                    bestTimes[i] = dis.readInt();
                }
                for (int i = 29; i < 34; i++) {
                    bestScores[i] = dis.readInt();

                }
                for (int i = 34; i < 37; i++) {
                    bestTimes[i] = dis.readInt();

                }
                for (int i = 34; i < 37; i++) {
                    bestScores[i] = dis.readInt();

                }
                // The legacy data was read. If the new-format store also holds data, that data
                // wins, and the current game is saved to its per-mode blob before returning.
                wasFirstRun = false;
                if (load_new()) {
                    Common.closeRecordStore(rs);
                    save_game();
                    return true;
                }

            }

        } catch (Throwable t) {

            // A failed read leaves wasFirstRun true unless the error came after the legacy data
            // was read.
            Log.d("Mahjong", "ERRROR Read");
        }

        isLoaded = true;
        // On a first run, lastDay of -1 makes checkDay's test pass for any day, so the daily
        // allowance is granted at once. The install day is stored as a day number in a separate
        // preferences file.
        if (wasFirstRun) {
            lastDay = -1;
            useRewardedVideo = true;
            App.activity.loadRewardedVideo();
            checkDay();

            final long currDay = System.currentTimeMillis() / (24 * 60 * 60 * 1000);
            App.activity.getSharedPreferences("Mahjong2free", Activity.MODE_PRIVATE)
                    .edit()
                    .putLong("installDay", currDay)
                    .putBoolean("newUser", true)
                    .commit();

        }

        CoolFont.changelang();
        Common.closeRecordStore(rs);
        // This save writes newSave and splitGameSave, so the next launch takes the load_new path.
        // load returns false only on a first run.
        Settings.save();
        return !wasFirstRun;
    }

    static boolean load_new() {
        // The defaults used when a key is absent match resetGame and load (3600000, 0, flags 59);
        // the level counters fall back to values from Game.
        final SharedPreferences sett = App.activity.getSharedPreferences("game_save", Activity.MODE_PRIVATE);
        // Without newSave this returns false, so load treats the data as legacy.
        if (sett.getBoolean("newSave", false)) {
            Log.i("M1_Save", "Loading New Save");
            for (int i = 0; i < Target.MAX_LEVELS; i++) {
                bestTimes[i] = sett.getInt("bestTimes_" + i, 3600000);
                bestScores[i] = sett.getInt("bestScores_" + i, 0);
                classic_completed[i] = sett.getBoolean("classic_completed_" + i, false);
            }
            flags = sett.getLong("flags", 59);
            language = (byte) sett.getInt("language", 0);
            Game.level_classic = sett.getInt("Game.level_classic", Game.level);
            Game.level_timed = sett.getInt("Game.level_timed", Game.getFirstTimedLevel());
            Game.level_challenge = sett.getInt("Game.level_challenge", Game.getFirstChallengeLevel());
            Game.endless_tower_number = sett.getInt("Game.endless_tower_number", 0);


            // Rewarded video loads only if the save enables it; a first run in load enables it.
            useRewardedVideo = sett.getBoolean("useRewardedVideo", false);
            if (useRewardedVideo)
                App.activity.loadRewardedVideo();

            freeHintNumber = sett.getInt("freeHintNumber", 0);
            freeShuffleNumber = sett.getInt("freeShuffleNumber", 0);
            lastDay = sett.getLong("lastDay", 0);

            isLoaded = true;


            // Runs after isLoaded is set, so a new day refills the free hints and saves at once.
            checkDay();
        } else {
            Log.i("M1_Save", "Loading Old Save");
            return false;
        }

        return true;
    }

    /**
     * f is a bit index from 0 to 63. E.g. with flags 59, hasFlag(DIFFICULTY) tests 59 & 4, which
     * is 0, so it is false; hasFlag(SOUND) tests 59 & 1, which is 1, so it is true.
     */
    static boolean hasFlag(int f) {
        return (flags & (1L << f)) != 0;
    }

    static void setFlag(int f) {
        flags |= (1L << f);
    }

    static void clearFlag(int f) {
        flags &= (~(1L << f));
    }

    static void xorFlag(int f) {
        flags ^= 1L << f;
    }

    /**
     * Replaces all three arrays with new ones of Target.MAX_LEVELS entries, so references still
     * held to the old arrays no longer see updates.
     */
    static void resetGame() {
        bestTimes = new int[Target.MAX_LEVELS];
        for (int i = 0; i < Target.MAX_LEVELS; i++) {
            bestTimes[i] = 3600000;
        }
        bestScores = new int[Target.MAX_LEVELS];
        for (int i = 0; i < Target.MAX_LEVELS; i++) {
            bestScores[i] = 0;
        }
        classic_completed = new boolean[Target.MAX_LEVELS];
        for (int i = 0; i < Target.MAX_LEVELS; i++) {
            classic_completed[i] = false;
        }
    }

    /**
     * Starts at 8 and adds one per level with a positive best score, and stops counting once it
     * reaches Target.MAX_LEVELS; e.g. three scored levels give 11.
     */
    static int getUnlockedLevels() {
        int unlocked = 8;
        for (int i = 0; i < Target.MAX_LEVELS && unlocked < Target.MAX_LEVELS; i++) {
            if (bestScores[i] > 0) {
                unlocked++;
            }
        }
        return unlocked;
    }

    static boolean gameSaveExists(int mode) {
        String gametype = "";
        switch (mode) {
            case Game.MODE_CLASSIC:
                gametype = "game_classic";
                break;
            case Game.MODE_TIME:
                gametype = "game_time";
                break;
            case Game.MODE_ENDLESS:
                gametype = "game_endless";
                break;
            case Game.MODE_CHALLENGE:
                gametype = "game_challenge";
                break;
        }
        // A save exists if App.activity.fileList() has an entry named exactly like the mode key;
        // the loop stops at the first match.
        String[] files = App.activity.fileList();
        int i = 0;
        while (i < files.length && gametype.compareTo(files[i]) != 0) {
            i++;
        }
        return !(i >= files.length);
    }

    static void eraseGameSave(int mode) {
        try {
            String gametype = "";
            switch (mode) {
                case Game.MODE_CLASSIC:
                    gametype = "game_classic";
                    break;
                case Game.MODE_TIME:
                    gametype = "game_time";
                    break;
                case Game.MODE_ENDLESS:
                    gametype = "game_endless";
                    break;
                case Game.MODE_CHALLENGE:
                    gametype = "game_challenge";
                    break;
            }
            // Deletes the whole record store for the mode; errors are ignored.
            RecordStore.deleteRecordStore(gametype);
        } catch (Throwable t) {
        }
    }

    /**
     * Integer division of epoch milliseconds gives a day number that changes once per UTC day.
     * E.g. lastDay 19675 and current day 19676 reset hints to 5 and shuffles to 3. The counts are
     * set, not added, so unused ones do not carry over.
     */
    public static void checkDay() {
        final long currDay = System.currentTimeMillis() / (1000 * 60 * 60 * 24);

        if (currDay > lastDay) {


            freeHintNumber = 5;
            freeShuffleNumber = 3;

            lastDay = currDay;
            Settings.save();

        }
    }
    public static boolean useRewardedVideo() {
        return useRewardedVideo;
    }

    /**
     * Counts up to three per level: one each for a positive score, a time below 3600000 and a
     * classic completion. E.g. a level with score 1200, time 95000 and a completion adds 3.
     */
    public static int getCompletedLevels() {
        int c = 0;
        for (int i = 0; i < Target.MAX_LEVELS; i++) {
            if (Settings.bestScores[i] > 0) c++;
            if (Settings.bestTimes[i] < 3600000) c++;
            if (Settings.classic_completed[i]) c++;

        }
        return c;
    }
}
