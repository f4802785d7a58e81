/*
 * Stand-in for Google Play games' result codes of its screens; the server is not rebuilt here.
 */
package com.google.android.gms.games;

public final class GamesActivityResultCodes {

    public static final int RESULT_RECONNECT_REQUIRED = 10001;

    private GamesActivityResultCodes() {
    }
}
