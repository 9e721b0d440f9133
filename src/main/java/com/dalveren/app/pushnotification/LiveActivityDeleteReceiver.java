package com.dalveren.app.pushnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalveren.app.ui.notification.utils.NotificationLogger;

/** Hears that the user dismissed a live activity's notification, and logs which one. */
public final class LiveActivityDeleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationLogger.INSTANCE.log("Notification: live activity "
                + intent.getStringExtra("extra_live_activity_id") + " dismissed");
    }
}
