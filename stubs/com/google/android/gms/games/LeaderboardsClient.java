// Stand-in for the Play Games Services v2 SDK (com.google.android.gms:play-games-v2); a local player, no server.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

/** Keeps the best score per leaderboard in memory for the process. */
public class LeaderboardsClient {
    /**
     * Scores stay in this process's memory and vanish on exit; Play Games Services stores them on
     * its server per player.
     */
    private static final Map<String, Long> bestScores = new HashMap<>();

    private final Activity activity;

    LeaderboardsClient(Activity activity) {
        this.activity = activity;
    }

    public void submitScore(String leaderboardId, long score) {
        if (!GamesSignInClient.isSignedIn(activity)) {
            Log.i(GamesSignInClient.TAG, "submitScore ignored, not signed in: " + leaderboardId + "=" + score);
            return;
        }
        synchronized (bestScores) {
            Long best = bestScores.get(leaderboardId);
            if (best == null || score > best) {
                bestScores.put(leaderboardId, score);
                best = score;
            }
            Log.i(GamesSignInClient.TAG, "submitScore " + leaderboardId + "=" + score + ", best=" + best);
        }
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        if (!GamesSignInClient.isSignedIn(activity)) {
            return Tasks.forException(new IllegalStateException("Not signed in"));
        }
        return Tasks.forResult(new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS"));
    }
}
