/*
 * Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: a rewarded
 * ad that loads at once and, when shown, reports itself shown, grants its reward and is dismissed.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {

    private FullScreenContentCallback mCallback = null;

    private RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request,
            RewardedAdLoadCallback callback) {
        callback.onAdLoaded(new RewardedAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        mCallback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (mCallback != null) {
            mCallback.onAdShowedFullScreenContent();
        }
        listener.onUserEarnedReward(new RewardItem("coins", 1));
        if (mCallback != null) {
            mCallback.onAdDismissedFullScreenContent();
        }
    }
}
