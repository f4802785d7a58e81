/*
 * Start-up tests for AppActivity. As the task root, it builds its helpers, a hidden progress
 * overlay with the back drawable, and a banner whose resume, pause and destroy follow the
 * activity. When it is not the task root, it skips that set-up but must still run through its
 * lifecycle without finishing or throwing.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.pivotgames.petmerge.gp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class StartTest extends EngineTestCase {

    @Test
    public void taskRootSetsUpHelpersAndHiddenOverlayAndLifecycleReachesAdMob() {
        // Field names are used exactly as declared; each must be non-null once the inherited
        // activity is set up.
        for (String helper : new String[] {"m_MyJniHelper", "m_MyNorification", "m_Admob",
                "m_FireBase", "m_FaceBook", "m_MySound", "mGoogleSignInClient"}) {
            assertNotNull(helper, ReflectionHelpers.getField(activity, helper));
        }
        // The overlay must be a direct child of the activity's frame layout.
        assertSame(ReflectionHelpers.getField(activity, "mFrameLayout"), activity.m_pProgressBG.getParent());
        assertEquals(View.INVISIBLE, activity.m_pProgressBG.getVisibility());
        assertEquals(R.drawable.back, shadowOf(activity.m_pProgressBG.getBackground()).getCreatedFromResId());

        // A separate activity is built so it can be driven to destroy without touching the
        // inherited one.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        controller.pause().stop().destroy();
        List<String> ads = logs("Ads");
        // The last three Ads lines must say resumed, paused and destroyed, in that order. The
        // message prints the whole list to help diagnose a failure.
        assertTrue(ads.toString(), ads.get(ads.size() - 3).endsWith("resumed"));
        assertTrue(ads.get(ads.size() - 2).endsWith("paused"));
        assertTrue(ads.get(ads.size() - 1).endsWith("destroyed"));
    }

    @Test
    public void notTaskRootSkipsSetUpAndStaysUp() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class);
        // This must be set before setup() so that onCreate already sees the activity as not being
        // the task root.
        shadowOf(controller.get()).setIsTaskRoot(false);
        AppActivity second = controller.setup().get();

        assertNull(ReflectionHelpers.getField(second, "m_Admob"));
        assertNull(second.m_pProgressBG);
        assertFalse(second.isFinishing());
        // The extra pause and resume check that lifecycle callbacks cope with the helpers being
        // null.
        controller.pause().resume().pause().stop().destroy();
    }
}
