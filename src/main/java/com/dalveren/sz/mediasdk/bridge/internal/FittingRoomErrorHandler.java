/*
 * Reports a fitting room error as a failed response with code -1 and message "fail". Its data
 * still carries a default FittingRoomImageParams with two "#000000" colors. The response goes to
 * the bridge responder, the promise is resolved with its JSON, and then the error message is
 * logged.
 */
package com.dalveren.sz.mediasdk.bridge.internal;

import com.facebook.react.bridge.Promise;
import com.dalveren.sdk.util.JsonSerializer;
import com.dalveren.sz.mediasdk.bridge.entity.SSZMediaBridgeResponse;
import com.dalveren.sz.mediasdk.fittingroom.bean.FittingRoomImageParams;
import com.dalveren.sz.mediasdk.fittingroom.callback.FittingRoomCallback;
import com.dalveren.sz.mediasdk.mediautils.utils.JsonUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

/**
 * Answers a fitting room failure with default image parameters.
 */
public final class FittingRoomErrorHandler implements FittingRoomCallback {

    public final Promise promise;
    public final BridgeResponder<?> bridge;

    public FittingRoomErrorHandler(Promise promise, BridgeResponder<?> bridge) {
        this.promise = promise;
        this.bridge = bridge;
    }

    @Override
    public void onError(String message) {
        FittingRoomImageParams defaultImageParams = new FittingRoomImageParams();
        defaultImageParams.colors.add("#000000");
        defaultImageParams.colors.add("#000000");
        com.google.gson.p data = null;
        // If the shared gson instance is null or serialization throws, data stays null and the
        // failure response is still delivered, only without the default params.
        try {
            com.google.gson.j gson = JsonUtils.gson;
            if (gson != null) {
                data = gson.s(defaultImageParams);
            }
        } catch (Exception e) {
            MediaLog.error("media_sdk", e.toString());
        }
        final SSZMediaBridgeResponse bridgeResponse = new SSZMediaBridgeResponse(-1, "fail", data);
        BridgeResponder<?> bridgeResponder = this.bridge;
        if (bridgeResponder != null) {
            bridgeResponder.respond(bridgeResponse);
        }
        // The promise is resolved, not rejected, so the caller reads the failure from the code
        // inside the JSON.
        Promise promise = this.promise;
        if (promise != null) {
            promise.resolve(JsonSerializer.INSTANCE.toJson(bridgeResponse));
        }
        MediaLog.error("MediaSDKBridge", message);
    }
}
