/*
 * Host of a banner view; AdsHelperBase's listener checks isActive before reporting a load success
 * or failure.
 */
package com.galsatix.mahjong2.free.ads;

import android.content.Context;
import android.view.View;

public interface AdsHolderInterface {
    Context getContext1();
    boolean isActive();
    void onAdFailedToLoad2(View view, boolean reCreate);
    void onAdsLoaded(View view);
    void ReCreateAdView(View view);
    void runOnUIThread(Runnable r);
}
