/*
 * Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: it logs the
 * ads' sound setting.
 */
package com.google.android.gms.ads;

import android.util.Log;

public final class MobileAds {

    static final String TAG = "Ads";

    private MobileAds() {
    }

    public static void setAppMuted(boolean muted) {
        Log.i(TAG, "app muted: " + muted);
    }
}
