/*
 * Stand-in for Google sign-in's account, a sign-in service that is not rebuilt here. The sign-in
 * screen hands it back in its result intent.
 */
package com.google.android.gms.auth.api.signin;

import java.io.Serializable;

public class GoogleSignInAccount implements Serializable {

    private final String mId;
    private final String mDisplayName;

    public GoogleSignInAccount(String id, String displayName) {
        mId = id;
        mDisplayName = displayName;
    }

    public String getId() {
        return mId;
    }

    public String getDisplayName() {
        return mDisplayName;
    }
}
