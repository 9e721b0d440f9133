/*
 * A React Native bridge module for video features. It reports errors by resolving the promise with
 * a JSON string rather than rejecting it, so JS callers must read the status field.
 */
package com.dalveren.app.bridges.video;

import com.facebook.react.bridge.Promise;
import com.google.gson.JsonObject;
import com.dalveren.app.container.rn.api.RnApiContext;
import com.dalveren.app.container.rn.base.RnBaseModule;

public class VideoBridgeModule extends RnBaseModule {
    public VideoBridgeModule(RnApiContext context) {

    }

    public final void resolveWithError(Promise promise, String error) {
        JsonObject result = new JsonObject();
        // Status 0 marks the failure, and the message is placed under "error" in the same object.
        result.addProperty("status", 0);
        result.addProperty("error", error);
        promise.resolve(result.toString());
    }
}
