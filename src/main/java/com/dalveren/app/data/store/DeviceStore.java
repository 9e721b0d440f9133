package com.dalveren.app.data.store;

import android.content.Context;
import android.content.SharedPreferences;

/** What the app keeps about this device, in shared preferences. */
public class DeviceStore {

    public final SharedPreferences preferences;

    public DeviceStore(Context context) {
        preferences = context.getSharedPreferences("device_store", Context.MODE_PRIVATE);
    }
}
