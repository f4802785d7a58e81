/*
 * Robolectric tests of the activity's local notifications. They check that notifications are
 * scheduled as AlarmManager alarms, that one is posted when its alarm fires and that cancelling by
 * key works. They also check that a repeated key replaces its alarm, a non-numeric time schedules
 * nothing and an unknown key cancels nothing. Alarms and posted notifications are read through
 * Robolectric's shadows; activity and idle() come from EngineTestCase.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.List;

public class NotificationTest extends EngineTestCase {

    /**
     * The shadow is fetched again on every call so each check sees the alarms as they are at that
     * moment.
     */
    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Passes when the trigger is at most lMs away and more than 10 s less than that. For lMs
     * 60_000, 58_500 passes but 61_000 and 49_000 fail. The window absorbs time spent between
     * scheduling and checking. The failure message shows the actual ms remaining.
     */
    private static void assertDueIn(long lMs, ScheduledAlarm alarm) {
        long lIn = alarm.getTriggerAtMs() - System.currentTimeMillis();
        assertTrue(lIn + " ms", lIn <= lMs && lIn > lMs - 10_000);
    }

    @Test
    public void scheduledNotificationsFireAndCancel() {
        // The last argument is a delay in seconds given as a string. The one-hour variant is
        // expected to add an hour on top, so "120" becomes 120_000 + 3_600_000 ms.
        activity.fnNotificationSetting("Daily", "Your pets miss you", "Come back", "60");
        activity.fnNotificationOneHourSetting("Gift", "A gift is waiting", "120");
        List<ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
        assertEquals(2, scheduled.size());
        // The test relies on the shadow listing alarms in the order they were scheduled, with
        // Daily first.
        ScheduledAlarm daily = scheduled.get(0);
        assertDueIn(60_000, daily);
        assertDueIn(120_000 + 3_600_000, scheduled.get(1));

        alarms().fireAlarm(daily);
        // Idling first lets work queued by the fired alarm run before the posted notifications are
        // read.
        idle();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Daily", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your pets miss you", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        // The expanded text is the message and the third argument joined by a newline.
        assertEquals("Your pets miss you\nCome back", posted.get(0).extras.getString(Notification.EXTRA_BIG_TEXT));

        activity.fnNotificationCancel("Gift");
        // The list must be empty, so the fired Daily alarm is expected to be gone as well, not
        // only Gift.
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void sameKeyReplacesAndBadTimeOrUnknownKeyChangeNothing() {
        activity.fnNotificationSetting("Daily", "Your pets miss you", "Come back", "60");
        activity.fnNotificationSetting("Daily", "Your pets miss you", "Come back", "90");
        activity.fnNotificationSetting("Other", "Not today", "", "soon");
        activity.fnNotificationCancel("Never");
        List<ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
        assertEquals(1, scheduled.size());
        assertDueIn(90_000, scheduled.get(0));
    }
}
