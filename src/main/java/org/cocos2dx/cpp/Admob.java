/*
 * Shows the game's three kinds of ad and keeps their load state between the engine's calls.
 * fnCreate must run first. It stores the activity and AppActivity that every load and show uses,
 * adds the hidden banner at the bottom of the content view and starts loading the interstitial.
 * The rewarded ad moves through REWARD_STATE_NONE, LOADING and LOADED, and each full-screen ad
 * reloads itself when it is dismissed. A failed load is only logged; the rewarded ad is tried
 * again on the next fnRewardAdsReadyCheck.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * The game's AdMob ads: a rewarded video, a banner at the bottom of the screen and an
 * interstitial (the "no reward" ad).
 */
public class Admob {

    private static final String BANNER_AD_UNIT_ID = "ca-app-pub-YOUR_PUBLISHER_ID/YOUR_BANNER_ID";
    private static final String REWARD_AD_UNIT_ID = "ca-app-pub-YOUR_PUBLISHER_ID/YOUR_REWARD_ID";
    private static final String NO_REWARD_AD_UNIT_ID = "ca-app-pub-YOUR_PUBLISHER_ID/YOUR_INTERSTITIAL_ID";

    /** Loading states of the rewarded ad, as fnRewardLoadingState reports them. */
    public static final int REWARD_STATE_NONE = 0;
    public static final int REWARD_STATE_LOADING = 1;
    public static final int REWARD_STATE_LOADED = 2;

    /** Tells the engine that the user earned the rewarded video's reward. */
    private static native void nativeRewardEarned(String czType, int nAmount);

    private Activity m_Activity = null;
    private AppActivity m_AppActivity = null;

    /**
     * Package-visible. It is null after fnBannerDestroy, which is why each banner method checks it
     * first.
     */
    AdView m_AdView = null;
    private RewardedAd m_RewardedAd = null;
    /**
     * Set to LOADING before the request goes out, so repeated checks don't start a second load.
     */
    private int m_nRewardState = REWARD_STATE_NONE;
    private InterstitialAd m_NoRewardAd = null;

    public void fnCreate(Activity activity, AppActivity appActivity) {
        m_Activity = activity;
        m_AppActivity = appActivity;

        m_AdView = new AdView(activity);
        m_AdView.setAdSize(AdSize.BANNER);
        m_AdView.setAdUnitId(BANNER_AD_UNIT_ID);
        // GONE rather than INVISIBLE, so the banner takes no room until fnBannerVisible(true).
        m_AdView.setVisibility(View.GONE);
        m_AdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Reports the banner size's height in dp once per loaded ad; for AdSize.BANNER
                // that is 50.
                m_AppActivity.fnBannerHeight(m_AdView.getAdSize().getHeight());
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Log.d("ads", "### banner load failed: " + error.getMessage() + " ###");
            }
        });
        // Laid over the content view, full width and pinned to the bottom centre.
        activity.addContentView(m_AdView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        m_AdView.loadAd(new AdRequest.Builder().build());

        fnNoRewardAdsLoad();
    }

    public void fnResume() {
        if (m_AdView != null) {
            m_AdView.resume();
        }
    }

    public void fnPause() {
        if (m_AdView != null) {
            m_AdView.pause();
        }
    }

    public void fnDestroy() {
        if (m_AdView != null) {
            m_AdView.destroy();
        }
    }

    /** Starts loading a rewarded ad when none is loaded or loading. */
    public void fnRewardAdsReadyCheck() {
        // Only NONE goes on, so a load in flight or an ad waiting to be shown is left alone.
        if (m_nRewardState != REWARD_STATE_NONE) {
            return;
        }
        m_nRewardState = REWARD_STATE_LOADING;
        RewardedAd.load(m_Activity, REWARD_AD_UNIT_ID, new AdRequest.Builder().build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        // On dismissal the used ad is dropped and the next load starts at once, so
                        // a new video loads without the engine asking.
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                m_RewardedAd = null;
                                m_nRewardState = REWARD_STATE_NONE;
                                fnRewardAdsReadyCheck();
                            }
                        });
                        m_RewardedAd = ad;
                        m_nRewardState = REWARD_STATE_LOADED;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        Log.d("ads", "### reward load failed: " + error.getMessage() + " ###");
                        // Falls back to NONE with no retry here; the next fnRewardAdsReadyCheck
                        // starts a new load.
                        m_nRewardState = REWARD_STATE_NONE;
                    }
                });
    }

    public boolean fnRewardVideoReadyCheck() {
        // True from a successful load until that ad is dismissed, including while it is on screen.
        return m_RewardedAd != null;
    }

    public int fnRewardLoadingState() {
        return m_nRewardState;
    }

    public void fnRewardAdsShow() {
        if (m_RewardedAd == null) {
            Log.d("ads", "### reward ad not loaded ###");
            return;
        }
        // The ad stays stored until dismissal. The reward's type and amount go to the engine as
        // they come, for example type coins and amount 1.
        m_RewardedAd.show(m_Activity, reward -> nativeRewardEarned(reward.getType(), reward.getAmount()));
    }

    public void fnBannerVisible(boolean bVisible) {
        if (m_AdView != null) {
            m_AdView.setVisibility(bVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void fnBannerDestroy() {
        if (m_AdView != null) {
            ((ViewGroup) m_AdView.getParent()).removeView(m_AdView);
            // Removed from its parent first, then destroyed, then dropped so that every banner
            // method's null check turns it into a no-op.
            m_AdView.destroy();
            m_AdView = null;
        }
    }

    private void fnNoRewardAdsLoad() {
        InterstitialAd.load(m_Activity, NO_REWARD_AD_UNIT_ID, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Hides the overlay that waited on the interstitial, then loads
                                // the next one.
                                m_AppActivity.fnProgressVisible(false);
                                fnNoRewardAdsLoad();
                            }
                        });
                        m_NoRewardAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        // No reload follows a failure, so m_NoRewardAd stays null and a later show
                        // only hides the overlay.
                        Log.d("ads", "### no reward load failed: " + error.getMessage() + " ###");
                    }
                });
    }

    /** Shows the interstitial; the overlay that fnNoRewardShow showed goes when it closes. */
    public void fnNoRewardAdsShow() {
        InterstitialAd ad = m_NoRewardAd;
        // Cleared before showing, so each loaded interstitial is shown once.
        m_NoRewardAd = null;
        if (ad == null) {
            // With nothing to show, the overlay is hidden at once instead of on dismissal.
            m_AppActivity.fnProgressVisible(false);
            return;
        }
        ad.show(m_Activity);
    }

    public void fnNoRewardAdsDestroy() {
        m_NoRewardAd = null;
    }

    public void fnSoundControll(boolean bOn) {
        // bOn true unmutes and false mutes the app's ad audio.
        MobileAds.setAppMuted(!bOn);
    }
}
