/*
 * Stand-in for Google Play games' achievement; the server is not rebuilt here.
 */
package com.google.android.gms.games.achievement;

public class Achievement {

    public static final int STATE_UNLOCKED = 0;

    private final String mAchievementId;
    private final int mState;

    public Achievement(String achievementId, int state) {
        mAchievementId = achievementId;
        mState = state;
    }

    public String getAchievementId() {
        return mAchievementId;
    }

    public int getState() {
        return mState;
    }
}
