/*
 * Stand-in for Google Play games' leaderboards, the game's server, which is not rebuilt here. It
 * keeps each player's best score per board in memory and logs each score it takes, as the
 * server's console would show it.
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class LeaderboardsClient {

    public static final String ACTION_VIEW_LEADERBOARDS = "com.google.android.gms.games.VIEW_LEADERBOARDS";

    static final String TAG = "Leaderboards";

    private static final Map<String, Map<String, Long>> sBestByPlayer = new HashMap<>();

    private final String mPlayerId;

    LeaderboardsClient(String playerId) {
        mPlayerId = playerId;
    }

    public void submitScore(String leaderboardId, long score) {
        long best;
        synchronized (sBestByPlayer) {
            best = sBestByPlayer.computeIfAbsent(mPlayerId, id -> new HashMap<>())
                    .merge(leaderboardId, score, Math::max);
        }
        Log.i(TAG, "score " + score + " on " + leaderboardId + " by " + mPlayerId + ", best " + best);
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return Tasks.forResult(new Intent(ACTION_VIEW_LEADERBOARDS));
    }
}
