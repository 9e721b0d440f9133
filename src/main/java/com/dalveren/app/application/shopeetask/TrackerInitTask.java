package com.dalveren.app.application.shopeetask;

import android.provider.Settings;

import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.shopeetracker.ShopeeTracker;
import com.dalveren.shopeetracker.bimodel.TrackingMeta;

/**
 * Starts the tracking SDK with the app's tracking meta, when a tracking server is set: the system
 * property tracking.url gives its event batch URL (tracking.apms.url the APMS one). Without it
 * the trackers stay uninitialized and only record that they were called.
 */
public class TrackerInitTask extends ShopeeTask {
    /** The app's id at the tracking server. */
    static final int APP_ID = 1;

    public TrackerInitTask() {
        super(null, false, null);
    }

    @Override
    public void execute(String taskKey) {
        String url = System.getProperty("tracking.url");
        if (url == null || url.isEmpty()) {
            return;
        }
        String deviceId = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
        TrackingMeta meta = new TrackingMeta(APP_ID, BuildConfig2.VERSION_NAME, "TW", deviceId);
        ShopeeTracker.initialize(application, meta, url, System.getProperty("tracking.apms.url"), null);
    }
}
