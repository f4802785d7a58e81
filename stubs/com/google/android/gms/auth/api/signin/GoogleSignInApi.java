/*
 * Stand-in for Google sign-in's result reader, a sign-in service that is not rebuilt here. The
 * sign-in screen's result intent carries the chosen account under EXTRA_SIGN_IN_ACCOUNT; reading a
 * result that carries one signs that account in.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInApi {

    public static final String EXTRA_SIGN_IN_ACCOUNT = "googleSignInAccount";

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null) {
            return null;
        }
        GoogleSignInAccount account =
                (GoogleSignInAccount) data.getSerializableExtra(EXTRA_SIGN_IN_ACCOUNT);
        if (account != null) {
            GoogleSignIn.setSignedInAccount(account);
        }
        return new GoogleSignInResult(account);
    }
}
