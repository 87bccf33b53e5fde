/*
 * Loads one rewarded ad at a time into the App activity and loads a new one after each ad is
 * shown. callRequestNew refuses to start while a load is pending or an ad is held.
 * onAdFailedToLoad handles a failure in one of two ways: with multipleRequests set, it falls back
 * at once to the next of three ad unit ids; otherwise, it retries no sooner than CALL_TIMEOUT ms
 * after the last request. Showing an ad clears the App's copy and preloads the next one.
 */
package com.galsatix.mahjong2.free.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.galsatix.mahjong2.free.App;
import com.galsatix.mahjong2.free.ScreenObject;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Ads3RewardedVideo {
    private static final String TAG = "Mahjong_rv3";
    private final String RewardedVideoS1 = "ca-app-pub-XXXXXXXXXXXXXXXX/REWARDED_S1";
    private final String RewardedVideoS2 = "ca-app-pub-XXXXXXXXXXXXXXXX/REWARDED_S2";
    private final String RewardedVideoS3 = "ca-app-pub-XXXXXXXXXXXXXXXX/REWARDED_S3";
    /**
     * Set when the load is actually issued on the UI thread; it is the base for spacing retries.
     */
    private long lastCall;
    private Timer callAdsRequest;
    private boolean SessionStart;
    private String adsId;
    private final List<String> CurrentList = Arrays.asList(RewardedVideoS3, RewardedVideoS2, RewardedVideoS1);
    private int CurrentRating6Local = 0;
    /**
     * Set by callRequest: true allows immediate fallback through the list, while false keeps the
     * first id and uses only timed retries.
     */
    private boolean multipleRequests;
    public static int CALL_TIMEOUT = 60000; // min 1

    RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onAdLoaded(RewardedAd ad) {
            Log.i(TAG, "onAdLoaded");
            App context = App.getActivity();
            if (context != null) {
                context.videoAd = ad;
                context.videoAd.setOnPaidEventListener(paidEventListenerVideo);
                context.videoLoaded = true;
            }

            ad.setFullScreenContentCallback(contentCallback);
            SessionStart = false;
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            Log.i(TAG, "onAdFailedToLoad:(" + loadAdError.getCode() + "):" + loadAdError.getMessage());
            Log.i(TAG, "onAdFailedToLoad, multipleRequests:" + multipleRequests);
            App context = App.getActivity();
            if (context != null) {
                context.videoLoaded = false;
            }

            // A failure for a load that was not started here, or was already handled, is ignored.
            if (!SessionStart) {
                Log.i(TAG, "onAdFailedToLoad skeep");

                return;
            }
            SessionStart = false;

            // Example with multipleRequests set: failures at index 0 and 1 reload at once with
            // index 1 and then 2. A failure at index 2 falls through to the timed retry, which
            // keeps using index 2.
            if (CurrentRating6Local < 2 && multipleRequests) {
                CurrentRating6Local++;
                callRequestNew();
                return;
            }

            long del = System.currentTimeMillis() - lastCall;
            Log.i(TAG, "del=" + del);
            // Example: with 60000 ms, a failure 10000 ms after lastCall schedules the retry in
            // 50000 ms; retries keep repeating while failures continue.
            if (del > CALL_TIMEOUT) {
                callRequestNew();
            } else {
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
    };

    OnPaidEventListener paidEventListenerVideo = new OnPaidEventListener() {
        @Override
        public void onPaidEvent(AdValue value) {
            App.logPaidEvent(value, "video");
        }
    };

    /**
     * Resets the fallback index and stores the mode, then loads; no load starts if an ad is
     * already held or loading.
     */
    public void callRequest(boolean multipleRequest) {
        Log.i(TAG, "callRequest:" + multipleRequest);
        CurrentRating6Local = 0;
        multipleRequests = multipleRequest;

        callRequestNew();
    }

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

    public void callRequestNew() {
        final App context = App.getActivity();
        if (context == null) {
            Log.i(TAG, "skeep loadAds");
            return;
        }
        // An ad the App still holds must be shown before another one is loaded.
        if (context.videoAd != null) {
            return;
        }

        int indexAds = Math.min(CurrentRating6Local, CurrentList.size() - 1);
        adsId = CurrentList.get(indexAds);
        final AdRequest adRequest = context.getAdRequest();
        if (adRequest == null) return;

        if (SessionStart) {
            Log.w(TAG, "already loading!");
            return;
        }
        if (context.videoLoaded) {
            Log.w(TAG, "video already loaded!");
            return;
        }

        // SessionStart is set when the load is queued, so a second call before it runs is
        // rejected; lastCall is set when the load is actually issued on the UI thread.
        SessionStart = true;
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RewardedAd.load(context, adsId, adRequest, loadCallback);
                // The label shows S3 for index 0, S2 for 1 and S1 for 2, matching CurrentList.
                Log.i(TAG, "adRequest: S" + (3 - CurrentRating6Local) + ", " + adsId);
                lastCall = System.currentTimeMillis();
            }
        });
    }

    FullScreenContentCallback contentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
        }

        @Override
        public void onAdShowedFullScreenContent() {
            Log.i(TAG, "onAdShowedFullScreenContent");
            // Both App fields are cleared before callRequestNew runs, because its guards would
            // otherwise return without loading. The index is not reset, so the preload uses the
            // last id tried.
            App.getActivity().videoAd = null;
            App.getActivity().videoLoaded = false;
            ScreenObject.menu.rewardedVideoClosed();
            callRequestNew(); // preload
            super.onAdShowedFullScreenContent();
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();
        }
    };
}
