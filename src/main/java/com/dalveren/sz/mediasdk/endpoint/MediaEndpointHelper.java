package com.dalveren.sz.mediasdk.endpoint;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveren.sz.mediasdk.mediautils.base.BaseContext;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLogger;

/**
 * The live camera's switches from the media endpoint's settings. A failed read gives the
 * switch's fallback, as the settings' other readers do.
 */
public final class MediaEndpointHelper {
    private static final String TAG = "MediaEndpointHelper";

    private MediaEndpointHelper() {
    }

    public static boolean isSupportCameraLiveScreenshot() {
        try {
            return MediaEndpointSettings.INSTANCE.getBoolean("enable_camera_live_screenshot", true);
        } catch (Throwable throwable) {
            MediaLogger.exception(TAG, "isSupportCameraLiveScreenshot: fail to get config", throwable);
            return true;
        }
    }

    /** The cloud value of disable_memory_allocation_optimization, or null when there is none. */
    public static Boolean getDisableMemoryAllocationOptimization() {
        SharedPreferences preferences = preferences();
        String key = "disable_memory_allocation_optimization";
        return preferences != null && preferences.contains(key) ? preferences.getBoolean(key, false) : null;
    }

    /** The business's surface view setting, or null when the cloud gave none. */
    public static SurfaceViewConfig getSurfaceViewConfig(String businessId) {
        SharedPreferences preferences = preferences();
        String key = "mediasdk_live_surfaceview_" + businessId;
        return preferences != null && preferences.contains(key) ? new SurfaceViewConfig(preferences.getBoolean(key, true)) : null;
    }

    public static boolean isBlurCoverEnabled(String businessId) {
        try {
            return MediaEndpointSettings.INSTANCE.getBoolean("enable_live_blur_cover_" + businessId, false);
        } catch (Throwable throwable) {
            MediaLogger.exception(TAG, "isBlurCoverEnabled: fail to get config", throwable);
            return false;
        }
    }

    /** How long in milliseconds the blur cover stays after the camera is recovered. */
    public static long getBlurCoverDelay() {
        try {
            return MediaEndpointSettings.INSTANCE.getInt("live_blur_cover_delay", 500);
        } catch (Throwable throwable) {
            MediaLogger.exception(TAG, "getBlurCoverDelay: fail to get config", throwable);
            return 500;
        }
    }

    private static SharedPreferences preferences() {
        Context context = BaseContext.appContext;
        return context == null ? null : context.getSharedPreferences("media_endpoint_settings", Context.MODE_PRIVATE);
    }
}
