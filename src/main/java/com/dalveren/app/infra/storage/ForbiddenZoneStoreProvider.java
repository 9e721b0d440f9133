/*
 * Hands out the forbidden zone's settings, as the app keeps them in its "forbidden_zone"
 * preferences; null while the app has not started.
 */
package com.dalveren.app.infra.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.app.infra.storage.data.store.IForbiddenZoneStore;

public final class ForbiddenZoneStoreProvider {
    private ForbiddenZoneStoreProvider() {
    }

    public static IForbiddenZoneStore get() {
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null) {
            return null;
        }
        SharedPreferences preferences = context.getSharedPreferences("forbidden_zone", Context.MODE_PRIVATE);
        return new IForbiddenZoneStore() {
            @Override
            public boolean isEnableWebviewPerformanceMonitoring() {
                return preferences.getBoolean("enable_webview_performance_monitoring", false);
            }

            @Override
            public boolean isEnableWebviewHttpRequestIntercept() {
                return preferences.getBoolean("enable_webview_http_request_intercept", false);
            }
        };
    }
}
