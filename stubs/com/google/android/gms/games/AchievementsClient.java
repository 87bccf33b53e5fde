// Stand-in for the Play Games Services v2 SDK (com.google.android.gms:play-games-v2); a local player, no server.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashSet;
import java.util.Set;

/** Records unlocked achievements in memory for the process. */
public class AchievementsClient {
    /**
     * Unlocks live only in this process's memory and are lost on exit, whereas Play Games Services
     * keeps them on its server.
     */
    private static final Set<String> unlocked = new HashSet<>();

    private final Activity activity;

    AchievementsClient(Activity activity) {
        this.activity = activity;
    }

    public void unlock(String achievementId) {
        if (!GamesSignInClient.isSignedIn(activity)) {
            Log.i(GamesSignInClient.TAG, "unlock ignored, not signed in: " + achievementId);
            return;
        }
        boolean added;
        synchronized (unlocked) {
            added = unlocked.add(achievementId);
        }
        Log.i(GamesSignInClient.TAG, "unlock " + achievementId + (added ? "" : " (already unlocked)"));
    }

    public Task<Intent> getAchievementsIntent() {
        if (!GamesSignInClient.isSignedIn(activity)) {
            return Tasks.forException(new IllegalStateException("Not signed in"));
        }
        return Tasks.forResult(new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS"));
    }
}
