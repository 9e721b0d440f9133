/*
 * Runs on the boot-completed and exact-alarm-permission broadcasts and walks every entry in the
 * "rn_push_notification" preferences file. Each value is a JSON string that is rebuilt into a
 * PushNotificationRecord and then handed to a PushNotificationScheduler in bundle form. Each entry
 * is handled in its own try block, so one unreadable record does not stop the rest from being
 * processed.
 */
package com.dalveren.app.dre.instantmodule.drenotification;

import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Set;

import org.json.JSONObject;

/**
 * <b>
 * Reschedules the stored push notifications after boot or when the exact alarm permission changes.
 * Notifications whose time has already passed are shown right away.
 * </b>
 */
public class DREPushNotificationBootEventReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The trace begin and end calls bracket the whole handler with matching method, class and
        // category strings.
        com.dalveren.monitor.trace.MethodTrace.begin("onReceive", "com/dalveren/app/dre/instantmodule/drenotification/DREPushNotificationBootEventReceiver", "broadcast");
        // Any other action skips the body and only records the trace.
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED) || intent.getAction().equals(AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED)) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("rn_push_notification", Context.MODE_PRIVATE);
            // The key set comes from a single getAll snapshot, and each value is then read again
            // by key below.
            Set<String> keySet = sharedPreferences.getAll().keySet();

            // The scheduler constructor takes an Application, so the application context is cast
            // rather than the short-lived receiver context being used.
            Application application = (Application) context.getApplicationContext();
            PushNotificationScheduler pushNotificationScheduler = new PushNotificationScheduler(application);
            for (String key : keySet) {
                // Failures from getString, JSON parsing or the record constructor are swallowed,
                // and that entry is skipped.
                try {
                    // getString throws ClassCastException for a non-string value under the key,
                    // which the catch absorbs.
                    String recordStringObject = sharedPreferences.getString(key, null);
                    if (recordStringObject != null) {
                        JSONObject jo = new JSONObject(recordStringObject);
                        PushNotificationRecord record = new PushNotificationRecord(jo);
                        // fireTime is compared with the current wall clock in milliseconds. With
                        // now at 1000, a record with fireTime 900 is shown immediately, while
                        // fireTime 1000 or 1500 is scheduled.
                        if (record.fireTime < System.currentTimeMillis()) {
                            pushNotificationScheduler.showNotification(record.toBundle());
                        } else {
                            pushNotificationScheduler.scheduleNotification(record.toBundle());
                        }
                    }
                } catch (Exception ignore) {
                    // ignored
                }
            }
        }
        com.dalveren.monitor.trace.MethodTrace.end("onReceive", "com/dalveren/app/dre/instantmodule/drenotification/DREPushNotificationBootEventReceiver", "broadcast");
    }
}
