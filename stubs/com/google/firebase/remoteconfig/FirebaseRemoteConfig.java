// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config); there is no config server,
// so a fetch brings no values and every key keeps its default.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final FirebaseApp app;
    private Map<String, String> fetched;
    private Map<String, String> activated = new HashMap<>();

    private FirebaseRemoteConfig(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig(FirebaseApp.getInstance());
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /**
     * minimumFetchIntervalSeconds is ignored, so no throttling error occurs as it can with Remote
     * Config.
     */
    public synchronized Task<Void> fetch(long minimumFetchIntervalSeconds) {
        ConnectivityManager cm = (ConnectivityManager) app.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return Tasks.forException(new IOException("Remote config fetch failed: network not connected"));
        }
        fetched = new HashMap<>(); // no server: the fetch returns no values
        return Tasks.forResult(null);
    }

    public synchronized Task<Boolean> activate() {
        if (fetched == null) {
            return Tasks.forResult(false);
        }
        activated = fetched;
        fetched = null;
        return Tasks.forResult(true);
    }

    public synchronized boolean getBoolean(String key) {
        String value = activated.get(key);
        // Accepts only true or 1; Remote Config also treats yes, on and similar as true.
        return value != null && (value.equalsIgnoreCase("true") || value.equals("1"));
    }
}
