package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Schedules the game's local notifications. Each is scheduled under a key, its first argument:
 * scheduling a key again replaces the earlier one, and AlarmCancel cancels it. NotificationReceiver
 * posts the notification when the alarm fires.
 */
public class MyNorification {

    private static final long ONE_HOUR_MS = 60 * 60 * 1000L;

    private Context m_Context = null;

    public void Create(Activity activity, Context context) {
        m_Context = context;
    }

    /** Notifies with the title, msg and message2 as its second line, rebootTime seconds from now. */
    public void Alarm(String czTitle, String czMsg, String czMessage2, String czRebootTime) {
        Intent intent = fnAlarmIntent(czTitle)
                .putExtra(NotificationReceiver.EXTRA_TITLE, czTitle)
                .putExtra(NotificationReceiver.EXTRA_TEXT, czMsg)
                .putExtra(NotificationReceiver.EXTRA_TEXT2, czMessage2);
        fnSchedule(intent, czRebootTime, 0);
    }

    /** Notifies with the ticker and text one hour after rebootTime seconds from now. */
    public void AlarmOneHourLate(String czTickerText, String czContextText, String czRebootTime) {
        Intent intent = fnAlarmIntent(czTickerText)
                .putExtra(NotificationReceiver.EXTRA_TICKER, czTickerText)
                .putExtra(NotificationReceiver.EXTRA_TEXT, czContextText);
        fnSchedule(intent, czRebootTime, ONE_HOUR_MS);
    }

    public void AlarmCancel(String czAlarmKey) {
        PendingIntent alarm = PendingIntent.getBroadcast(m_Context, 0, fnAlarmIntent(czAlarmKey),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (alarm != null) {
            fnAlarmManager().cancel(alarm);
            alarm.cancel();
        }
    }

    /** The key is the intent's data, so each key has one PendingIntent of its own. */
    private Intent fnAlarmIntent(String czKey) {
        return new Intent(m_Context, NotificationReceiver.class)
                .setData(Uri.fromParts("alarm", czKey, null));
    }

    private void fnSchedule(Intent intent, String czRebootTime, long lDelayMs) {
        long lSeconds;
        try {
            lSeconds = Long.parseLong(czRebootTime.trim());
        } catch (NumberFormatException e) {
            Log.w(AppActivity.TAG, "### notification not scheduled, rebootTime is no number: " + czRebootTime + " ###");
            return;
        }
        PendingIntent alarm = PendingIntent.getBroadcast(m_Context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        fnAlarmManager().set(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + lSeconds * 1000 + lDelayMs, alarm);
    }

    private AlarmManager fnAlarmManager() {
        return (AlarmManager) m_Context.getSystemService(Context.ALARM_SERVICE);
    }
}
