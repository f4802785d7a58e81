/*
 * Turns each received alarm broadcast into a notification. The title, text, second line and ticker
 * come from the intent's extras, and the alarm key in the intent's data picks the notification id.
 */
package org.cocos2dx.cpp;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pivotgames.petmerge.gp.R;

/**
 * Posts the notification of an alarm that MyNorification scheduled, on the app's channel.
 */
public class NotificationReceiver extends BroadcastReceiver {

    static final String EXTRA_TITLE = "title";
    static final String EXTRA_TEXT = "text";
    static final String EXTRA_TEXT2 = "text2";
    static final String EXTRA_TICKER = "ticker";

    private static final String CHANNEL_ID = "game";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Runs on every alarm; Android keeps one channel per id, so repeating this adds no new
        // channel.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));

        String czTitle = intent.getStringExtra(EXTRA_TITLE);
        String czText = intent.getStringExtra(EXTRA_TEXT);
        String czText2 = intent.getStringExtra(EXTRA_TEXT2);
        Notification.Builder builder = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(czTitle != null ? czTitle : context.getString(R.string.app_name))
                .setContentText(czText)
                .setTicker(intent.getStringExtra(EXTRA_TICKER))
                .setAutoCancel(true);
        if (czText2 != null) {
            // The expanded view shows the text and the second line joined by a newline.
            builder.setStyle(new Notification.BigTextStyle().bigText(czText + "\n" + czText2));
        }
        // The id is the hash of the alarm key, so a later alarm with the same key replaces its
        // earlier notification.
        manager.notify(intent.getData().getSchemeSpecificPart().hashCode(), builder.build());
    }
}
