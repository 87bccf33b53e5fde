/*
 * Supplies AdsNHelper with the Support6 banner setup: six ad unit ids, the preference key
 * Ads6CurrentRating and a starting rating of 2. The base class reads these values through the
 * overridden hooks, and this class holds no other logic.
 */
package com.galsatix.mahjong2.free.ads;

import android.util.Log;

import java.util.Arrays;
import java.util.List;

public class Ads6Helper extends AdsNHelper {
    private static final String TAG = "Mahjong_ads6";

    private final String Mahjong2BannerS1 = "ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_S1";
    private final String Mahjong2BannerS2 = "ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_S2";
    private final String Mahjong2BannerS3 = "ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_S3";
    private final String Mahjong2BannerS4 = "ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_S4";
    private final String Mahjong2BannerS5 = "ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_S5";
    private final String Mahjong2BannerS6 = "ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_S6";
    /**
     * The order runs from S6 first down to S1 last.
     */
    private final List<String> CurrentList = Arrays.asList(Mahjong2BannerS6, Mahjong2BannerS5,
            Mahjong2BannerS4, Mahjong2BannerS3, Mahjong2BannerS2, Mahjong2BannerS1);
    public static final String Ads6CurrentRating = "Ads6CurrentRating";

    public Ads6Helper() {
        super();
        Log.i(TAG, "Ads6Helper");
    }

    @Override
    public AdsType getAdsType() {
        return AdsType.Support6;
    }

    @Override
    String getPrefCurrentRating() {
        return Ads6CurrentRating;
    }

    @Override
    List<String> getCurrentList() {
        return CurrentList;
    }

    /**
     * Fixed value 2, given to the base class as its starting rating.
     */
    @Override
    int getStartCurrentRating() {
        return 2;
    }
}
