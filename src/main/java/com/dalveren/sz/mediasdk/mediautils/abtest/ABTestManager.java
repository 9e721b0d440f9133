package com.dalveren.sz.mediasdk.mediautils.abtest;

import android.content.Context;

import com.dalveren.sz.mediasdk.mediautils.base.BaseContext;

/** The media SDK's A/B test values, kept in the app's preferences; null when a test has no value. */
public final class ABTestManager {
    private ABTestManager() {
    }

    public static String getValue(String key) {
        Context context = BaseContext.appContext;
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences("media_sdk_abtest", Context.MODE_PRIVATE).getString(key, null);
    }
}
