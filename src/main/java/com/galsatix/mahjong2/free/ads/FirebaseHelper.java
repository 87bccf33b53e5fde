/*
 * Sets up Firebase: init starts FirebaseApp and enables analytics, then calls initRemoteConfig,
 * which fetches remote config in the background. On a successful fetch the values are activated
 * and the ads6 banner flag is passed to AdsHelperBase. Callers read the result through the static
 * FirebaseRemoteConfigLoaded and FirebaseRemoteConfigFailed flags, and both stay false until the
 * fetch completes.
 */
package com.galsatix.mahjong2.free.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.galsatix.mahjong2.free.App;

public class FirebaseHelper {

	private static FirebaseHelper instance = new FirebaseHelper();
	private FirebaseAnalytics mFirebaseAnalytics;

	public static FirebaseRemoteConfig mFirebaseRemoteConfig;
	/**
	 * Becomes true only when the fetch succeeds and App has an activity; a success with no
	 * activity leaves both flags false.
	 */
	public static boolean FirebaseRemoteConfigLoaded = false;
	public static boolean FirebaseRemoteConfigFailed = false;

	private static final String ADS6_BANNER = "show_banner_ads6";

	public static FirebaseAnalytics init(Context context){
		// FirebaseApp must be initialized before the analytics and remote config instances are
		// requested.
		FirebaseApp.initializeApp(context);
		instance.mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
		instance.mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
		FirebaseHelper.initRemoteConfig(context);

		return instance.mFirebaseAnalytics;
	}

	public static void initRemoteConfig(Context context){
		mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
		FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
		mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
		// Minimum fetch interval in seconds, one hour; within it, cached values are used instead
		// of a new server request.
		long cacheExpiration = 3600;
		mFirebaseRemoteConfig.fetch(cacheExpiration)
				.addOnCompleteListener(new OnCompleteListener<Void>() {
					@Override
					public void onComplete(Task<Void> task) {
						if (!task.isSuccessful()) {
							Log.i("Mahjong","FirebaseRemoteConfig Fetch Failed");
							FirebaseRemoteConfigFailed = true;
						} else {
							Log.i("Mahjong","FirebaseRemoteConfig Fetch Succeeded");
							// Activation makes the fetched values the ones that getBoolean reads.
							mFirebaseRemoteConfig.activate();
							Log.i("Mahjong","mFirebaseRemoteConfig: " + mFirebaseRemoteConfig.getBoolean(ADS6_BANNER));
							App activity = App.getActivity();
							if (activity == null) return;
							// The fetched boolean switches the ads6 banner on or off.
							AdsHelperBase.setIsBannerAds6(mFirebaseRemoteConfig.getBoolean(ADS6_BANNER),activity);
							FirebaseRemoteConfigLoaded = true;
						}
					}
				});
	}


}
