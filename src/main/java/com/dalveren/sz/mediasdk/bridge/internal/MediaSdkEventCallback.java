/*
 * Turns compression callbacks from the media SDK into a JSON success response and pushes it as the
 * "MediaSDKCompressEvent" event to two optional channels. One channel is the web bridge emitter
 * reached through the BridgeResponder, and the other is the React Native device event emitter
 * reached through the ReactContextCompat. Two callbacks carry data: one fires when the first frame
 * of a source is compressed and one when a compressed file is complete, told apart by a
 * mediaCallbackType of 1 and 2. The upload, generic event, page-complete and upload-complete
 * callbacks do nothing, and the remaining ones pass straight to SSZMediaCallBackDefaults.
 */
package com.dalveren.sz.mediasdk.bridge.internal;

import android.content.Context;

import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.dalveren.app.application.launch.JsonFieldWriter;
import com.dalveren.rncompat.compat.ReactContextCompat;
import com.dalveren.sdk.util.JsonSerializer;
import com.dalveren.sz.mediasdk.SSZMediaCallBack;
import com.dalveren.sz.mediasdk.SSZMediaCallBackDefaults;
import com.dalveren.sz.mediasdk.SSZMediaComposeModel;
import com.dalveren.sz.mediasdk.bridge.entity.SSZMediaBridgeResponse;
import com.dalveren.sz.mediasdk.data.SSZMediaResult;
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile;
import com.dalveren.sz.mediasdk.external.event.SSZMediaBaseTrackEvent;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.web.sdk.bridge.internal.BridgeEventEmitter;
import com.dalveren.web.sdk.bridge.internal.BridgeMessage;

/**
 * Forwards compress events of a media job to the web bridge and to React Native.
 */
public final class MediaSdkEventCallback implements SSZMediaCallBack {

    /**
     * Source of the web bridge emitter; null is allowed and only skips that channel.
     */
    public final BridgeResponder<?> bridge;
    /**
     * React Native context used to look up the device event emitter; null is allowed and only
     * skips that channel.
     */
    public final ReactContextCompat reactContext;

    public MediaSdkEventCallback(BridgeResponder<?> bridge, ReactContextCompat reactContext) {
        this.bridge = bridge;
        this.reactContext = reactContext;
    }

    /**
     * Left empty, so upload progress is never forwarded from here.
     */
    @Override
    public void mediaDidReceiveUploadProcess(String jobId, String eventCode, float percentage) {
    }

    @Override
    public void mediaDidReceiveEvent(String jobId, String eventCode, Object extra) {
    }

    @Override
    public void mediaDidCompleteCompress(String jobId, SSZMediaResultFile compressedFile, int state) {
        // Builds the payload with mediaCallbackType 2 and the job id, then the fields of the
        // compressed file. When compressedFile is null, every file field is written as null and
        // the event is still sent.
        com.google.gson.s response = new com.google.gson.s();
        JsonFieldWriter.putIntAndString(2, response, "mediaCallbackType", "jobId", jobId);
        response.r("sourceIndex", compressedFile != null ? compressedFile.sourceIndex : null);
        response.s("compressedUri", compressedFile != null ? compressedFile.compressedUri : null);
        response.p(compressedFile != null ? compressedFile.isVideo : null, "isVideo");
        response.r("videoDuration", compressedFile != null ? compressedFile.videoDuration : null);
        MediaLog.info("MediaSDKBridge", "mediaDidCompleteCompress: " + response);
        // One response object feeds both channels, so the web and React Native sides see the same
        // data for a given callback.
        final SSZMediaBridgeResponse bridgeResponse = SSZMediaBridgeResponse.Companion.successWithData(response);
        BridgeResponder<?> bridgeResponder = this.bridge;
        // Either channel may be missing, and a missing responder or emitter on one channel does
        // not stop delivery to the other.
        if (bridgeResponder != null) {
            BridgeEventEmitter emitter = bridgeResponder.getEmitter();
            if (emitter != null) {
                emitter.send(BridgeMessage.forEvent("MediaSDKCompressEvent", bridgeResponse));
            }
        }
        ReactContextCompat reactEnv = this.reactContext;
        if (reactEnv != null) {
            DeviceEventManagerModule.RCTDeviceEventEmitter emitter = reactEnv.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
            if (emitter != null) {
                // React Native gets the response as a JSON string, while the web bridge gets the
                // response object wrapped in a BridgeMessage.
                emitter.emit("MediaSDKCompressEvent", JsonSerializer.INSTANCE.toJson(bridgeResponse));
            }
        }
    }

    @Override
    public void mediaDidCompleteFromPage(String jobId, SSZMediaResult mediaResult) {

    }

    @Override
    public void mediaDidCompleteUpload(String jobId, SSZMediaComposeModel mediaComposeModel) {

    }

    /**
     * Sent for the first frame of one source, with mediaCallbackType 1, index as sourceIndex and
     * cptUrl as coverPath. The cost argument and the success flag are not put in the payload.
     */
    @Override
    public void mediaDidCompressFirstFrame(String jobId, int index, boolean success, String cptUrl, long cost) {
        com.google.gson.s response = new com.google.gson.s();
        response.r("mediaCallbackType", 1);
        response.s("jobId", jobId);
        response.r("sourceIndex", index);
        response.s("coverPath", cptUrl);
        MediaLog.info("MediaSDKBridge", "mediaDidCompressFirstFrame: " + response);
        final SSZMediaBridgeResponse bridgeResponse = SSZMediaBridgeResponse.Companion.successWithData(response);
        BridgeResponder<?> bridgeResponder = this.bridge;
        if (bridgeResponder != null) {
            BridgeEventEmitter emitter = bridgeResponder.getEmitter();
            if (emitter != null) {
                emitter.send(BridgeMessage.forEvent("MediaSDKCompressEvent", bridgeResponse));
            }
        }
        ReactContextCompat reactEnv = this.reactContext;
        if (reactEnv != null) {
            DeviceEventManagerModule.RCTDeviceEventEmitter emitter = reactEnv.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
            if (emitter != null) {
                emitter.emit("MediaSDKCompressEvent", JsonSerializer.INSTANCE.toJson(bridgeResponse));
            }
        }
    }

    /**
     * Not forwarded to either channel; the behavior comes entirely from SSZMediaCallBackDefaults,
     * with this callback passed as the receiver.
     */
    @Override
    public void mediaDidReceivePageTrackEvent(int pageType, String jobId, SSZMediaBaseTrackEvent trackEvent) {
        SSZMediaCallBackDefaults.mediaDidReceivePageTrackEvent(this, pageType, jobId, trackEvent);
    }

    @Override
    public void mediaOpenDuetFail(Context context, String jobId, int errorCode) {
        SSZMediaCallBackDefaults.mediaOpenDuetFail(this, context, jobId, errorCode);
    }

    @Override
    public void mediaOpenStitchFail(Context context, String jobId, int errorCode) {
        SSZMediaCallBackDefaults.mediaOpenStitchFail(this, context, jobId, errorCode);
    }

    @Override
    public boolean shouldInterceptMediaOperation(Context context, int operation, String jobId, Object extra) {
        return SSZMediaCallBackDefaults.shouldInterceptMediaOperation(this, context, operation, jobId, extra);
    }
}
