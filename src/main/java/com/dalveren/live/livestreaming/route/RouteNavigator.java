package com.dalveren.live.livestreaming.route;

import android.app.Activity;
import android.util.SparseArray;

import com.dalveren.live.livestreaming.route.param.RouteParam;
import com.dalveren.sdk.SdkRegistry;
import com.dalveren.sdk.modules.ui.navigator.NavigationPath;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The RN pages that live screens open, by session and react tag, with the callback each page reports
 * to; and the routes that the rooms ask for, opened through the SDK's navigator.
 */
public final class RouteNavigator {

    /** Told when the page opened for a session and tag is closed. */
    public interface PageCallback {
        void onPageClosed();
    }

    /** Hears whether a route opened. */
    public interface Callback {
        void onRouteResult(boolean opened);
    }

    private static final Map<String, PageCallback> PAGE_CALLBACKS = new HashMap<>();
    /** The data that a React page of the given kind takes once it shows again, by kind. */
    private static final SparseArray<JsonObject> PENDING = new SparseArray<>();

    private RouteNavigator() {
    }

    private static String key(long sessionId, int reactTag) {
        return sessionId + "_" + reactTag;
    }

    /** Sets the page's callback; null clears it. */
    public static synchronized void setPageCallback(PageCallback callback, long sessionId, int reactTag) {
        if (callback == null) {
            PAGE_CALLBACKS.remove(key(sessionId, reactTag));
        } else {
            PAGE_CALLBACKS.put(key(sessionId, reactTag), callback);
        }
    }

    /** The page is gone: its callback is told and forgotten. */
    public static synchronized void removePage(long sessionId, int reactTag) {
        PageCallback callback = PAGE_CALLBACKS.remove(key(sessionId, reactTag));
        if (callback != null) {
            callback.onPageClosed();
        }
    }

    public static synchronized void setPendingParams(int kind, JsonObject params) {
        PENDING.put(kind, params);
    }

    /** The data waiting for the page of the kind, taken once; null when none waits. */
    public static synchronized JsonObject takePendingParams(int kind) {
        JsonObject params = PENDING.get(kind);
        PENDING.remove(kind);
        return params;
    }

    public static void navigate(Activity activity, RouteParam param, Callback callback) {
        boolean opened = false;
        if (param != null && param.url != null && !param.url.isEmpty()) {
            SdkRegistry.instance.navigator.push(activity, NavigationPath.fromUrl(param.url),
                    param.data != null ? param.data : new JsonObject());
            opened = true;
        }
        if (callback != null) {
            callback.onRouteResult(opened);
        }
    }
}
