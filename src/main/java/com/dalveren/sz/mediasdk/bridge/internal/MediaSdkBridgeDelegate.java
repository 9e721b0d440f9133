/*
 * Serves media SDK operations requested from web pages and React Native: create a job, open it,
 * watch it through an observer, query or exit the SDK, and open the AI look page. Each operation
 * builds an SSZMediaBridgeResponse and, for each caller present, hands it to the BridgeResponder
 * and resolves the Promise with its JSON, so one method serves both channels. Jobs live in
 * SSZMediaManager's singleton. The job id returned by createMediaSdkJob$default is what the open,
 * observer and AI look methods later look up. Observers report later through MediaSdkEventCallback
 * events instead of a direct reply.
 */
package com.dalveren.sz.mediasdk.bridge.internal;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.dalveren.addon.commonerrorhandler.impl.JsonObjects;
import com.dalveren.rncompat.compat.ReactContextCompat;
import com.dalveren.sdk.util.JsonSerializer;
import com.dalveren.sz.mediacamera.apis.cameraview.ThrowableLogger;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.ailook.SSZMediaAiLookConfig;
import com.dalveren.sz.mediasdk.ailook.SSZMediaAiLookExtraData;
import com.dalveren.sz.mediasdk.bridge.entity.SSZMediaBridgeConfig;
import com.dalveren.sz.mediasdk.bridge.entity.SSZMediaBridgeResponse;
import com.dalveren.sz.mediasdk.config.SSZMediaAlbumConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaMagicConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaTemplateConfig;
import com.dalveren.sz.mediasdk.mediautils.utils.JsonUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.photo.PhotoPickerConfigRegistry;
import com.dalveren.sz.mediasdk.photo.config.SSZPhotoPickerConfig;
import com.dalveren.tw.R;
import com.dalveren.web.sdk.bridge.internal.BridgeEventEmitter;
import com.dalveren.web.sdk.bridge.internal.BridgeMessage;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Handles media SDK calls coming from the web bridge and from React Native.
 * The static methods take a default-argument mask: a set bit replaces the matching argument with null.
 */
public final class MediaSdkBridgeDelegate {
    /**
     * Single shared instance; the static methods take it as their first argument but never read
     * it.
     */
    @NotNull
    public static final MediaSdkBridgeDelegate instance = new MediaSdkBridgeDelegate();

    /**
     * Bit 4 of mask clears the responder and bit 8 clears the React context. For example, mask 12
     * clears both, so the observer is registered with no channel and its events reach no listener.
     */
    public static void addMediaSdkObserver$default(MediaSdkBridgeDelegate delegate, String jobId, Boolean flag, BridgeResponder bridgeResponder, ReactContextCompat reactContext, int mask, Object marker) {
        if ((mask & 4) != 0) {
            bridgeResponder = null;
        }
        if ((mask & 8) != 0) {
            reactContext = null;
        }
        MediaLog.info("SSZMediaManager", " SSZMediaSDKBridgeDelegate - addMediaSDKObserver - jobId : " + jobId);
        // A non-null job id registers a fresh MediaSdkEventCallback under it and returns with no
        // direct reply; results arrive later as events.
        if (jobId != null) {
            MediaLog.info("MediaSDKBridge", "AddObserver: " + jobId);
            SSZMediaManager.getInstance().registerObserver(jobId, new MediaSdkEventCallback(bridgeResponder, reactContext));
            return;
        }
        // On a null id, the failure is sent as a "MediaSDKCompressEvent" event rather than through
        // respond, the same channel the observer itself would use.
        final SSZMediaBridgeResponse bridgeResponse = SSZMediaBridgeResponse.Companion.failureWithMessage("addMediaSDKObserver failed, because the jobJd is null");
        if (bridgeResponder != null) {
            BridgeEventEmitter emitter = bridgeResponder.getEmitter();
            if (emitter != null) {
                emitter.send(BridgeMessage.forEvent("MediaSDKCompressEvent", bridgeResponse));
            }
        }
        if (reactContext != null) {
            DeviceEventManagerModule.RCTDeviceEventEmitter emitter = reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
            if (emitter != null) {
                emitter.emit("MediaSDKCompressEvent", JsonSerializer.INSTANCE.toJson(bridgeResponse));
            }
        }
        MediaLog.error("MediaSDKBridge", "addMediaSDKObserver failed, because the jobJd is null");
    }

    /**
     * Bit 4 clears the responder and bit 8 clears the promise. A job is created only when both
     * bridgeConfig and its job config are non-null; otherwise a failure with a message is
     * returned.
     */
    public static void createMediaSdkJob$default(MediaSdkBridgeDelegate delegate, SSZMediaBridgeConfig bridgeConfig, Object extra, BridgeResponder bridgeResponder, Promise promise, int mask, Object marker) {
        if ((mask & 4) != 0) {
            bridgeResponder = null;
        }
        if ((mask & 8) != 0) {
            promise = null;
        }
        SSZMediaGlobalConfig jobConfig;
        SSZMediaBridgeResponse response;
        SSZMediaBridgeResponse.Companion companion = SSZMediaBridgeResponse.Companion;
        if (bridgeConfig != null) {
            jobConfig = bridgeConfig.getJobConfig();
        } else {
            jobConfig = null;
        }
        if (jobConfig != null) {
            String createdJobId = SSZMediaManager.getInstance().createBridgeMediaJob(jobConfig, extra);
            // A non-null id comes back as data {"jobId": id}; a null id from the manager yields a
            // failure with no custom message.
            if (createdJobId != null) {
                com.google.gson.s data = JsonObjects.of("jobId", createdJobId);
                response = companion.successWithData(data);
            } else {
                response = SSZMediaBridgeResponse.Companion.failure$default(SSZMediaBridgeResponse.Companion, null, 1, null);
            }
        } else {
            MediaLog.error("MediaSDKBridge", "createMediaSDKJob failed, because the configuration is null");
            response = companion.failureWithMessage("createMediaSDKJob failed, because the configuration is null");
        }
        // Responder and promise are both optional, and both get the same response when present.
        if (bridgeResponder != null) {
            bridgeResponder.respond(response);
        }
        if (promise != null) {
            promise.resolve(JsonSerializer.INSTANCE.toJson(response));
        }
    }

    /**
     * Masks here use bits 1 and 2 because the responder and promise are the first two arguments
     * after the delegate. The exit is always reported as success with isExit true.
     */
    public static void exitMediaSdk$default(MediaSdkBridgeDelegate delegate, BridgeResponder bridgeResponder, Promise promise, int mask, Object marker) {
        if ((mask & 1) != 0) {
            bridgeResponder = null;
        }
        if ((mask & 2) != 0) {
            promise = null;
        }
        MediaLog.info("SSZMediaManager", " SSZMediaSDKBridgeDelegate - exitMediaSDK");
        SSZMediaManager.getInstance().exitMediaSDK();
        com.google.gson.s data = new com.google.gson.s();
        data.p(Boolean.TRUE, "isExit");
        final SSZMediaBridgeResponse bridgeResponse = SSZMediaBridgeResponse.Companion.successWithData(data);
        if (bridgeResponder != null) {
            bridgeResponder.respond(bridgeResponse);
        }
        if (promise != null) {
            promise.resolve(JsonSerializer.INSTANCE.toJson(bridgeResponse));
        }
    }

    public static void isCreatingMediaJob$default(MediaSdkBridgeDelegate delegate, BridgeResponder bridgeResponder, Promise promise, int mask, Object marker) {
        if ((mask & 1) != 0) {
            bridgeResponder = null;
        }
        if ((mask & 2) != 0) {
            promise = null;
        }
        MediaLog.info("SSZMediaManager", " SSZMediaSDKBridgeDelegate - isCreatingMediaJob");
        // Reports the manager's current creating flag as isCreating; this method neither waits for
        // nor changes that flag.
        boolean isCreatingMediaJob = SSZMediaManager.getInstance().isCreatingMediaJob();
        com.google.gson.s data = new com.google.gson.s();
        data.p(isCreatingMediaJob, "isCreating");
        final SSZMediaBridgeResponse bridgeResponse = SSZMediaBridgeResponse.Companion.successWithData(data);
        if (bridgeResponder != null) {
            bridgeResponder.respond(bridgeResponse);
        }
        if (promise != null) {
            promise.resolve(JsonSerializer.INSTANCE.toJson(bridgeResponse));
        }
    }

    /**
     * Bit 8 clears the responder and bit 16 clears the promise. A null or blank id fails at once;
     * for example, "  " counts as blank.
     */
    public static void openMediaSdk$default(MediaSdkBridgeDelegate delegate, String jobId, Activity activity, Object extra, BridgeResponder bridgeResponder, Promise promise, int mask, Object marker) {
        if ((mask & 8) != 0) {
            bridgeResponder = null;
        }
        if ((mask & 16) != 0) {
            promise = null;
        }
        SSZMediaBridgeResponse response;
        MediaLog.info("SSZMediaManager", " SSZMediaSDKBridgeDelegate - openMediaSDK - jobId : " + jobId);
        if (jobId == null || StringsKt.isBlank(jobId)) {
            MediaLog.error("MediaSDKBridge", "openMediaSDK failed, because the jobId is null");
            response = SSZMediaBridgeResponse.Companion.failureWithMessage("openMediaSDK failed, because the jobId is null");
        } else {
            // When the manager opens the job, the method returns without responding at all; only a
            // failed open or a bad id produces a reply here.
            if (SSZMediaManager.getInstance().openBridgeMediaJob(activity, jobId, extra)) {
                return;
            }
            response = SSZMediaBridgeResponse.Companion.failure$default(SSZMediaBridgeResponse.Companion, null, 1, null);
        }
        if (bridgeResponder != null) {
            bridgeResponder.respond(response);
        }
        if (promise != null) {
            promise.resolve(JsonSerializer.INSTANCE.toJson(response));
        }
    }

    /**
     * Bits 2 and 4 clear the responder and promise. With a non-null job id, the observer is
     * unregistered and success is reported in every case.
     */
    public static void removeMediaSdkObserver$default(MediaSdkBridgeDelegate delegate, String jobId, BridgeResponder bridgeResponder, Promise promise, int mask, Object marker) {
        if ((mask & 2) != 0) {
            bridgeResponder = null;
        }
        if ((mask & 4) != 0) {
            promise = null;
        }
        MediaLog.info("SSZMediaManager", " SSZMediaSDKBridgeDelegate - removeMediaSDKObserver - jobid: " + jobId);
        if (jobId != null) {
            SSZMediaManager.getInstance().unregisterObserver(jobId);
            final SSZMediaBridgeResponse bridgeResponse = SSZMediaBridgeResponse.Companion.success$default(SSZMediaBridgeResponse.Companion, null, 1, null);
            MediaLog.info("MediaSDKBridge", "removeMediaSDKObserver");
            if (bridgeResponder != null) {
                bridgeResponder.respond(bridgeResponse);
            }
            if (promise != null) {
                promise.resolve(JsonSerializer.INSTANCE.toJson(bridgeResponse));
                return;
            }
            return;
        }
        // A null id gives a failure reply through respond and the promise, unlike
        // addMediaSdkObserver$default, which sends its failure as an event.
        final SSZMediaBridgeResponse bridgeResponse2 = SSZMediaBridgeResponse.Companion.failureWithMessage("removeMediaSDKObserver failed, because the jobJd is null");
        MediaLog.error("MediaSDKBridge", "removeMediaSDKObserver: removeMediaSDKObserver failed, because the jobJd is null");
        if (bridgeResponder != null) {
            bridgeResponder.respond(bridgeResponse2);
        }
        if (promise != null) {
            promise.resolve(JsonSerializer.INSTANCE.toJson(bridgeResponse2));
        }
    }

    /**
     * Parses configJson into an SSZMediaAiLookConfig, finds the existing job and rewrites its
     * global config for the AI look flow. It then registers a photo picker config if none exists
     * and opens the job. Only the promise is answered, and it is always resolved, never rejected.
     */
    public final void openAiLookPage(String configJson, Activity activity, boolean bridgeIntegration, Promise promise) {
        SSZMediaAiLookConfig aiLookConfig;
        SSZMediaBridgeResponse.Companion companion = SSZMediaBridgeResponse.Companion;
        // Null or empty JSON skips parsing and ends in the invalid-request failure below.
        if (configJson == null || configJson.length() == 0) {
            aiLookConfig = null;
        } else {
            aiLookConfig = JsonUtils.fromJson(configJson, SSZMediaAiLookConfig.class);
            // A direct parse that returns null or an invalid config is retried from a nested
            // "data" object, so both the bare config and the config wrapped as {"data": {...}} are
            // accepted.
            if (aiLookConfig == null || !aiLookConfig.isValid()) {
                // The config may also be wrapped in a "data" object
                try {
                    JSONObject dataObject = new JSONObject(configJson).optJSONObject("data");
                    String dataJson = dataObject != null ? dataObject.toString() : null;
                    aiLookConfig = JsonUtils.fromJson(dataJson, SSZMediaAiLookConfig.class);
                } catch (Throwable throwable) {
                    // A parse error is only logged; aiLookConfig keeps the earlier result, which
                    // the validity check below rejects if it is still null or invalid.
                    ThrowableLogger.log(throwable, new StringBuilder("parseAiLookConfig error:"), "MediaSDKBridge");
                }
            }
        }
        if (aiLookConfig != null && aiLookConfig.isValid()) {
            SSZMediaJob job = SSZMediaManager.getInstance().getJob(aiLookConfig.getJobID());
            // The job must already exist in the manager; a valid config alone never creates one.
            if (job == null) {
                SSZMediaBridgeResponse failResponse = companion.failureWithMessage("mediaSdkOpenAiLookPage failed, because the jobId is null or not exists");
                if (promise != null) {
                    promise.resolve(JsonSerializer.INSTANCE.toJson(failResponse));
                }
                MediaLog.error("MediaSDKBridge", "mediaSdkOpenAiLookPage failed, because the jobId is null or not exists");
                return;
            }
            // Tracking parameters missing from the new config are taken from the config the job
            // held before, which is then replaced by setAiLookConfig below.
            aiLookConfig.retainMissingTrackingParameters(job.getAiLookConfig());
            // The global config is changed in place and written back with setGlobalConfig. The
            // fixed values below override whatever the job was created with; for example, the
            // album allows a max count of 1, a max image count of 1 and a max video count of 0,
            // with trimming off.
            SSZMediaGlobalConfig globalConfig = job.getGlobalConfig();
            globalConfig.setJobId(aiLookConfig.getJobID());
            SSZMediaAlbumConfig albumConfig = globalConfig.getAlbumConfig();
            albumConfig.setMaxCount(1);
            albumConfig.setMaxImageCount(1);
            albumConfig.setMaxVideoCount(0);
            albumConfig.setMediaType(1);
            albumConfig.setMaxDuration(30);
            albumConfig.setSupportTrim(false);
            albumConfig.setShowLowResolutionTip(false);
            albumConfig.setSelectMediaVCProcessingPageType(2);
            SSZMediaCameraConfig cameraConfig = globalConfig.getCameraConfig();
            cameraConfig.setCameraSelectedMode(0);
            cameraConfig.setCameraType(1);
            cameraConfig.setCameraFacing(1);
            cameraConfig.setVideoMode(0);
            cameraConfig.setProcessingPageType(3);
            cameraConfig.setLeftToolType(0);
            cameraConfig.setLeftToolSupportMode(1);
            cameraConfig.setPhotoTabLeftToolType(0);
            cameraConfig.setVideoTabLeftToolType(0);
            cameraConfig.setDisableDefaultBeautify(true);
            cameraConfig.setToolArrays(new int[]{6, 7});
            cameraConfig.setToolsSupportModes(new int[]{1, 1});
            SSZMediaMagicConfig magicConfig = globalConfig.getMagicConfig();
            // Magic and template configs may be null, so they are only cleared when present; the
            // album, camera, multiple-media and general configs are used without null checks.
            if (magicConfig != null) {
                magicConfig.setMagicModel(null);
            }
            SSZMediaTemplateConfig templateConfig = globalConfig.getTemplateConfig();
            if (templateConfig != null) {
                templateConfig.setTakeInSame(false);
                templateConfig.setEnableTemplateOneClip(false);
                templateConfig.setTemplateId(null);
                templateConfig.setTabId("");
                templateConfig.setRecommendProductItems(null);
            }
            globalConfig.getMultipleVideoConfig().setSupportMultipleVideo(false);
            globalConfig.getMultipleVideoConfig().setMultiMedia(false);
            globalConfig.getMultipleImageConfig().setSupportMultipleImage(false);
            SSZMediaGeneralConfig generalConfig = globalConfig.getGeneralConfig();
            // Integration type is 2 when bridgeIntegration is true and 0 otherwise.
            int integrationType = 0;
            if (bridgeIntegration) {
                integrationType = 2;
            }
            generalConfig.setIntegrationType(integrationType);
            generalConfig.setRouteType(0);
            // fromPage defaults to an empty string and sceneCode to "ai_look_home_entrance"; each
            // is replaced only by a non-empty value from the extra data.
            String fromPage = "";
            SSZMediaAiLookExtraData extraData = aiLookConfig.getExtraData();
            if (extraData != null) {
                String extraFromPage = extraData.getFromPage();
                if (extraFromPage != null && extraFromPage.length() > 0) {
                    fromPage = extraFromPage;
                }
            }
            generalConfig.setFromPage(fromPage);
            String sceneCode = "ai_look_home_entrance";
            SSZMediaAiLookExtraData extraData2 = aiLookConfig.getExtraData();
            if (extraData2 != null) {
                String extraSceneCode = extraData2.getSceneCode();
                if (extraSceneCode != null && extraSceneCode.length() > 0) {
                    sceneCode = extraSceneCode;
                }
            }
            generalConfig.setSceneCode(sceneCode);
            job.setGlobalConfig(globalConfig);
            job.setAiLookConfig(aiLookConfig);
            String jobId = aiLookConfig.getJobID();
            PhotoPickerConfigRegistry registry = PhotoPickerConfigRegistry.INSTANCE;
            // A picker config already registered for this job is kept as is; only a missing one is
            // created, with max length 2560 and the placeholder drawable.
            if (registry.get(jobId) == null) {
                SSZPhotoPickerConfig pickerConfig = new SSZPhotoPickerConfig();
                pickerConfig.setMaxLength(2560);
                pickerConfig.setPlaceholderResId(R.drawable.media_sdk_image_placeholder);
                registry.put(jobId, pickerConfig);
            }
            // Success is reported right after this call; no result from the open is checked.
            SSZMediaManager.getInstance().openMediaWithJobId(activity, aiLookConfig.getJobID());
            SSZMediaBridgeResponse successResponse = SSZMediaBridgeResponse.Companion.success$default(SSZMediaBridgeResponse.Companion, null, 1, null);
            if (promise != null) {
                promise.resolve(JsonSerializer.INSTANCE.toJson(successResponse));
            }
        } else {
            // Reached when no valid config could be parsed; the failure carries no custom message,
            // and the log line records the reason.
            SSZMediaBridgeResponse invalidResponse = SSZMediaBridgeResponse.Companion.failure$default(SSZMediaBridgeResponse.Companion, null, 1, null);
            if (promise != null) {
                promise.resolve(JsonSerializer.INSTANCE.toJson(invalidResponse));
            }
            MediaLog.error("MediaSDKBridge", "mediaSdkOpenAiLookPage failed, invalid request");
        }
    }
}
