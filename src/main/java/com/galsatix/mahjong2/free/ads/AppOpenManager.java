/*
 * Loads a full-screen app-open ad and shows it each time the app process returns to the
 * foreground. The constructor registers the instance twice: as activity callbacks, which keep
 * currentActivity pointing at the last started or resumed activity, and as a process lifecycle
 * observer, whose ON_START calls showAdIfAvailable. At most one loaded ad is held; it counts as
 * usable for four hours, and after it is dismissed or fails to show it is dropped and a new load
 * starts. stop undoes both registrations.
 */
package com.galsatix.mahjong2.free.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.galsatix.mahjong2.free.App;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

	/**
	 * When true, the next process ON_START clears it and skips the show, so other code can
	 * suppress exactly one ad; the constructor resets it to false.
	 */
	public static boolean disableOnce = false;

	/**
	 * Chooses the debug ad unit over the release one when fetchAd builds its load call.
	 */
	public static boolean TEST_ADS2 = false;

	private static final String AD_UNIT_ID_DEBUG = "ca-app-pub-3940256099942544/3419835294";
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";


	private static final String LOG_TAG = "main AppOpenManager";

	private static final String TAG = "Mahjong_AppOpenManager";


	private AppOpenAd appOpenAd = null;
	private AppOpenAd.AppOpenAdLoadCallback loadCallback;
	private final Application myApplication;

	/**
	 * Static, so it is shared across instances; set true once the ad is on screen and false on
	 * dismissal, and it blocks a second show meanwhile.
	 */
	private static boolean isShowingAd = false;

	/**
	 * Keep track of the time an app open ad is loaded to ensure you don't show an expired ad.
	 */
	private long loadTime = 0;

	/**
	 * Constructor.
	 */
	public AppOpenManager(Application myApplication) {
		this.myApplication = myApplication;
		disableOnce = false;
		this.myApplication.registerActivityLifecycleCallbacks(this);
		ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
	}

	/**
	 * Removes the activity callbacks and the process-lifecycle observer added in the constructor.
	 */
	public void stop(){
		this.myApplication.unregisterActivityLifecycleCallbacks(this);
		ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
		currentActivity = null;
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	public void onStart() {
		// The flag is consumed here, so only one foreground entry is skipped per set.
		if(disableOnce) {
			disableOnce = false;
			return;
		}
		// ON_START reaches this observer when the process moves to the foreground, which covers a
		// cold start and a return from the background.
		showAdIfAvailable();
		Log.d(LOG_TAG, "onStart");
	}

	/**
	 * Builds an ad request.
	 */
	private AdRequest getAdRequest(){
		return new AdRequest.Builder().build();
	}

	private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
		// Example: loaded at time T and checked at T plus 3 hours gives 10,800,000 ms, which is
		// below 4 × 3,600,000 = 14,400,000, so the ad is still fresh; at T plus 5 hours it is not.
		long dateDifference = (new Date()).getTime() - this.loadTime;
		long numMilliSecondsPerHour = 3600000;
		return (dateDifference < (numMilliSecondsPerHour * numHours));
	}

	/**
	 * Check if ad exists and can be shown.
	 */
	public boolean isAdAvailable() {
		return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
	}

	public void fetchAd() {
		// Have unused ad, no need to fetch another.
		if (isAdAvailable()) {
			return;
		}

		loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
			@Override
			public void onAdLoaded(AppOpenAd ad) {
				super.onAdLoaded(ad);
				appOpenAd = ad;
				appOpenAd.setOnPaidEventListener(new OnPaidEventListener() {
					@Override
					public void onPaidEvent(AdValue adValue) {
						App.logPaidEvent(adValue, "appOpen");
					}
				});
				// Stamped only on a successful load, so the four-hour freshness window starts when
				// the ad arrives, not when it was requested.
				loadTime = (new Date()).getTime();
			}

			@Override
			public void onAdFailedToLoad(LoadAdError e) {
				super.onAdFailedToLoad(e);
				// A failed load is only logged; the next showAdIfAvailable or dismissal calls
				// fetchAd again.
				Log.i(TAG,"onAdFailedToLoad:("+e.getCode()+"):"+e.getMessage());
			}
		};
		AdRequest request = getAdRequest();
		AppOpenAd.load(
				myApplication, TEST_ADS2?AD_UNIT_ID_DEBUG:AD_UNIT_ID, request,
				loadCallback);
	}

	/** Current activity. */
	private Activity currentActivity;

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

	@Override
	public void onActivityStarted(Activity activity) {
		currentActivity = activity;
	}

	@Override
	public void onActivityResumed(Activity activity) {
		currentActivity = activity;
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

	@Override
	public void onActivityDestroyed(Activity activity) {
		// Cleared when an activity is destroyed; the next start or resume sets it again.
		currentActivity = null;
	}

	/**
	 * Shows the ad if one isn't already showing.
	 */
	public void showAdIfAvailable() {
		if (!isShowingAd && isAdAvailable()) {
			try {
				// No show without an activity from App, or while App still needs its privacy
				// screen; an exception from these checks is logged and the show goes on.
				if (App.getActivity() == null) return;
				if (App.privacy_screen_needed) return;
			} catch (Exception e) {
				Log.e(TAG, "showAdIfAvailable failed", e);
			}

			// Keeps an app-open ad from opening on top of an interstitial that is already showing.
			if (Ads3Interstitial.isShowing) {
				return;
			}

			Log.d(LOG_TAG, "Will show ad.");
			FullScreenContentCallback fullScreenContentCallback =
					new FullScreenContentCallback() {
						@Override
						public void onAdDismissedFullScreenContent() {
							// Dismissal drops the used ad, releases the showing flag and preloads
							// the next one.
							appOpenAd = null;
							isShowingAd = false;
							fetchAd();
						}

						// An ad that fails to show is dropped and a replacement load begins.
						@Override
						public void onAdFailedToShowFullScreenContent(AdError adError) {
							appOpenAd = null;
							fetchAd();
						}

						@Override
						public void onAdShowedFullScreenContent() {
							isShowingAd = true;
						}
					};
			// The callback is attached before show so that the show, dismiss and failure events
			// reach it.
			appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
			appOpenAd.show(currentActivity);
		} else {
			Log.d(LOG_TAG, "Can not show ad.");
			// When nothing can be shown, a load starts so that a later foreground entry has an ad
			// ready.
			fetchAd();
		}
	}

}
