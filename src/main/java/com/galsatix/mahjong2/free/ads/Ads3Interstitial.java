/*
 * Loads interstitial ads into the App activity and falls back through three ad unit ids in list
 * order when a load fails. callRequest starts a session at the first id. onAdFailedToLoad advances
 * CurrentRating6Local and retries through callRequestNew, at least CALL_TIMEOUT ms after the
 * previous request. After an ad is dismissed the index resets and the next ad is preloaded.
 * SessionStart marks a pending load, so only a load this class issued can trigger retries. Loads
 * are posted to the UI thread, while timed retries start on a Timer thread.
 */
package com.galsatix.mahjong2.free.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.galsatix.mahjong2.free.App;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Ads3Interstitial {
    private static final String TAG = "Mahjong_inter3";
    private final String SmartInterstitialS1 = "ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_S1";
    private final String SmartInterstitialS2 = "ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_S2";
    private final String SmartInterstitialS3 = "ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_S3";
    /**
     * The list order is the fallback order: index 0 is tried first and index 2 last.
     */
    private final List<String> CurrentList = Arrays.asList(SmartInterstitialS3, SmartInterstitialS2, SmartInterstitialS1);
    /**
     * True from the moment a load is issued until its load callback runs; a failure that arrives
     * while it is false is logged and ignored.
     */
    private boolean SessionStart;
    private String adsId;
    /**
     * Time of the latest request, used to space the retries.
     */
    private long startCall;
    /**
     * Holds the pending delayed retry, if any; stopTimer cancels it before a new one is scheduled,
     * so only one retry is ever queued.
     */
    private Timer callAdsRequest;
    /**
     * Index into CurrentList for the next request, kept between 0 and 2.
     */
    private int CurrentRating6Local = 0;
    public static final String Ads6CurrentRating = "SmartInterstitialCurrentRating";
    /**
     * Minimum gap in ms between requests; it is public and not final, so other code can change it.
     */
    public static int CALL_TIMEOUT = 4000;

    OnPaidEventListener paidEventListenerInter = new OnPaidEventListener() {
        @Override
        public void onPaidEvent(AdValue value) {
            App.logPaidEvent(value, "interstitial");
        }
    };
    public static boolean isShowing;

    InterstitialAdLoadCallback interstitialAdLoadCallback = new InterstitialAdLoadCallback() {
        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
            super.onAdLoaded(interstitialAd);
            Log.i(TAG, "onAdLoaded");
            App context = App.getActivity();

            if (context != null) {
                context.interstitialLoaded = true;
                context.interstitial = interstitialAd;
            }
            interstitialAd.setOnPaidEventListener(paidEventListenerInter);

            interstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
            // Clearing SessionStart ends the session, so a later failure callback no longer starts
            // a retry.
            if (SessionStart) {
                SessionStart = false;
            } else {
                Log.i(TAG, "onAdsLoaded skeep");
            }
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            Log.i(TAG, "onAdFailedToLoad:(" + loadAdError.getCode() + "):" + loadAdError.getMessage());

            if (SessionStart) {
                SessionStart = false;

                // Allows two fallbacks per session: a failure at index 0 moves to 1, and a failure
                // at 1 moves to 2. A failure at index 2 stops retrying until callRequest or a
                // dismissal starts again.
                if (CurrentRating6Local < 2) {
                    CurrentRating6Local++;
                    long del = System.currentTimeMillis() - startCall;
                    Log.i(TAG, "del=" + del);
                    // Example: a failure 1500 ms after startCall schedules the retry 2500 ms
                    // later, while a failure after 5000 ms retries at once.
                    if (del > CALL_TIMEOUT) {
                        callRequestNew();
                    } else {
                        // retry once the minimum interval since the last request has passed
                        stopTimer();
                        callAdsRequest = new Timer();
                        callAdsRequest.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                callRequestNew();
                            }
                        }, CALL_TIMEOUT - del);
                    }
                }
            } else {
                Log.i(TAG, "onAdFailedToLoad skeep");
            }
        }
    };

    /**
     * Always starts from the first list entry and discards any fallback progress; the AdRequest is
     * fetched inside the UI-thread runnable.
     */
    public void callRequest(final App context) {
        CurrentRating6Local = 0;

        // With the index just reset to 0, this always picks CurrentList.get(0).
        int indexAds = Math.min(CurrentRating6Local, CurrentList.size() - 1);
        adsId = CurrentList.get(indexAds);
        Log.i(TAG, "adRequest (first) S3");
        SessionStart = true;
        startCall = System.currentTimeMillis();
        context.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                InterstitialAd.load(context, adsId, context.getAdRequest(), interstitialAdLoadCallback);
            }
        });
    }

    FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);

        }

        @Override
        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();
            // Marks the ad as used, so the App no longer reports a ready interstitial.
            isShowing = true;
            App context = App.getActivity();
            if (context != null) {
                context.interstitialLoaded = false;
            }
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            isShowing = false;
            App context = App.getActivity();
            if (context != null) {
                context.interstitialLoaded = false;
                // The index is reset before preloading so the next session starts again from the
                // first id; all of this is skipped when no activity is available.
                CurrentRating6Local = 0;
                callRequestNew();
            }
            super.onAdDismissedFullScreenContent();
        }
    };

    private void stopTimer() {
        try {
            if (callAdsRequest != null) {
                callAdsRequest.cancel();
                callAdsRequest = null;
            }
        } catch (Exception e) {
            Log.i(TAG, "stopTimer failed", e);
        }
    }

    /**
     * Unlike callRequest, this keeps the current index, so retries move down the list. It returns
     * without loading, and without setting SessionStart, when there is no activity or no
     * AdRequest.
     */
    private void callRequestNew() {
        final App context = App.getActivity();
        if (context == null) {
            Log.i(TAG, "skip loadAds");
            return;
        }

        int indexAds = Math.min(CurrentRating6Local, CurrentList.size() - 1);
        adsId = CurrentList.get(indexAds);
        final AdRequest adRequest = context.getAdRequest();
        if (adRequest == null) {
            return;
        }

        SessionStart = true;
        startCall = System.currentTimeMillis();
        context.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                InterstitialAd.load(context, adsId, adRequest, interstitialAdLoadCallback);
            }
        });
    }
}
