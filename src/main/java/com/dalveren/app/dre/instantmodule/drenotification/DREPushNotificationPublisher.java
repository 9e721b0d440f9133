/*
 * Handles a broadcast by passing its entire extras bundle to a newly built
 * PushNotificationScheduler, which displays the notification.
 */
package com.dalveren.app.dre.instantmodule.drenotification;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * <b>
 * The receiver shows the notification carried in the broadcast's extras.
 * </b>
 * @see PushNotificationScheduler
 */
public class DREPushNotificationPublisher extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Trace begin and end wrap the handler with the same method, class and category strings.
        com.dalveren.monitor.trace.MethodTrace.begin("onReceive", "com/dalveren/app/dre/instantmodule/drenotification/DREPushNotificationPublisher", "broadcast");
        int notificationId = intent.getIntExtra("notificationId", 0);
        long now = System.currentTimeMillis();

        // A fresh scheduler is built on each broadcast from the application context, which
        // outlives this receiver call.
        Application application = (Application) context.getApplicationContext();
        PushNotificationScheduler scheduler = new PushNotificationScheduler(application);
        // The extras go through unchanged, so the sender must put every field showNotification
        // reads into the intent.
        scheduler.showNotification(intent.getExtras());
        com.dalveren.monitor.trace.MethodTrace.end("onReceive", "com/dalveren/app/dre/instantmodule/drenotification/DREPushNotificationPublisher", "broadcast");
    }
}
