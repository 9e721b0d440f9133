package com.dalveren.sz.mediasdk.endpoint;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveren.sz.mediasdk.mediautils.base.BaseContext;

/**
 * The media endpoint's remote settings, kept in the app's preferences. A setting that was never
 * stored gives the caller's default; reading before the SDK has its context throws.
 */
public final class MediaEndpointSettings {
    public static final MediaEndpointSettings INSTANCE = new MediaEndpointSettings();

    private MediaEndpointSettings() {
    }

    private SharedPreferences preferences() {
        return BaseContext.appContext.getSharedPreferences("media_endpoint_settings", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }
}
