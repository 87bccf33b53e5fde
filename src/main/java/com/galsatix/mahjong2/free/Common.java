package com.galsatix.mahjong2.free;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Random;

/**
 * Shared helpers: the seeded random source, cyclic counters, resource readers and the record-store
 * save used by Settings.
 */
final class Common
{
    /**
     * Null until first use; setting it to null makes the next call pick a new seed, kept in
     * RandomBase so that the same deal can be made again from it.
     */
    static Random random;
    static long RandomBase;

    /**
     * Returns 0..n-1.
     */
    static int random(int n)
    {
        if (random == null)
        {
            RandomBase = System.currentTimeMillis();
            random = new Random(RandomBase);
        }
        return random.nextInt(n);
    }

    static void sleep(long ms)
    {
        try
        {
            Thread.sleep(ms);
        }
        catch (InterruptedException e)
        {
        }
    }

    static int minmax(int min, int value, int max)
    {
        return Math.max(min, Math.min(value, max));
    }

    /**
     * Steps forward through 0..count-1 and wraps from the last back to 0.
     */
    static int incRound(int value, int count)
    {
        return count > 0 ? (value + 1) % count : 0;
    }

    static int decRound(int value, int count)
    {
        return count > 0 ? (value + count - 1) % count : 0;
    }

    /**
     * Position of the highest set bit, or -1 when no bit is set.
     */
    static int getBitPos(int mask)
    {
        return 31 - Integer.numberOfLeadingZeros(mask);
    }

    static String[] splitString(String text)
    {
        return text.split("\n");
    }

    static String[] splitString(String text, CoolFont font, int width, short[] size)
    {
        return font.SplitString(text, width, size);
    }

    static byte[] createByteArrayFromResource(int id)
    {
        try
        {
            InputStream is = App.activity.getResources().openRawResource(id);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = is.read(buffer)) > 0; )
                bos.write(buffer, 0, n);
            is.close();
            return bos.toByteArray();
        }
        catch (Exception e)
        {
            TRACE("resource " + id + ": " + e);
            return null;
        }
    }

    /**
     * Layout: a short array count, then per array a short length and that many shorts, all
     * big-endian.
     */
    static short[][] createShortArraysFromResource(int id)
    {
        try
        {
            DataInputStream dis = new DataInputStream(App.activity.getResources().openRawResource(id));
            short[][] arrays = new short[dis.readShort()][];
            for (int i = 0; i < arrays.length; i++)
            {
                arrays[i] = new short[dis.readShort()];
                for (int j = 0; j < arrays[i].length; j++)
                    arrays[i][j] = dis.readShort();
            }
            dis.close();
            return arrays;
        }
        catch (Exception e)
        {
            TRACE("resource " + id + ": " + e);
            return null;
        }
    }

    /**
     * Keeps one record per store: the data replaces the newest record, which is the one the
     * loaders read.
     */
    static void SaveRms(String name, byte[] data)
    {
        try
        {
            RecordStore rs = RecordStore.openRecordStore(name, true);
            if (rs.getNumRecords() > 0)
                rs.setRecord(rs.getNumRecords(), data, 0, data.length);
            else
                rs.addRecord(data, 0, data.length);
            closeRecordStore(rs);
        }
        catch (Exception e)
        {
            TRACE("SaveRms " + name + ": " + e);
        }
    }

    static void closeRecordStore(RecordStore rs)
    {
        if (rs == null)
            return;
        try
        {
            rs.closeRecordStore();
        }
        catch (Exception e)
        {
            TRACE("closeRecordStore: " + e);
        }
    }

    static void TRACE(String s)
    {
        Log.d("Mahjong", s);
    }
}
