package com.dalveren.live.livestreaming.route;

import android.app.Activity;
import android.util.SparseArray;

import com.dalveren.live.livestreaming.route.param.RouteParam;
import com.dalveren.sdk.SdkRegistry;
import com.dalveren.sdk.modules.ui.navigator.NavigationPath;
import com.google.gson.JsonObject;

/** Opens the pages that the live rooms route to, through the SDK's navigator. */
public final class RouteNavigator {

    /** Hears whether a route opened. */
    public interface Callback {
        void onRouteResult(boolean opened);
    }

    /** The data that a React page of the given kind takes once it shows again, by kind. */
    private static final SparseArray<JsonObject> PENDING = new SparseArray<>();

    private RouteNavigator() {
    }

    public static void setPendingParams(int kind, JsonObject params) {
        PENDING.put(kind, params);
    }

    /** The data waiting for the page of the kind, taken once; null when none waits. */
    public static JsonObject takePendingParams(int kind) {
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
