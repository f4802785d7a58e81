/*
 * Stand-in for Google Play games' achievements, the game's server, which is not rebuilt here. It
 * keeps each player's achievements and their states in memory for the process.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AchievementsClient {

    public static final String ACTION_VIEW_ACHIEVEMENTS = "com.google.android.gms.games.VIEW_ACHIEVEMENTS";

    private static final Map<String, Map<String, Integer>> sStatesByPlayer = new HashMap<>();

    private final Map<String, Integer> mStates;

    AchievementsClient(String playerId) {
        synchronized (sStatesByPlayer) {
            mStates = sStatesByPlayer.computeIfAbsent(playerId, id -> new LinkedHashMap<>());
        }
    }

    public void unlock(String id) {
        synchronized (sStatesByPlayer) {
            mStates.put(id, Achievement.STATE_UNLOCKED);
        }
    }

    /**
     * Here forceReload is ignored and only ids unlocked in this process are listed. The real
     * client returns every achievement the game defines, including locked ones.
     */
    public Task<AnnotatedData<AchievementBuffer>> load(boolean forceReload) {
        List<Achievement> achievements = new ArrayList<>();
        synchronized (sStatesByPlayer) {
            for (Map.Entry<String, Integer> state : mStates.entrySet()) {
                achievements.add(new Achievement(state.getKey(), state.getValue()));
            }
        }
        return Tasks.forResult(new AnnotatedData<>(new AchievementBuffer(achievements)));
    }

    public Task<Intent> getAchievementsIntent() {
        return Tasks.forResult(new Intent(ACTION_VIEW_ACHIEVEMENTS));
    }
}
