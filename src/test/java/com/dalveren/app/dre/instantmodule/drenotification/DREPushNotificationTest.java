package com.dalveren.app.dre.instantmodule.drenotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class DREPushNotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void publisherShowsTheNotificationOfItsExtras() {
        app.sendBroadcast(new Intent(app, DREPushNotificationPublisher.class)
                .putExtra("id", "3").putExtra("title", "Sale").putExtra("message", "Starts now"));
        shadowOf(Looper.getMainLooper()).idle();

        Notification shown = shadowOf(notifications()).getNotification(3);
        assertNotNull(shown);
        assertEquals("Sale", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Starts now", shown.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void afterBootPastRecordsShowAndFutureOnesAreScheduledAgain() {
        long now = System.currentTimeMillis();
        SharedPreferences records = app.getSharedPreferences("rn_push_notification", Context.MODE_PRIVATE);
        records.edit()
                .putString("1", "{\"id\":\"1\",\"title\":\"Past\",\"fireDate\":" + (now - 60_000) + "}")
                .putString("2", "{\"id\":\"2\",\"title\":\"Later\",\"fireDate\":" + (now + 60_000) + "}")
                .putString("3", "not json")
                .putInt("4", 4)
                .commit();

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Past", shadowOf(notifications()).getNotification(1)
                .extras.getString(Notification.EXTRA_TITLE));
        assertFalse(records.contains("1"));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(now + 60_000, alarms.getNextScheduledAlarm().getTriggerAtMs());
        assertTrue(records.contains("2"));
        assertEquals(1, shadowOf(notifications()).size());
    }

    @Test
    public void otherActionsAreIgnored() {
        app.getSharedPreferences("rn_push_notification", Context.MODE_PRIVATE).edit()
                .putString("1", "{\"id\":\"1\",\"fireDate\":0}").commit();
        new DREPushNotificationBootEventReceiver().onReceive(app, new Intent(Intent.ACTION_TIME_CHANGED));
        assertEquals(0, shadowOf(notifications()).size());
    }
}
