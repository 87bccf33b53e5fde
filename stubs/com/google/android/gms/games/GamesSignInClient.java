// Stand-in for the Play Games Services v2 SDK (com.google.android.gms:play-games-v2); a local player, no server.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/** Signs a local player in when the network is connected; as with a device account, it stays signed in (kept in the app's data). */
public class GamesSignInClient {
    static final String TAG = "PlayGames";
    private final Activity activity;

    GamesSignInClient(Activity activity) {
        this.activity = activity;
    }

    static boolean isSignedIn(Context context) {
        return prefs(context).getBoolean("signed_in", false);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("play_games_standin", Context.MODE_PRIVATE);
    }

    public Task<AuthenticationResult> isAuthenticated() {
        final TaskCompletionSource<AuthenticationResult> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                source.setResult(new AuthenticationResult(isSignedIn(activity)));
            }
        });
        return source.getTask();
    }

    public Task<AuthenticationResult> signIn() {
        final TaskCompletionSource<AuthenticationResult> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Sign-in succeeds on any connected network with no account prompt, unlike Play
                // Games Services, whose signIn shows its sign-in UI, which the player can cancel.
                ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
                if (info == null || !info.isConnected()) {
                    Log.i(TAG, "signIn failed: network not connected");
                    source.setException(new IllegalStateException("Sign-in failed: network not connected"));
                    return;
                }
                prefs(activity).edit().putBoolean("signed_in", true).apply();
                Log.i(TAG, "signIn: local player signed in");
                source.setResult(new AuthenticationResult(true));
            }
        });
        return source.getTask();
    }
}
