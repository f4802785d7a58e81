/*
 * Logs named analytics events through the instance that fnCreate fetches, which must happen before
 * any send.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sends the game's analytics events to Firebase Analytics.
 */
public class FireBase {

    private FirebaseAnalytics m_FirebaseAnalytics = null;

    public void fnCreate(AppActivity activity) {
        m_FirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
    }

    public void FirebaseAnalyticsSendLog(String czEvent, String czType, String czLevel,
            String czKey, String czKey2, String czKey3, String czKey4) {
        Bundle params = new Bundle();
        // The six strings always go under the same keys, type, level and key to key4, whatever the
        // event name.
        params.putString("type", czType);
        params.putString("level", czLevel);
        params.putString("key", czKey);
        params.putString("key2", czKey2);
        params.putString("key3", czKey3);
        params.putString("key4", czKey4);
        m_FirebaseAnalytics.logEvent(czEvent, params);
    }
}
