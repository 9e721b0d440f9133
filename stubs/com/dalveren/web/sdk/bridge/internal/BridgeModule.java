// Stand-in for the maker's web SDK, which no registry serves: the called members only.
package com.dalveren.web.sdk.bridge.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;

/**
 * A JS bridge module of the app's web pages: the page's JavaScript calls it by its module name
 * with a JSON request, which the module reads as its request class, and gets the responses that
 * it sends back as JSON.
 */
public abstract class BridgeModule<Req, Resp> {
    private static final Gson GSON = new Gson();

    private final Context context;
    private final Class<Req> requestClass;
    private ResponseCallback callback;

    public BridgeModule(Context context, Class<Req> requestClass, Class<Resp> responseClass) {
        this.context = context;
        this.requestClass = requestClass;
    }

    public abstract String getModuleName();

    public abstract void onBridgeCalled(Req request);

    public Context getContext() {
        return context;
    }

    /**
     * What the page's JavaScript calls; the module's responses to it go to the callback. A module
     * whose request class is Void takes no request, whatever the page sends.
     */
    public final void call(String requestJson, ResponseCallback callback) {
        this.callback = callback;
        onBridgeCalled(requestJson == null || requestClass == Void.class ? null : GSON.fromJson(requestJson, requestClass));
    }

    public void sendResponse(Resp response) {
        if (callback != null) {
            callback.onResponse(GSON.toJson(response));
        }
    }

    /** Hooks of the page's screen that a module may take: its results, new intents, permissions, end. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onDestroy() {
    }

    /** Where a module's responses go: the JavaScript callback of the call. */
    public interface ResponseCallback {
        void onResponse(String responseJson);
    }
}
