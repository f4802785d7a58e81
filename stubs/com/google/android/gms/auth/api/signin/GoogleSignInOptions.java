/*
 * Stand-in for Google sign-in's options, a sign-in service that is not rebuilt here: the scopes a
 * sign-in asks for.
 */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Only scopes are kept here, unlike the real options, which also carry requests such as email or
 * an ID token.
 */
public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions(
            new Scope[] {new Scope("https://www.googleapis.com/auth/games_lite")});

    private final Scope[] mScopes;

    private GoogleSignInOptions(Scope[] scopes) {
        mScopes = scopes;
    }

    public Scope[] getScopeArray() {
        return mScopes.clone();
    }

    public static final class Builder {

        private final Set<Scope> mScopes;

        public Builder(GoogleSignInOptions options) {
            mScopes = new LinkedHashSet<>(Arrays.asList(options.mScopes));
        }

        public Builder requestScopes(Scope scope, Scope... scopes) {
            mScopes.add(scope);
            mScopes.addAll(Arrays.asList(scopes));
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(mScopes.toArray(new Scope[0]));
        }
    }
}
