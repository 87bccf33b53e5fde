/*
 * Maps an integer ad type to an AdsType constant and builds the matching helper; only value 6 is
 * defined, and both lookups fall back to it with a warning.
 */
package com.galsatix.mahjong2.free.ads;

import android.util.Log;

import java.util.Arrays;
import java.util.List;

public class AdsType {
    private final static String TAG = "Mahjong_adsType";

    /**
     * The only defined type, and also the fallback for unknown values.
     */
    public static final AdsType Support6 = new AdsType(6);

    private int value = 0;

    public AdsType(int value) {
        this.value = value;
    }

    public static List<AdsType> getAll() {
        return Arrays.asList(Support6);
    }

    /**
     * An unknown value logs a warning and returns Support6, so parse never returns null.
     */
    public static AdsType parse(int value) {
        for (AdsType type: getAll()) {
            if (type.getValue() == value) {
                return type;
            }
        }

        Log.w(TAG, "AdsType not found for " + value);

        return Support6;
    }

    public static AdsHelperBase create(AdsType adsType) {
        AdsHelperBase res;

        // Identity comparison: new AdsType(6) is not Support6 and takes the warning branch, though
        // both branches build an Ads6Helper.
        if (adsType == Support6) {
            res = new Ads6Helper();
        }
        else {
            Log.w(TAG, "Unknown type: " + adsType);
            res = new Ads6Helper();
        }

        return res;
    }

    public int getValue() {
        return value;
    }
}
