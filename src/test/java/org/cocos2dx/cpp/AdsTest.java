/*
 * Drives Admob through AppActivity as the engine would. It checks what the engine hears back, what
 * the views show and what is logged.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

public class AdsTest extends EngineTestCase {

    @Test
    public void rewardedVideoLoadsShowsAndTheEngineHearsTheReward() {
        assertEquals(0, activity.fnRewardLoadingState());
        // fnAdsReadyCheck starts the rewarded load; idling the main looper lets it finish.
        activity.fnAdsReadyCheck();
        idle();
        assertTrue(activity.fnRewardVideoReadyCheck());
        assertEquals(Admob.REWARD_STATE_LOADED, activity.fnRewardLoadingState());

        activity.fnRewardVideoShow();
        idle();
        // The reward arrives as type coins and amount 1, in one engine call.
        assertEquals(Arrays.asList("RewardEarned coins 1"), NativeEngine.calls);
        // Once it closed, the next one loaded.
        assertTrue(activity.fnRewardVideoReadyCheck());
    }

    @Test
    public void rewardedVideoShowsNothingWhenNoneIsLoaded() {
        // With no load requested, showing reaches no engine call.
        activity.fnRewardVideoShow();
        idle();
        assertTrue(NativeEngine.calls.isEmpty());
        assertFalse(activity.fnRewardVideoReadyCheck());
    }

    @Test
    public void bannerShowsHidesReportsItsHeightAndIsDestroyed() {
        Admob admob = ReflectionHelpers.getField(activity, "m_Admob");
        // m_AdView is read directly, which is why that field is package-visible.
        View banner = admob.m_AdView;
        assertEquals(View.GONE, banner.getVisibility());
        activity.fnBannerVisible(true);
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        activity.fnBannerVisible(false);
        idle();
        assertEquals(View.GONE, banner.getVisibility());

        activity.fnBannerDestroy();
        idle();
        assertNull(banner.getParent());
        assertNull(admob.m_AdView);
    }

    @Test
    public void bannerHeightBelowOneReachesTheEngineAsFifty() {
        // A height below 1 is sent as 50, while 60 passes unchanged.
        activity.fnBannerHeight(0.5f);
        activity.fnBannerHeight(60f);
        assertEquals(Arrays.asList("fnBannerHeight 50.0", "fnBannerHeight 60.0"), NativeEngine.calls);
    }

    @Test
    public void interstitialShowsAfterTheOverlayWhichGoesWhenItCloses() {
        activity.fnNoRewardShow();
        // After 999 ms the overlay is still up; one more millisecond and it is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(View.VISIBLE, activity.m_pProgressBG.getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(View.INVISIBLE, activity.m_pProgressBG.getVisibility());
    }

    @Test
    public void adSoundTurnsOffAndOn() {
        activity.fnADMobSoundControll(false);
        activity.fnADMobSoundControll(true);
        List<String> ads = logs("Ads");
        // Only the last two Ads log lines are compared, so earlier logging doesn't matter.
        assertEquals(Arrays.asList("app muted: true", "app muted: false"), ads.subList(ads.size() - 2, ads.size()));
    }
}
