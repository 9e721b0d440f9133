package com.dalveren.app.pushnotification;

import com.ixtefen.android.appkit.logging.AppLogger;

import java.util.Map;

/** Hears what could not be read in a push's data, and logs it with the push. */
public final class PushDataCallback {
    private final PushNotificationHandler handler;
    private final Map<String, String> data;

    public PushDataCallback(PushNotificationHandler handler, Map<String, String> data) {
        this.handler = handler;
        this.data = data;
    }

    public void onInvalidValue(String key, String value) {
        AppLogger.i("push " + handler.pushPlatform + ": invalid " + key + " '" + value + "' in " + data);
    }
}
