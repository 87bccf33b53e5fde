// Stand-in for the Play Games Services v2 SDK (com.google.android.gms:play-games-v2); a local player, no server.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/** Signs a local player in when the network is connected; the signed-in state lasts for the process. */
public class GamesSignInClient {
    static final String TAG = "PlayGames";
    static volatile boolean signedIn;
    private final Activity activity;

    GamesSignInClient(Activity activity) {
        this.activity = activity;
    }

    public Task<AuthenticationResult> isAuthenticated() {
        final TaskCompletionSource<AuthenticationResult> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                source.setResult(new AuthenticationResult(signedIn));
            }
        });
        return source.getTask();
    }

    public Task<AuthenticationResult> signIn() {
        final TaskCompletionSource<AuthenticationResult> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
                if (info == null || !info.isConnected()) {
                    Log.i(TAG, "signIn failed: network not connected");
                    source.setException(new IllegalStateException("Sign-in failed: network not connected"));
                    return;
                }
                signedIn = true;
                Log.i(TAG, "signIn: local player signed in");
                source.setResult(new AuthenticationResult(true));
            }
        });
        return source.getTask();
    }
}
