package org.cocos2dx.cpp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import com.pivotgames.petmerge.gp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class ServicesTest extends EngineTestCase {

    @Test
    public void firebaseLogsEachEventWithItsParameters() {
        activity.fnFirebaseLog("stage_clear", "normal", "3", "a", "b", "c", "d");
        activity.fnFirebaseLog("shop_buy", "gem", "4", "e", "f", "g", "h");
        List<String> events = logs("FA");
        assertEquals(2, events.size());
        // The seven arguments of fnFirebaseLog are expected to map in order to name, type, level,
        // key, key2, key3 and key4.
        for (String param : new String[] {"name=stage_clear", "type=normal", "level=3", "key=a", "key2=b", "key3=c", "key4=d"}) {
            assertTrue(events.get(0), events.get(0).contains(param));
        }
        // The second event is checked by name only, which shows each call logs its own event
        // rather than overwriting the first.
        assertTrue(events.get(1), events.get(1).contains("name=shop_buy"));
    }

    @Test
    public void facebookLogsTheAchievedLevelEvent() {
        activity.fnFaceBookAchieveLevelEvent("12");
        // The exact line follows the Facebook stub's format: "Event: name," then " key=value" for
        // each parameter.
        assertEquals("Event: fb_mobile_level_achieved, fb_level=12", logs("AppEvents").get(0));
    }

    @Test
    public void loadedSoundsPlayByNameAndUnknownNamesPlayNothing() {
        activity.fnSoundLoad();
        activity.fnSoundPlay("click", 0f);
        activity.fnSoundPlay("coin", 0.5f);
        activity.fnSoundPlay("roar", 0f);
        // The sound helper is read by reflection through the field name as it stands.
        MySound sound = ReflectionHelpers.getField(activity, "m_MySound");
        ShadowSoundPool pool = shadowOf(sound.m_SoundPool);
        assertTrue(pool.wasResourcePlayed(R.raw.click));
        assertTrue(pool.wasResourcePlayed(R.raw.coin));
        // merge was never requested, so it must not have played; the "roar" call only has to pass
        // without throwing.
        assertFalse(pool.wasResourcePlayed(R.raw.merge));
    }
}
