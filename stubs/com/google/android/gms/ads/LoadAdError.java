/*
 * Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here. Its loads
 * all succeed, so it never makes one.
 */
package com.google.android.gms.ads;

public class LoadAdError {

    private final String mMessage;

    public LoadAdError(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
