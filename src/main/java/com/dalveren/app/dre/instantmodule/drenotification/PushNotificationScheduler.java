/*
 * Schedules and shows the push notifications that the app sets up. A scheduled notification is
 * kept in the "rn_push_notification" preferences under its id (see PushNotificationRecord), so
 * that DREPushNotificationBootEventReceiver can set it again after a reboot, and an exact alarm
 * hands its bundle to DREPushNotificationPublisher at its "fireDate". Showing a notification
 * posts it with its "title" and "message" and drops its stored record.
 */
package com.dalveren.app.dre.instantmodule.drenotification;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import org.json.JSONException;

public class PushNotificationScheduler {
    static final String PREFERENCES = "rn_push_notification";
    static final String CHANNEL_ID = "rn_push_notification";

    private final Application application;
    private final SharedPreferences preferences;

    public PushNotificationScheduler(Application application) {
        this.application = application;
        this.preferences = application.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private static int notificationId(Bundle bundle) {
        String id = bundle.getString("id");
        return id != null ? Integer.parseInt(id) : bundle.getInt("notificationId");
    }

    public void scheduleNotification(Bundle bundle) throws JSONException {
        int id = notificationId(bundle);
        long fireTime = (long) bundle.getDouble("fireDate");
        preferences.edit()
                .putString(String.valueOf(id), PushNotificationRecord.toJson(bundle).toString())
                .apply();
        Intent intent = new Intent(application, DREPushNotificationPublisher.class)
                .putExtras(bundle)
                .putExtra("notificationId", id);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(application, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, fireTime, pendingIntent);
    }

    public void showNotification(Bundle bundle) {
        int id = notificationId(bundle);
        NotificationManager manager =
                (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    application.getApplicationInfo().loadLabel(application.getPackageManager()),
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(application, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(application);
        }
        Intent launch = application.getPackageManager()
                .getLaunchIntentForPackage(application.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(application, id,
                    launch.putExtras(bundle), PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(id, builder
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(bundle.getString("title"))
                .setContentText(bundle.getString("message"))
                .setAutoCancel(true)
                .build());
        preferences.edit().remove(String.valueOf(id)).apply();
    }
}
