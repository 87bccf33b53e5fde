// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads); no real ads are served.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenAd {
    private RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        load(context, new RewardedAd(), loadCallback);
    }

    public void show(Activity activity, final OnUserEarnedRewardListener rewardListener) {
        show(activity, rewardListener == null ? null : new Runnable() {
            @Override
            public void run() {
                // An empty RewardItem; the Mobile Ads SDK's carries a type and amount.
                rewardListener.onUserEarnedReward(new RewardItem());
            }
        });
    }
}
