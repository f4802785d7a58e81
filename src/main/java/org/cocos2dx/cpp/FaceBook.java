/*
 * Logs an achieved-level app event through a logger that fnCreate builds, so fnCreate must run
 * before logAchieveLevelEvent; the level string goes under the standard level parameter.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;

/**
 * Sends the game's events to Facebook app events.
 */
public class FaceBook {

    private AppEventsLogger m_Logger = null;

    public void fnCreate(AppActivity activity) {
        m_Logger = AppEventsLogger.newLogger(activity);
    }

    public void logAchieveLevelEvent(String czLevel) {
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_LEVEL, czLevel);
        m_Logger.logEvent(AppEventsConstants.EVENT_NAME_ACHIEVED_LEVEL, params);
    }
}
