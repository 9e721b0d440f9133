package com.dalveren.app.data.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** What the app keeps about this device, in shared preferences. */
public class DeviceStore {

    public final SharedPreferences preferences;

    public DeviceStore(Context context) {
        preferences = context.getSharedPreferences("device_store", Context.MODE_PRIVATE);
    }

    /** This device's id: made once, then kept. */
    public String getDeviceId() {
        String id = preferences.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
