/*
 * Runs when the alarm that ReminderClickListener schedules fires. It makes sure the "reminder"
 * channel exists, then builds a notification with the app name as its title and the reminder text
 * as its body, and posts it. Tapping the notification starts MainActivity and removes the
 * notification.
 */
package com.zalnerel.fitness;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.workout.fitness.superplank5min.R;
import com.zalnerel.fitness.activity.MainActivity;

/**
 * Receives the daily reminder alarm and posts a notification that opens the app's launcher.
 */
public class ReminderReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Creating a channel whose id already exists does not replace that channel, so doing this
        // on every alarm keeps the channel in place before notify needs it.
        manager.createNotificationChannel(new NotificationChannel("reminder",
                context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        Notification notification = new Notification.Builder(context, "reminder")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.reminder_text))
                .setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class),
                        PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true)
                .build();
        // The fixed id 1 makes a new reminder replace one that is still showing, so reminders do
        // not stack.
        manager.notify(1, notification);
    }
}
