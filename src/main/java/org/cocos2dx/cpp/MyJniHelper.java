/*
 * Passes each value from the activity to the engine unchanged. Every public method calls its own
 * static native method with the same arguments and keeps no state, returns nothing and adds no
 * checks.
 */
package org.cocos2dx.cpp;

/**
 * Hands the activity and its results to the game's native engine. Each method passes its values
 * on through a native method.
 */
public class MyJniHelper {

    private static native void nativeCreate(AppActivity activity);
    private static native void nativeDisPlaySize(int nWidth, int nHeight);
    private static native void nativeReciveAdId(String czAdId, String czVersionName);
    private static native void nativeBannerHeight(float fHeight);
    private static native void nativeSaveGameResult(boolean bSuccess);
    private static native void nativeCLoudLoadFail(boolean bResult);
    private static native void nativeAchievementCheck(String czResult);

    public void Create(AppActivity activity) {
        nativeCreate(activity);
    }

    public void fnDisPlaySize(int nWidth, int nHeight) {
        nativeDisPlaySize(nWidth, nHeight);
    }

    /**
     * The ad id and the app's version name travel together in one call.
     */
    public void ReciveAdId(String czAdId, String czVersionName) {
        nativeReciveAdId(czAdId, czVersionName);
    }

    /**
     * A float, so a fractional height reaches the engine as given.
     */
    public void fnBannerHeight(float fHeight) {
        nativeBannerHeight(fHeight);
    }

    public void fnSaveGameResult(boolean bSuccess) {
        nativeSaveGameResult(bSuccess);
    }

    public void fnCLoudLoadFail(boolean bResult) {
        nativeCLoudLoadFail(bResult);
    }

    public void fnAchievementCheck(String czResult) {
        nativeAchievementCheck(czResult);
    }
}
