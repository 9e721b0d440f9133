/*
 * Bridges a native call provider to React Native JavaScript under the module name "VirtualCall".
 * Most exposed methods decode a JSON string argument into a request object, forward its fields to
 * the shared WebRtcProvider and resolve the JS promise with an ApiResult. Status-style calls go
 * through handleResponse and PromiseCallback, while flag and query calls map results directly with
 * ResultMapper. Parse failures and exceptions are reported through resolve with an error code
 * instead of rejecting. Provider events flow back the other way, because the constructor registers
 * this module as a provider listener whose callbacks emit JSON envelopes on the
 * "didReceiveAppEvent" device event.
 */
package com.dalveren.addon.webrtc.bridge.react;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.JsonObject;
import com.dalveren.addon.audiomanager.impl.AudioManagerImpl;
import com.dalveren.addon.audiomanager.impl.AudioManagerTask;
import com.dalveren.addon.common.ApiResult;
import com.dalveren.addon.common.JsonUtils;
import com.dalveren.addon.webrtc.WebRtcProvider;
import com.dalveren.addon.webrtc.com.shopee.addon.webrtc.WebRtcListener;
import com.dalveren.addon.webrtc.com.shopee.addon.webrtc.proto.AuthTokenRequest;
import com.dalveren.addon.webrtc.com.shopee.addon.webrtc.proto.InitVirtualCallRequest;
import com.dalveren.addon.webrtc.com.shopee.addon.webrtc.proto.IsInChannelRequest;
import com.dalveren.addon.webrtc.com.shopee.addon.webrtc.proto.IsInChannelResponse;
import com.dalveren.addon.webrtc.com.shopee.addon.webrtc.proto.JoinChannelRequest;
import com.dalveren.addon.webrtc.com.shopee.addon.webrtc.proto.MicrophoneMuteRequest;
import com.dalveren.addon.webrtc.com.shopee.addon.webrtc.proto.MuteStateResponse;
import com.dalveren.addon.webrtc.com.shopee.addon.webrtc.proto.NetworkQualityRequest;
import com.dalveren.addon.webrtc.com.shopee.addon.webrtc.proto.OutputToSpeakerRequest;
import com.dalveren.addon.webrtc.com.shopee.addon.webrtc.proto.SetConfigRequest;
import com.dalveren.addon.webrtc.com.shopee.addon.webrtc.proto.SpeakerMuteRequest;
import com.dalveren.addon.webrtc.com.shopee.addon.webrtc.proto.StatusResponse;
import com.dalveren.addon.webrtc.com.shopee.addon.webrtc.proto.TraceIdRequest;
import com.dalveren.addon.webrtc.com.shopee.addon.webrtc.proto.WebRtcResult;
import com.dalveren.navigator.util.ResultMapper;
import com.dalveren.react.sdk.bridge.modules.base.PromiseCallback;

@ReactModule(name = RNWebRTCModule.NAME)
public final class RNWebRTCModule extends ReactContextBaseJavaModule implements WebRtcListener {
    public static final String NAME = "VirtualCall";
    public static final Companion Companion = new Companion();

    /**
     * Used only by unInitVirtualCall, which hands it to an AudioManagerTask before the provider is
     * torn down.
     */
    private final AudioManagerImpl audioManager;
    private final WebRtcProvider provider;

    /**
     * Context and provider must be non-null: the provider is dereferenced here and the context is
     * used later for event emission and SDK calls.
     */
    public RNWebRTCModule(ReactApplicationContext context, WebRtcProvider provider, AudioManagerImpl audioManager) {
        super(context);
        this.provider = provider;
        this.audioManager = audioManager;
        // Registering here is what makes onEvent and onDetectNetWorkComplete receive provider
        // callbacks; a module built another way would emit no JS events.
        provider.getListeners().add(this);
    }

    // Maps a provider result onto a status response for the JS side.
    private final void handleResponse(WebRtcResult result, PromiseCallback<ApiResult<JsonUtils>> callback) {
        // A SuccessResult's value becomes the status code with a success wrapper; a FailureResult
        // with code 5 becomes ApiResult(1, StatusResponse(5), ""), and any other result type,
        // including null, falls to the last branch with status -1.
        if (result instanceof WebRtcResult.SuccessResult) {
            callback.resolve(ApiResult.success(new StatusResponse(((WebRtcResult.SuccessResult) result).value)));
        } else if (result instanceof WebRtcResult.FailureResult) {
            callback.resolve(new ApiResult(1, new StatusResponse(((WebRtcResult.FailureResult) result).code), ""));
        } else {
            callback.resolve(new ApiResult(1, new StatusResponse(-1), ""));
        }
    }

    @ReactMethod
    public final void detectNetworkQuality(String params, Promise promise) {
        // PromiseCallback wraps the promise so handleResponse can resolve it with a typed
        // ApiResult.
        PromiseCallback callback = new PromiseCallback(promise);
        try {
            // A null result from fromJson (for example a null params string) gets the "Invalid
            // params" reply rather than an exception.
            NetworkQualityRequest request = JsonUtils.fromJson(params, NetworkQualityRequest.class);
            if (request != null) {
                handleResponse(this.provider.detectNetworkQuality(request.getAppId(), request.getChannelId(), request.getToken(), request.getUid()), callback);
            } else {
                callback.resolve(new ApiResult(1, new StatusResponse(-1), "Invalid params"));
            }
        } catch (Exception ex) {
            // A parse error or provider exception is resolved as code 1 with status -1; a null
            // exception message becomes an empty string here, unlike the "Unknown error" fallback
            // used by several other methods.
            callback.resolve(new ApiResult(1, new StatusResponse(-1), ex.getMessage() != null ? ex.getMessage() : ""));
        }
    }

    @ReactMethod
    public final void getMicrophoneMute(Promise promise) {
        try {
            // The muted flag comes back as the SuccessResult value and is wrapped as the mute
            // state; every non-success reply reports a mute state of 0.
            WebRtcResult result = this.provider.getMicrophoneMute();
            if (result instanceof WebRtcResult.SuccessResult) {
                promise.resolve(ResultMapper.map(ApiResult.success(new MuteStateResponse(((WebRtcResult.SuccessResult) result).value))));
            } else if (result instanceof WebRtcResult.FailureResult) {
                // Any FailureResult is reported as "Sdk not initialised", whatever its code.
                promise.resolve(ResultMapper.map(new ApiResult(1, new MuteStateResponse(0), "Sdk not initialised")));
            } else {
                promise.resolve(ResultMapper.map(new ApiResult(1, new MuteStateResponse(0), "Unknown error")));
            }
        } catch (Exception ex) {
            // Unlike getSpeakerMute, this path sends a plain failure with no MuteStateResponse
            // payload.
            promise.resolve(ResultMapper.map(ApiResult.failure(ex.getMessage() != null ? ex.getMessage() : "")));
        }
    }

    @ReactMethod
    public final void getSpeakerMute(Promise promise) {
        try {
            // Same mapping as getMicrophoneMute, but the exception path below still carries a mute
            // state of 0.
            WebRtcResult result = this.provider.getSpeakerMute();
            if (result instanceof WebRtcResult.SuccessResult) {
                promise.resolve(ResultMapper.map(ApiResult.success(new MuteStateResponse(((WebRtcResult.SuccessResult) result).value))));
            } else if (result instanceof WebRtcResult.FailureResult) {
                promise.resolve(ResultMapper.map(new ApiResult(1, new MuteStateResponse(0), "Sdk not initialised")));
            } else {
                promise.resolve(ResultMapper.map(new ApiResult(1, new MuteStateResponse(0), "Unknown error")));
            }
        } catch (Exception ex) {
            promise.resolve(ResultMapper.map(new ApiResult(1, new MuteStateResponse(0), ex.getMessage() != null ? ex.getMessage() : "")));
        }
    }

    @ReactMethod
    public final void initVirtualCall(String params, Promise promise) {
        PromiseCallback callback = new PromiseCallback(promise);
        try {
            // All fields of the request, including region, log level and extra data, are passed
            // through unchanged; the application context lets the provider create its engine.
            InitVirtualCallRequest request = JsonUtils.fromJson(params, InitVirtualCallRequest.class);
            if (request != null) {
                WebRtcProvider provider = this.provider;
                ReactApplicationContext context = getReactApplicationContext();
                handleResponse(provider.initVirtualCall(context, request.getAppId(), request.getToken(), request.getRegion(), request.getLogLevel(), request.getExtra(), request.getChannelId(), request.getUid()), callback);
            } else {
                callback.resolve(new ApiResult(1, new StatusResponse(-1), "Invalid params"));
            }
        } catch (Exception ex) {
            // Here a null exception message falls back to "Unknown error" rather than an empty
            // string.
            callback.resolve(new ApiResult(1, new StatusResponse(-1), ex.getMessage() != null ? ex.getMessage() : "Unknown error"));
        }
    }

    @ReactMethod
    public final void isInChannel(String params, Promise promise) {
        try {
            IsInChannelRequest request = JsonUtils.fromJson(params, IsInChannelRequest.class);
            if (request != null) {
                // The provider's answer for the given channel id is wrapped as-is in a success
                // result; this call has no failure branch apart from bad params or an exception.
                promise.resolve(ResultMapper.map(ApiResult.success(new IsInChannelResponse(this.provider.isInChannel(request.getChannelId())))));
            } else {
                promise.resolve(ResultMapper.map(ApiResult.failure("Invalid params")));
            }
        } catch (Exception ex) {
            String message = ex.getMessage();
            if (message == null) {
                message = "Unknown error";
            }
            promise.resolve(ResultMapper.map(ApiResult.failure(message)));
        }
    }

    @ReactMethod
    public final void joinChannel(String params, Promise promise) {
        PromiseCallback callback = new PromiseCallback(promise);
        try {
            // Joining needs the application context as well as channel id, uid and token from the
            // request.
            JoinChannelRequest request = JsonUtils.fromJson(params, JoinChannelRequest.class);
            if (request != null) {
                WebRtcProvider provider = this.provider;
                ReactApplicationContext context = getReactApplicationContext();
                handleResponse(provider.joinChannel(context, request.getChannelId(), request.getUid(), request.getToken()), callback);
            } else {
                callback.resolve(new ApiResult(1, new StatusResponse(-1), "Invalid params"));
            }
        } catch (Exception ex) {
            String message = ex.getMessage();
            if (message == null) {
                message = "Unknown error";
            }
            callback.resolve(new ApiResult(1, new StatusResponse(-1), message));
        }
    }

    @ReactMethod
    public final void leaveChannel(Promise promise) {
        PromiseCallback callback = new PromiseCallback(promise);
        try {
            // Takes no params, so there is no "Invalid params" branch; only the provider result or
            // an exception decides the reply.
            handleResponse(this.provider.leaveChannel(), callback);
        } catch (Exception ex) {
            String message = ex.getMessage();
            if (message == null) {
                message = "Unknown error";
            }
            callback.resolve(new ApiResult(1, new StatusResponse(-1), message));
        }
    }

    @Override
    public void onDetectNetWorkComplete(boolean networkOk, String result) {
        String str;
        JsonObject jsParamsJSON = new JsonObject();
        jsParamsJSON.addProperty("networkOk", networkOk);
        // A null result is sent as an empty string so JS always receives a string field.
        if (result == null) {
            str = "";
        } else {
            str = result;
        }
        jsParamsJSON.addProperty("result", str);
        JsonObject jsPayloadJSON = new JsonObject();
        // The type field lets JS tell this payload apart from the generic event sent by onEvent on
        // the same device event name.
        jsPayloadJSON.addProperty("type", "didReceiveVirtualCallNetworkQualityEvent");
        jsPayloadJSON.add("data", jsParamsJSON);
        // The envelope is sent as a serialised string, so JS has to parse it; e.g. networkOk true
        // with result "ok" emits
        // {"type":"didReceiveVirtualCallNetworkQualityEvent","data":{"networkOk":true,"result":"ok"}}.
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("didReceiveAppEvent", jsPayloadJSON.toString());
    }

    @Override
    public void onEvent(int eventType, int code, String channelId, Object params) {
        JsonObject jsParamsJSON = new JsonObject();
        jsParamsJSON.addProperty("eventType", eventType);
        jsParamsJSON.addProperty("errorCode", code);
        jsParamsJSON.addProperty("channelId", channelId);
        // Params of any type are sent as their toString text; a null params (or null channelId
        // above) is stored by Gson as a JSON null, not omitted.
        jsParamsJSON.addProperty("param", params != null ? params.toString() : null);
        JsonObject jsPayloadJSON = new JsonObject();
        jsPayloadJSON.addProperty("type", "didReceiveVirtualCallEvent");
        jsPayloadJSON.add("data", jsParamsJSON);
        // Emitted on the same "didReceiveAppEvent" name as the network event, with type
        // "didReceiveVirtualCallEvent".
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("didReceiveAppEvent", jsPayloadJSON.toString());
    }

    @ReactMethod
    public final void setConfig(String params, Promise promise) {
        PromiseCallback callback = new PromiseCallback(promise);
        try {
            SetConfigRequest request = JsonUtils.fromJson(params, SetConfigRequest.class);
            if (request != null) {
                WebRtcProvider provider = this.provider;
                ReactApplicationContext context = getReactApplicationContext();
                // Key, value and type are forwarded untouched; their meaning is left to the
                // provider.
                handleResponse(provider.setConfig(context, request.getKey(), request.getValue(), request.getType()), callback);
            } else {
                callback.resolve(new ApiResult(1, new StatusResponse(-1), "Invalid params"));
            }
        } catch (Exception ex) {
            String message = ex.getMessage();
            if (message == null) {
                message = "Unknown error";
            }
            callback.resolve(new ApiResult(1, new StatusResponse(-1), message));
        }
    }

    @ReactMethod
    public final void setMicrophoneMute(String params, Promise promise) {
        try {
            MicrophoneMuteRequest request = JsonUtils.fromJson(params, MicrophoneMuteRequest.class);
            if (request != null) {
                // Only the result type is checked: any non-success result, whatever its code,
                // becomes the generic "Unknown error".
                if (this.provider.setMicrophoneMute(request.getMuted()) instanceof WebRtcResult.SuccessResult) {
                    promise.resolve(ResultMapper.map(ApiResult.success()));
                } else {
                    promise.resolve(ResultMapper.map(ApiResult.failure("Unknown error")));
                }
            } else {
                promise.resolve(ResultMapper.map(ApiResult.failure("Invalid params")));
            }
        } catch (Exception ex) {
            // A null exception message is sent as an empty string.
            promise.resolve(ResultMapper.map(ApiResult.failure(ex.getMessage() != null ? ex.getMessage() : "")));
        }
    }

    @ReactMethod
    public final void setOutputToSpeaker(String params, Promise promise) {
        try {
            OutputToSpeakerRequest request = JsonUtils.fromJson(params, OutputToSpeakerRequest.class);
            if (request != null) {
                // The enable flag is passed straight to the provider; as with the mute setters,
                // only success versus not-success reaches JS.
                if (this.provider.setOutputToSpeaker(request.getEnable()) instanceof WebRtcResult.SuccessResult) {
                    promise.resolve(ResultMapper.map(ApiResult.success()));
                } else {
                    promise.resolve(ResultMapper.map(ApiResult.failure("Unknown error")));
                }
            } else {
                promise.resolve(ResultMapper.map(ApiResult.failure("Invalid params")));
            }
        } catch (Exception ex) {
            promise.resolve(ResultMapper.map(ApiResult.failure(ex.getMessage() != null ? ex.getMessage() : "")));
        }
    }

    @ReactMethod
    public final void setSpeakerMute(String params, Promise promise) {
        try {
            SpeakerMuteRequest request = JsonUtils.fromJson(params, SpeakerMuteRequest.class);
            if (request != null) {
                if (this.provider.setSpeakerMute(request.getMuted()) instanceof WebRtcResult.SuccessResult) {
                    promise.resolve(ResultMapper.map(ApiResult.success()));
                } else {
                    // This setter states error code 1 explicitly through failure(int, String),
                    // while the other setters use the single-argument failure.
                    promise.resolve(ResultMapper.map(ApiResult.failure(1, "Unknown error")));
                }
            } else {
                promise.resolve(ResultMapper.map(ApiResult.failure(1, "Invalid params")));
            }
        } catch (Exception ex) {
            String message = ex.getMessage();
            if (message == null) {
                message = "Unknown error";
            }
            // A null exception message falls back to "Unknown error" and keeps code 1.
            promise.resolve(ResultMapper.map(ApiResult.failure(1, message)));
        }
    }

    @ReactMethod
    public final void setTraceId(String params, Promise promise) {
        try {
            TraceIdRequest request = JsonUtils.fromJson(params, TraceIdRequest.class);
            if (request != null) {
                // The provider call gives no result to inspect, so success is reported as soon as
                // it returns without throwing.
                this.provider.setTraceId(request.getTraceId());
                promise.resolve(ResultMapper.map(ApiResult.success()));
            } else {
                promise.resolve(ResultMapper.map(ApiResult.failure("Invalid params")));
            }
        } catch (Exception ex) {
            String message = ex.getMessage();
            if (message == null) {
                message = "Unknown error";
            }
            promise.resolve(ResultMapper.map(ApiResult.failure(message)));
        }
    }

    @ReactMethod
    public final void setVirtualCallAuthToken(String params, Promise promise) {
        try {
            AuthTokenRequest request = JsonUtils.fromJson(params, AuthTokenRequest.class);
            if (request != null) {
                // Token and app id are forwarded in that order; any non-success result is reported
                // only as "Unknown error".
                if (this.provider.setVirtualCallAuthToken(request.getToken(), request.getAppId()) instanceof WebRtcResult.SuccessResult) {
                    promise.resolve(ResultMapper.map(ApiResult.success()));
                } else {
                    promise.resolve(ResultMapper.map(ApiResult.failure("Unknown error")));
                }
            } else {
                promise.resolve(ResultMapper.map(ApiResult.failure("Invalid params")));
            }
        } catch (Exception ex) {
            promise.resolve(ResultMapper.map(ApiResult.failure(ex.getMessage() != null ? ex.getMessage() : "")));
        }
    }

    @ReactMethod
    public final void stopDetectNetworkQuality(Promise promise) {
        PromiseCallback callback = new PromiseCallback(promise);
        try {
            // Stops a check started by detectNetworkQuality; the outcome is mapped through
            // handleResponse like the other status calls.
            handleResponse(this.provider.stopDetectNetworkQuality(), callback);
        } catch (Exception ex) {
            callback.resolve(new ApiResult(1, new StatusResponse(-1), ex.getMessage() != null ? ex.getMessage() : ""));
        }
    }

    @ReactMethod
    public final void unInitVirtualCall(Promise promise) {
        PromiseCallback callback = new PromiseCallback(promise);
        try {
            AudioManagerImpl audioManager = this.audioManager;
            // The audio task is posted to the UI thread and not awaited, so it may run after the
            // provider teardown below has returned.
            UiThreadUtil.runOnUiThread(new AudioManagerTask(audioManager));
            WebRtcProvider provider = this.provider;
            ReactApplicationContext context = getReactApplicationContext();
            // Teardown needs the same application context that initVirtualCall passed in.
            handleResponse(provider.unInitVirtualCall(context), callback);
        } catch (Exception ex) {
            String message = ex.getMessage();
            if (message == null) {
                message = "Unknown error";
            }
            callback.resolve(new ApiResult(1, new StatusResponse(-1), message));
        }
    }

    @Override
    public String getName() {
        // Must return the same string as the annotation so React Native registers and resolves the
        // module consistently.
        return NAME;
    }

    /**
     * Declares no members; the public Companion field is its only instance.
     */
    public static final class Companion {
    }
}
