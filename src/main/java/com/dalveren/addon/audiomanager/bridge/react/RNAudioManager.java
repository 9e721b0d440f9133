/*
 * Bridges audio download, playback, speaker routing and stop from React Native JavaScript to an
 * AudioManagerProvider, registered under the module name "AudioManager". Each payload method
 * parses a JSON string into a request object, calls the provider and settles the promise with an
 * ApiResult, resolving errors rather than rejecting. Download outcomes and playback finishes
 * arrive later through listener callbacks and are pushed to JavaScript as "didReceiveAppEvent"
 * events, whose JSON string holds a type and a data object. play differs from the rest: its
 * promise is resolved from the listener, not right after the provider call returns.
 */
package com.dalveren.addon.audiomanager.bridge.react;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.JsonObject;
import com.dalveren.addon.audiomanager.AudioManagerProvider;
import com.dalveren.addon.audiomanager.DownloadListener;
import com.dalveren.addon.audiomanager.PlaybackListener;
import com.dalveren.addon.audiomanager.proto.DownloadRequest;
import com.dalveren.addon.audiomanager.proto.PlayRequest;
import com.dalveren.addon.audiomanager.proto.SpeakerRequest;
import com.dalveren.addon.common.ApiResult;
import com.dalveren.addon.common.JsonUtils;
import com.dalveren.navigator.util.ResultMapper;
import com.dalveren.react.sdk.bridge.modules.base.PromiseCallback;
import com.dalveren.sz.endpoint.Preconditions;

@ReactModule(name = RNAudioManager.NAME)
public final class RNAudioManager extends ReactContextBaseJavaModule {

    public static final String NAME = "AudioManager";

    /**
     * The provider receives every call this module makes; the constructor checks it is non-null
     * before storing it.
     */
    private final AudioManagerProvider provider;

    public RNAudioManager(ReactApplicationContext context, AudioManagerProvider provider) {
        super(context);

        Preconditions.checkNotNullParameter(context, "context");
        Preconditions.checkNotNullParameter(provider, "provider");

        this.provider = provider;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void download(String payload, Promise promise) {
        // The promise is checked before the try block, so whatever this check does on null is not
        // caught by the handler below.
        Preconditions.checkNotNullParameter(promise, "promise");
        try {
            DownloadRequest request = JsonUtils.fromJson(payload, DownloadRequest.class);
            // A payload that parses to null never reaches the provider and resolves error code 1
            // with an empty message.
            if (request != null) {
                provider.download(
                        request.getUrl(),
                        new DownloadListener() {
                            @Override
                            public void onDownloadFailed(String url) {
                                Preconditions.checkNotNullParameter(url, "url");
                                sendAudioDownloadEvent(
                                        url, 1, "Download failed unexpectedly"); // error
                            }

                            @Override
                            public void onDownloadCompleted(String url) {
                                Preconditions.checkNotNullParameter(url, "url");
                                sendAudioDownloadEvent(url, 0, ""); // success
                            }
                        });
                // Success here means provider.download returned without throwing, independently of
                // which listener callback later reports the download result.
                ApiResult apiResult = ApiResult.success();
                promise.resolve(ResultMapper.toResponse(apiResult));
            } else {
                promise.resolve(ResultMapper.toResponse(ApiResult.error(1, "")));
            }
        } catch (Exception e) {
            // A null exception message becomes an empty string, so the error result always carries
            // a non-null message.
            String errorMsg = e.getMessage() == null ? "" : e.getMessage();
            ApiResult apiResult = ApiResult.error(1, errorMsg);
            promise.resolve(ResultMapper.toResponse(apiResult));
        }
    }

    @ReactMethod
    public void play(String payload, Promise promise) {
        Preconditions.checkNotNullParameter(promise, "promise");
        // Wrapping the promise lets the listener callbacks below resolve it later, after this
        // method has returned.
        PromiseCallback callback = new PromiseCallback<>(promise);
        try {
            PlayRequest playRequest = JsonUtils.fromJson(payload, PlayRequest.class);
            if (playRequest != null) {
                // Unlike download, nothing resolves the promise after this call;
                // onFileNotDownloaded resolves an error and onPlaybackStarted resolves success.
                provider.play(
                        getReactApplicationContext(),
                        playRequest.getUrl(),
                        playRequest.getLoops(),
                        new PlaybackListener() {
                            @Override
                            public void onFileNotDownloaded() {
                                callback.resolve(ApiResult.error(1, "File not downloaded"));
                            }

                            @Override
                            public void onPlaybackFinished() {
                                // The end of playback goes out as an event carrying the requested
                                // url, separate from the promise, which tracks the start of
                                // playback.
                                sendPlaybackFinishEvent(playRequest.getUrl());
                            }

                            public void onPlaybackStarted() {
                                callback.resolve(ApiResult.success());
                            }
                        });
            } else {
                // Both a null request and any exception below resolve the same "Unknown error",
                // and the exception message is dropped.
                callback.resolve(ApiResult.error(1, "Unknown error"));
            }
        } catch (Exception e) {
            callback.resolve(ApiResult.error(1, "Unknown error"));
        }
    }

    @ReactMethod
    public void setOutputToSpeaker(String payload, Promise promise) {
        Preconditions.checkNotNullParameter(promise, "promise");
        try {
            SpeakerRequest speakerRequest = JsonUtils.fromJson(payload, SpeakerRequest.class);
            if (speakerRequest != null) {
                // The enabled flag from the payload goes to the provider together with the
                // application context.
                provider.setOutputToSpeaker(getReactApplicationContext(), speakerRequest.getEnabled());
                ApiResult apiResult = ApiResult.success();
                promise.resolve(ResultMapper.toResponse(apiResult));
            } else {
                promise.resolve(ResultMapper.toResponse(ApiResult.error(1, "")));
            }
        } catch (Exception e) {
            final String errorMsg = e.getMessage() == null ? "" : e.getMessage();
            ApiResult apiResult = ApiResult.error(1, errorMsg);
            promise.resolve(ResultMapper.toResponse(apiResult));
        }
    }

    @ReactMethod
    public void stop(Promise promise) {
        Preconditions.checkNotNullParameter(promise, "promise");
        try {
            provider.stop();
            ApiResult apiResult = ApiResult.success();
            promise.resolve(ResultMapper.toResponse(apiResult));
        } catch (Exception e) {
            // Any failure from provider.stop resolves code 1 with an empty message, ignoring the
            // exception text.
            ApiResult apiResult = ApiResult.error(1, "");
            promise.resolve(ResultMapper.toResponse(apiResult));
        }
    }

    /**
     * Example: a failed download of "a.mp3" emits
     * {"type":"didReceiveAudioManagerDownloadEvent","data":{"url":"a.mp3","errorCode":1,"errorMessage":"Download
     * failed unexpectedly"}} as a string on the shared "didReceiveAppEvent" channel.
     */
    private void sendAudioDownloadEvent(String url, int error, String message) {
        JsonObject data = new JsonObject();
        data.addProperty("url", url);
        data.addProperty("errorCode", error);
        data.addProperty("errorMessage", message);

        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("didReceiveAppEvent", createAppEventJsonObject(data).toString());
    }

    /**
     * This uses the same "didReceiveAppEvent" channel as download events, so JavaScript tells them
     * apart only by the type field; data holds just the url.
     */
    private void sendPlaybackFinishEvent(String url) {
        JsonObject data = new JsonObject();
        data.addProperty("url", url);

        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("didReceiveAppEvent", createPlaybackFinishEventJsonObject(data).toString());
    }

    /**
     * The data object is nested whole under "data", next to a fixed "type" string.
     */
    private static JsonObject createAppEventJsonObject(JsonObject data) {
        JsonObject json = new JsonObject();
        json.addProperty("type", "didReceiveAudioManagerDownloadEvent");
        json.add("data", data);

        return json;
    }

    private static JsonObject createPlaybackFinishEventJsonObject(JsonObject data) {
        JsonObject json = new JsonObject();
        json.addProperty("type", "didAudioManagerFinishPlayingLoops");
        json.add("data", data);

        return json;
    }
}
