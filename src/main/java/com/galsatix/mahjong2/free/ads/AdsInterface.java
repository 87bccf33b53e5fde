/*
 * Shared contract for ad helpers: ad type, input-view lifecycle hooks, load results, requests and
 * view release.
 */
package com.galsatix.mahjong2.free.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public interface AdsInterface {
    AdsType getAdsType();
    void onStartInputView(Context context);
    void onAdsLoaded(Context context);
    boolean onAdFailedToLoad(AdsHolderInterface adsHolder);
    void callRequest(AdsHolderInterface adsHolder, AdRequest adRequest);
    void onFinishInputView(Context context);
    void freeView();
}
