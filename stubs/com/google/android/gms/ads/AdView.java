/*
 * Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: a banner
 * view that loads at once, takes its size's height and logs its lifecycle.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    private String mAdUnitId = null;
    private AdSize mAdSize = null;
    private AdListener mAdListener = null;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public AdSize getAdSize() {
        return mAdSize;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (mAdListener != null) {
            mAdListener.onAdLoaded();
        }
    }

    public void resume() {
        Log.i(MobileAds.TAG, "banner " + mAdUnitId + " resumed");
    }

    public void pause() {
        Log.i(MobileAds.TAG, "banner " + mAdUnitId + " paused");
    }

    public void destroy() {
        mAdListener = null;
        Log.i(MobileAds.TAG, "banner " + mAdUnitId + " destroyed");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = mAdSize == null ? 0 : mAdSize.getHeightInPixels(getContext());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }
}
