/*
 * Gives banner helpers default, mostly empty implementations of AdsInterface plus shared setup.
 * createAdsHelper picks the concrete helper from a stored ads-type preference and falls back to
 * Ads6Helper. Subclasses build the ad view, and the shared adListener forwards load results to the
 * registered AdsHolderInterface only while it is active. Static methods cache a stored yes/no
 * banner flag.
 */
package com.galsatix.mahjong2.free.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class AdsHelperBase implements AdsInterface {
    private static final String TAG = "Mahjong_AdsHelperBase";
    private static final String prefCurrentAdsType = "prefCurrentAdsType";
    /**
     * Set only when createAdsHelper finds a stored type above 0; it stays null otherwise.
     */
    private static AdsType currentAdsType;
    private static final String prefIsAds6 = "prefIsAds6";
    /**
     * Cached flag that stays null until a stored value is read or set.
     */
    private static Boolean isAds6;

    private Boolean IsAdsLoaded = null;
    protected AdsHolderInterface adsHolder;

    public static AdsType getCurrentAdsType() {
        return currentAdsType;
    }

    /**
     * Returns null when the preference is missing or empty, and reads it again on the next call.
     * Once a value is found, the cached result is reused.
     */
    public static Boolean IsBannerAds6(Context context) {
        if (isAds6 == null) {
            String val = PreferenceManager.getDefaultSharedPreferences(context).getString(prefIsAds6, "");
            if (!val.isEmpty()) {
                isAds6 = val.equals("1");
            }
        }
        Log.i("Mahjong", "IsBannerAds6: " + isAds6);
        return isAds6;
    }

    public static void setIsBannerAds6(boolean b, Context context) {
        Log.i("Mahjong", "setIsBannerAds6: " + b);
        isAds6 = b;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Stored as "1" or "0"; IsBannerAds6 treats any stored value other than "1" as false.
        // apply writes the change in the background.
        prefs.edit().putString(prefIsAds6, isAds6 ? "1" : "0").apply();
    }

    @Override
    public AdsType getAdsType() {
        return AdsType.Support6;
    }

    @Override
    public void onStartInputView(Context context) {
        // Only the first call sets the flag; later calls leave it as it is.
        if (IsAdsLoaded == null) {
            IsAdsLoaded = true;
        }
    }

    public View createAdsView(AdsHolderInterface _adsHolder) {
        adsHolder = _adsHolder;
        return null;
    }

    protected AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            // A holder that is missing or no longer active gets no callback.
            if (adsHolder != null && adsHolder.isActive()) {
                Log.i(TAG, "AdListener onAdLoaded");
                onAdsLoaded(adsHolder.getContext1());
                adsHolder.onAdsLoaded(getAdsView());
            }
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            Log.i(TAG, "onAdFailedToLoad:(" + loadAdError.getCode() + "):" + loadAdError.getMessage());
            Log.i(TAG, "AdListener onAdFailedToLoad: " + loadAdError.getMessage() + ", " + adsHolder);

            if (adsHolder != null && adsHolder.isActive()) {
                // reCreate is false only for error code 1000.
                adsHolder.onAdFailedToLoad2(getAdsView(), loadAdError.getCode() != 1000);
            } else {
                Log.i(TAG, "onAdFailedToLoad out");
            }
        }
    };

    public void callRequest(AdsHolderInterface _adsHolder, AdRequest adRequest) {

    }

    @Override
    public boolean onAdFailedToLoad(AdsHolderInterface _adsHolder) {
        return false;
    }

    @Override
    public void onAdsLoaded(Context context) {
    }

    /**
     * Same as createAdsView; both store the holder before the subclass builds its view.
     */
    public View ReCreateAdView(AdsHolderInterface _adsHolder) {
        adsHolder = _adsHolder;
        return createAdsView(_adsHolder);
    }

    public View getAdsView() {
        return null;
    }

    /**
     * A missing preference (-1) or any value of 0 or below gives an Ads6Helper. So does a value
     * that AdsType.parse cannot map.
     */
    public static AdsHelperBase createAdsHelper(Context context, AdsHelperBase helper) {
        int adsTypeInt = -1;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        adsTypeInt = prefs.getInt(prefCurrentAdsType, -1);
        Log.i(TAG, "adsTypeInt=" + adsTypeInt);
        if (adsTypeInt <= 0) {
            return new Ads6Helper();
        } else {
            currentAdsType = AdsType.parse(adsTypeInt);
            if (currentAdsType == null) {
                return new Ads6Helper();
            } else {
                return AdsType.create(currentAdsType);
            }
        }
    }

    @Override
    public void onFinishInputView(Context context) {
    }

    @Override
    public void freeView() {

    }
}
