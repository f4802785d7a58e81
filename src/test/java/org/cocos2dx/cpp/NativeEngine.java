/*
 * Each shadow method swaps one native entry point for a call to record, which appends a line to
 * the shared list calls. A line is a label followed by the arguments, separated by single spaces.
 * Labels are not always the Java method's name: nativeCreate records "Create" and
 * nativeDisPlaySize records "fnDisPlaySize". The list is static, so lines from every activity and
 * test pile up in call order, and nothing in this file clears it.
 */
package org.cocos2dx.cpp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the game engine's native code, which is not built here: Robolectric shadows that
 * implement the native methods of AppActivity, MyJniHelper and Admob and record what each
 * received, one line per call ("method arg arg"), for tests to read.
 */
public class NativeEngine {

    /**
     * Package-private so tests in org.cocos2dx.cpp can read it directly.
     */
    static final List<String> calls = new ArrayList<>();

    /**
     * For example, record("fnDisPlaySize", 1080, 1920) gives "fnDisPlaySize 1080 1920". With no
     * arguments the line is just the label. Each argument goes through
     * StringBuilder.append(Object), so a null prints as "null" and 0.5f prints as "0.5".
     */
    private static void record(String method, Object... args) {
        StringBuilder line = new StringBuilder(method);
        for (Object arg : args) {
            line.append(' ').append(arg);
        }
        calls.add(line.toString());
    }

    /**
     * Extending ShadowActivity keeps Robolectric's normal activity behaviour and replaces only the
     * two static sign-in methods.
     */
    @Implements(AppActivity.class)
    public static class ShadowAppActivity extends ShadowActivity {
        @Implementation
        protected static void fnGoogleSignIn() {
            record("fnGoogleSignIn");
        }

        @Implementation
        protected static void fnGoogleSignOut() {
            record("fnGoogleSignOut");
        }
    }

    @Implements(MyJniHelper.class)
    public static class ShadowMyJniHelper {
        @Implementation
        protected static void nativeCreate(AppActivity activity) {
            // Only the activity's simple class name is kept, for example "Create AppActivity", so
            // the line does not identify the instance.
            record("Create", activity.getClass().getSimpleName());
        }

        @Implementation
        protected static void nativeDisPlaySize(int nWidth, int nHeight) {
            record("fnDisPlaySize", nWidth, nHeight);
        }

        @Implementation
        protected static void nativeReciveAdId(String czAdId, String czVersionName) {
            record("ReciveAdId", czAdId, czVersionName);
        }

        @Implementation
        protected static void nativeBannerHeight(float fHeight) {
            record("fnBannerHeight", fHeight);
        }

        @Implementation
        protected static void nativeSaveGameResult(boolean bSuccess) {
            record("fnSaveGameResult", bSuccess);
        }

        @Implementation
        protected static void nativeCLoudLoadFail(boolean bResult) {
            record("fnCLoudLoadFail", bResult);
        }

        @Implementation
        protected static void nativeAchievementCheck(String czResult) {
            record("fnAchievementCheck", czResult);
        }
    }

    @Implements(Admob.class)
    public static class ShadowAdmob {
        /**
         * For example, the rewarded-ad stub's reward of type "coins" and amount 1 is recorded as
         * "RewardEarned coins 1".
         */
        @Implementation
        protected static void nativeRewardEarned(String czType, int nAmount) {
            record("RewardEarned", czType, nAmount);
        }
    }
}
