package com.dalveren.livetechtrackreport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Hears the battery broadcasts while the host is live and keeps the device's battery level,
 * temperature and charging state, which the live tech reports carry.
 */
public class TrackReportReceiver extends BroadcastReceiver {
    public static volatile int batteryLevel = -1;
    public static volatile int batteryTemperature;
    public static volatile boolean charging;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            return;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        batteryLevel = level < 0 || scale <= 0 ? -1 : level * 100 / scale;
        batteryTemperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }
}
