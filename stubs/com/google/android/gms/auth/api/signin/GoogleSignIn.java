/*
 * Stand-in for Google sign-in, a sign-in service that is not rebuilt here. It remembers the
 * signed-in account for the process and answers from that state.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    private static GoogleSignInAccount sSignedInAccount = null;

    private GoogleSignIn() {
    }

    static synchronized void setSignedInAccount(GoogleSignInAccount account) {
        sSignedInAccount = account;
    }

    public static synchronized GoogleSignInAccount getLastSignedInAccount(Context context) {
        return sSignedInAccount;
    }

    /**
     * In this stub the scopes are ignored and the result is true only for the remembered account
     * object. The real library checks that the account was granted every scope asked for.
     */
    public static boolean hasPermissions(GoogleSignInAccount account, Scope... scopes) {
        return account != null && account == getLastSignedInAccount(null);
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInResult result = new GoogleSignInApi().getSignInResultFromIntent(data);
        if (result == null || !result.isSuccess()) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED)));
        }
        return Tasks.forResult(result.getSignInAccount());
    }
}
