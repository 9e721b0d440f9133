package com.dalveren.livetechtrackreport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Hears the battery's state (ACTION_BATTERY_CHANGED) while a live screen is open and keeps its
 * last level in percent; -1 until the first broadcast. (The stream exception report that sends a
 * level along is left out of the build.)
 */
public class BatteryReceiver extends BroadcastReceiver {

    public static volatile int lastBatteryLevel = -1;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            return;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        if (level >= 0 && scale > 0) {
            lastBatteryLevel = level * 100 / scale;
        }
    }
}
