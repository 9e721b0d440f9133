/*
 * Turns JSON configuration strings into the fields that control audio encoding, audio-engine
 * processing, SRT reporting, background frame rate, pre-encoder frame dropping, the preview speed
 * test and the JS manager. For several of these settings an A/B experiment value from
 * SSZPushABTestUtils takes precedence over the string passed in. Stream callbacks for disconnect,
 * restart, success and SRT error update the shared connection and reconnect state and forward
 * bundles to the push listener. parsePushConfig creates the single PushlishHandler and gives it to
 * both monitors, so it must run before anything depends on that handler.
 */
package com.dalveren.sz.yasea;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import com.dalveren.sz.data.sei.SSZNewPauseSei;
import com.dalveren.sz.data.sei.SSZPauseSei;
import com.dalveren.sz.yasea.capture.SSZViewGroupSource;
import com.dalveren.sz.yasea.contract.SSZAudioConfig;
import com.dalveren.sz.yasea.contract.SSZAudioEngineConfig;
import com.dalveren.sz.yasea.contract.SSZLivePushListener;
import com.dalveren.sz.yasea.contract.SSZPublisher;
import com.dalveren.sz.yasea.internal.SSZChannelMonitorImpl;
import com.dalveren.sz.yasea.internal.SSZEncoderMonitorImpl;
import com.dalveren.sz.yasea.tracking.VideoTrackingDataHelper;
import com.dalveren.sz.yasea.util.SSZAVTraceHelper;
import com.dalveren.sz.yasea.util.SSZPushABTestUtils;

import org.json.JSONObject;

/**
 * Acts as both the publisher and its own push monitor, so the private callbacks below change the
 * same fields that the parse methods set.
 */
public class SSZCameraPublisher implements SSZPublisher, SSZPublisher.SSZPushMonitor {
    private static final String TAG;

    /**
     * Overwritten on every onSpeedTestResult call rather than accumulated.
     */
    private int mSpeedTestBandwidth;
    private SSZAudioEngineConfig mAudioEngineConfig;
    /**
     * Volatile so that a change to the started state made on another thread is seen by
     * onSrtErrorCode, which drops errors while this is false.
     */
    private volatile boolean isStarted = false;
    private boolean isConnected;
    /**
     * The "enabled" integer from qos_strategy.sample_rate_config; stays 0 until a config that
     * contains that path is parsed.
     */
    private int mSampleRateConfig;
    private SSZLivePushListener sszLivePushListener;
    /**
     * Created lazily by parseJSManagerConfig and then reused across later calls.
     */
    private com.dalveren.sz.reactnative.js.JSManager mJSManager;
    private boolean mEnableNewPreviewSpeedTest;
    private String mSpeedTestConfig;
    private SSZLivePushConfig mConfig;
    private boolean mIsUseTextureEncoder;
    private SSZViewGroupSource mViewSource;
    private SSZPauseSei sszPauseSei;
    /**
     * Lock object around writes to mIsUseTextureEncoder, so code that synchronizes on the same
     * object sees a consistent value.
     */
    private final Object mTextureFence = new Object();
    private final VideoTrackingDataHelper mVideoTrackingDataHelper = new VideoTrackingDataHelper();
    /**
     * Defaults to 0.5 whenever parsePushConfig finds no "audioBitrateInQosRatio" key.
     */
    private double mAudioBitrateInQosRatio;

    //监控编码与推流状态
    private final SSZChannelMonitorImpl sszChannelMonitor;

    /**
     * Both monitors are final and receive the same PushlishHandler from parsePushConfig.
     */
    private final SSZEncoderMonitorImpl sszEncodeMonitor;
    /**
     * Volatile because the SRT callbacks read it to fill "video_url" in the bundles they send.
     */
    private volatile String mPushUrl;

    /**
     * Null until the first parsePushConfig that gets as far as handler creation; it is never
     * replaced afterwards.
     */
    private Handler mPushlishHandler;
    /**
     * Supplies the looper for the handler only when enableLifeCycleHandler is true.
     */
    private final HandlerThread mLifecycleThread;

    private  boolean mDisableAudioRouteOpt;
    /**
     * An int rather than a flag, defaulting to 1; it is passed together with mDisableAudioRouteOpt
     * to the view source.
     */
    private  int mDisableAudioEchoCancell;
    private  boolean mDisableCaptureTimestamp;

    /**
     * Reconnect bookkeeping: onStreamSuccess reads mIsReconnecting and mReconnectTimes, then
     * clears both.
     */
    private boolean mIsReconnecting;
    private int mReconnectTimes;
    private boolean hasReportSrtErr;
    private boolean mReportQuic;

    /**
     * Defaults to 100 when parsePushConfig finds no "pauseResumeDelay" key.
     */
    private int mPauseResumeDelay;

    private void onDisconnectedInternal() {
        com.dalveren.shopeexlog.config.XLogger.info(TAG, "onDisconnected thread:" + Thread.currentThread().getName());
        // Cleared before stopQosModule runs, so the connection already reads as lost during QoS
        // shutdown.
        isConnected = false;

        stopQosModule();
    }

    private void onRestartStream(Bundle bundle) {
        com.dalveren.shopeexlog.config.XLogger.info(TAG, "onRestartStream:" + bundle);
        if (sszLivePushListener != null) {
            // Set only when a listener exists; with no listener, both the flag and the 1030 event
            // are skipped.
            mIsRestartPush = true;
            sszLivePushListener.onPushEvent(1030, bundle);
        }
    }

    private void onSpeedTestResult(int bandwidth) {
        mSpeedTestBandwidth = bandwidth;
    }

    private void onSpeedTestSrtStatistics(Bundle statistics) {
        if (statistics != null) {
            // Writes "video_url" into the caller's own bundle before forwarding it; a null bundle
            // is ignored entirely.
            statistics.putString("video_url", mPushUrl.isEmpty() ? "" : mPushUrl);
            if (sszLivePushListener != null) {
                sszLivePushListener.onSrtNetStatus(statistics);
            }
        }
    }

    private void onSrtErrorCode(int errorCode,String serverip) {
        com.dalveren.shopeexlog.config.XLogger.info(TAG, "onSrtErrorCode:" + errorCode + " serverip:" + serverip + " report:" + hasReportSrtErr);
        // Errors are dropped while not started. Once one nonzero code has been reported,
        // hasReportSrtErr blocks every later one until something resets it. An error code of 0 is
        // never reported.
        if (!isStarted) {
            return;
        }
        if (hasReportSrtErr) {
            return;
        }
        if (errorCode != 0) {
            Bundle statisticsBundle = new Bundle();

            statisticsBundle.putInt("srt_error", errorCode);
            statisticsBundle.putString("video_url",
                    mPushUrl.isEmpty() ? "" : mPushUrl);
            if (serverip.isEmpty())
                serverip = sszChannelMonitor != null ? sszChannelMonitor.getServerIp() : "";

            statisticsBundle.putString("server_ip", serverip);

            sszLivePushListener.onSrtNetStatus(statisticsBundle);
            // Set only after a successful hand-off to the listener, so a zero code or an early
            // return leaves reporting open.
            hasReportSrtErr = true;
            com.dalveren.shopeexlog.config.XLogger.info(TAG, "onSrtErrorCode reported");
        }
    }

    private void onStreamSuccess() {
        // The 1029 event is built with mReconnectTimes before the counter is zeroed below.
        // Reversing that order would always report 0 attempts.
        if (mIsReconnecting) {
            mIsReconnecting = false;

            if (sszLivePushListener != null) {
                Bundle event = new Bundle();
                event.putInt("RECONNECT_TIMES", mReconnectTimes);
                sszLivePushListener.onPushEvent(1029, event);
            }

        }
        // Both counters reset on every success, even when no reconnect was in progress.
        mNetworkdFailTimes = 0;
        mReconnectTimes = 0;
    }

    private int mNetworkdFailTimes = 0;

    // Takes the stream id (the part holding "-live-") from the last path segment of the push URL.
    private void parsePushUrl(String url) {
        try {
            if (TextUtils.isEmpty(url) || this.mVideoTrackingDataHelper == null) {
                return;
            }

            String[] split = url.split("[?]");
            if (split.length >= 1) {
                String mainUrl = split[0];
                if (!TextUtils.isEmpty(mainUrl)) {
                    String[] split2 = mainUrl.split("[/]");
                    if (split2.length >= 1) {
                        String lastMainUrlStr = split2[split2.length - 1];
                        if (!TextUtils.isEmpty(lastMainUrlStr)) {
                            String[] split3 = lastMainUrlStr.split("[_]");
                            if (split3.length >= 1) {
                                // The first piece containing "-live-" wins. If no piece matches,
                                // the stream id is left unchanged.
                                for (String str : split3) {
                                    if (str.contains("-live-")) {
                                        this.mVideoTrackingDataHelper.setStreamId(str);
                                        return;
                                    }
                                }
                            }

                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure is only logged, and the stream id keeps its previous value.
            com.dalveren.shopeexlog.config.XLogger.error(TAG, "parse stream id failed " + e.toString());
        }

    }

    /**
     * Set by onRestartStream.
     */
    private boolean mIsRestartPush;
    /**
     * Read once by parsePushConfig to choose which looper the handler runs on.
     */
    private boolean mEnableLifeCycleHandler;
    /**
     * Handed to the trace helper as the "push_create" node time at the end of parsePushConfig.
     */
    private long mPushCreateTime;

    /**
     * Filled by parseSrtReportConfig; when a key is absent the defaults are true, true, true and
     * false in field order.
     */
    private boolean mReportSrt;
    private boolean mDisableDetailReport;
    private boolean mSrtReportLite;
    private boolean mDisableAsyncTransReport;
    private Context mContext;

    private void parseAudioEngineConfig(String audioEngineStr) {
        // The argument only has to be non-empty to enter. If the experiment value exists, it is
        // read at its top level and the argument is ignored; otherwise the argument is read under
        // "audioengine". A missing "audioengine" key throws inside getJSONObject, and the
        // exception is caught and logged, leaving the config untouched.
        if (!TextUtils.isEmpty(audioEngineStr)) {
            try {
                String audioEngineStrV2 = SSZPushABTestUtils.getExperimentValueForKeyV2("PUSH_EXP_AUDIOENGINE_ADR", null);
                if (audioEngineStrV2 != null) {
                    JSONObject config = new JSONObject(audioEngineStrV2);
                    mAudioEngineConfig.enableNew = config.optBoolean("enableNew", false);
                    // enable and enableNew are exclusive: {"enable":true,"enableNew":true} yields
                    // enableNew true and enable false.
                    mAudioEngineConfig.enable =
                            config.optBoolean("enable", false) && !mAudioEngineConfig.enableNew;
                    mAudioEngineConfig.disable3AFlag = config.optBoolean("disable3AFlag", false);
                    // Defaults are aecLevel 4 and ansLevel 1 when the keys are absent.
                    mAudioEngineConfig.aecLevel = config.optInt("aecLevel", 4);
                    mAudioEngineConfig.ansLevel = config.optInt("ansLevel", 1);
                    com.dalveren.shopeexlog.config.XLogger.info(TAG, "parseAudioEngineConfig from ABTest:" + mAudioEngineConfig);
                } else {
                    JSONObject config = new JSONObject(audioEngineStr).getJSONObject("audioengine");
                    if (config != null) {
                        mAudioEngineConfig.enableNew = config.optBoolean("enableNew", false);
                        mAudioEngineConfig.enable =
                                config.optBoolean("enable", false) && !mAudioEngineConfig.enableNew;
                        mAudioEngineConfig.disable3AFlag = config.optBoolean("disable3AFlag", false);
                        mAudioEngineConfig.aecLevel = config.optInt("aecLevel", 4);
                        mAudioEngineConfig.ansLevel = config.optInt("ansLevel", 1);
                        com.dalveren.shopeexlog.config.XLogger.info(TAG, "parseAudioEngineConfig " + mAudioEngineConfig);
                    }
                }

            } catch (Throwable e) {
                com.dalveren.shopeexlog.config.XLogger.error(TAG, "parseAudioEngineConfig failed " + e);
            }
        }
    }

    private void parseSampleRateConfig(String sampleRateConfig){
        // Follows the same precedence as the audio-engine parse: the experiment string wins over
        // the argument. The path is qos_strategy.sample_rate_config.enabled. If either object key
        // is missing, mSampleRateConfig keeps its old value; if only "enabled" is missing, it
        // becomes 0.
        if (!TextUtils.isEmpty(sampleRateConfig)) {
            try {
                String sampleRateConfigV2 = SSZPushABTestUtils.getExperimentValueForKeyV2("PUSH_EXP_QOS_STRATEGY_ANDROID", null);
                if (sampleRateConfigV2 != null) {
                    JSONObject qosRootObject = new JSONObject(sampleRateConfigV2);
                    if (qosRootObject.has("qos_strategy")) {
                        JSONObject qosObject = qosRootObject.getJSONObject("qos_strategy");
                        if (qosObject != null && qosObject.has("sample_rate_config")) {
                            JSONObject sampleRateObject = qosObject.getJSONObject("sample_rate_config");
                            if (sampleRateObject != null) {
                                mSampleRateConfig = sampleRateObject.optInt("enabled", 0);
                            }

                        }
                    }
                } else {
                    JSONObject qosRootObject = new JSONObject(sampleRateConfig);
                    if (qosRootObject.has("qos_strategy")) {
                        JSONObject qosObject = qosRootObject.getJSONObject("qos_strategy");
                        if (qosObject != null && qosObject.has("sample_rate_config")) {
                            JSONObject sampleRateObject = qosObject.getJSONObject("sample_rate_config");
                            if (sampleRateObject != null) {
                                mSampleRateConfig = sampleRateObject.optInt("enabled", 0);
                            }

                        }
                    }
                }

                com.dalveren.shopeexlog.config.XLogger.debug(TAG, "parseSampleRateConfig config:" + mSampleRateConfig);
            } catch (Throwable e) {
                com.dalveren.shopeexlog.config.XLogger.warn(TAG, "parseSampleRateConfig failed " + e);
            }
        }
    }
    private void parsePreviewSpeedConfig(String config){
        // Fields change only when "preview_speed_test" is present; otherwise they keep their
        // earlier values. mSpeedTestConfig stores the sub-object re-serialized, not the whole
        // input.
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject rootObject = new JSONObject(config);
                if (rootObject.has("preview_speed_test")) {
                    JSONObject previewObject = rootObject.getJSONObject("preview_speed_test");
                    if (previewObject != null) {
                        mEnableNewPreviewSpeedTest = previewObject.optBoolean("enable", false);
                        mSpeedTestConfig = previewObject.toString();
                    }
                }

                com.dalveren.shopeexlog.config.XLogger.debug(TAG, "parsePreviewSpeedConfig enable:" + mEnableNewPreviewSpeedTest
                        + " speed:" + mSpeedTestConfig);
            } catch (Throwable e) {
                com.dalveren.shopeexlog.config.XLogger.error(TAG, "parsePreviewSpeedConfig failed " + e);
            }
        }
    }

    private void parseJSManagerConfig(String jsmanagerConfig) {
        if (!TextUtils.isEmpty(jsmanagerConfig)) {
            try {
                JSONObject config = new JSONObject(jsmanagerConfig);
                // The mere presence of "enableJSFunc", even with a false value, creates the
                // manager and feeds it the entire config string.
                if (config.has("enableJSFunc")) {
                    if (mJSManager == null) {
                        mJSManager = new com.dalveren.sz.reactnative.js.JSManager(mContext);
                    }
                    if (!jsmanagerConfig.isEmpty()) {
                        mJSManager.config.update(jsmanagerConfig);
                        mJSManager.refresh();
                    }
                }
            } catch (Throwable e) {
                printStackTrace(e);
                com.dalveren.shopeexlog.config.XLogger.error(TAG, "parseJSManagerConfig failed");
            }
        }
    }

    private void parseSrtReportConfig(String config) {
        if (!TextUtils.isEmpty(config)) {
            try {
                // A missing "reportsrt" key throws, and the exception is caught, so all four
                // report flags keep their previous values.
                JSONObject config2 = new JSONObject(config).getJSONObject("reportsrt");
                if (config2 != null) {
                    mReportSrt = config2.optBoolean("enable", true);
                    mDisableDetailReport = config2.optBoolean("disableDetailReport", true);
                    mSrtReportLite = config2.optBoolean("reportLite", true);
                    mDisableAsyncTransReport = config2.optBoolean("disableAsyncTransReport", false);

                    com.dalveren.shopeexlog.config.XLogger.debug(TAG, "parseSrtReportConfig mReportSrt:" + mReportSrt +
                            " mDisableDetailReport:" + mDisableDetailReport + " mSrtReportLite:" + mSrtReportLite
                            + " mDisableAsyncTransReport:" + mDisableAsyncTransReport);
                }
            } catch (Throwable e) {
                com.dalveren.shopeexlog.config.XLogger.error(TAG, "parseSrtReportConfig failed " + e);
            }
        }
    }

    private void parseBackFps(String config, int videoFps) {
        // A substring check acts as a cheap gate. Example: with videoFps 30,
        // "{\"enc\":{\"backEncodeFps\":5}}" gives both pause rates 5, while a config lacking
        // "backEncodeFps" gives 30.
        if (TextUtils.isEmpty(config) || !(config.contains("enc") && config.contains("backEncodeFps"))) {
            mConfig.setPauseFps(videoFps);
            mConfig.setActivePauseFps(videoFps);
            return;
        }

        try {
            // If the text passes the substring gate but the JSON lookup fails, the exception is
            // swallowed and both pause rates keep their prior values instead of falling back to
            // videoFps.
            JSONObject encJson = new JSONObject(config).getJSONObject("enc");
            int pause_fps = encJson.getInt("backEncodeFps");
            mConfig.setPauseFps(pause_fps);
            mConfig.setActivePauseFps(pause_fps);
        } catch (Throwable e) {
            printStackTrace(e);
        }
    }

    private int dropBeforeEncoderStrategy = 0;
    private float dropBeforeEncoderMaxRatio = 0;
    private void parseDropframeBeforeEncoderConfig(String config) {
        if (!TextUtils.isEmpty(config)) {
            try {
                // optJSONObject yields null for a missing "dropframe", so that case is silent. If
                // "dropBeforeEncoderMaxRatio" is absent, getDouble throws after the strategy has
                // already been stored, so only the strategy updates.
                JSONObject dropFrameConfig = new JSONObject(config).optJSONObject("dropframe");
                if (dropFrameConfig != null && dropFrameConfig.has("dropBeforeEncoderStrategy")) {
                    dropBeforeEncoderStrategy = dropFrameConfig.getInt("dropBeforeEncoderStrategy");
                    dropBeforeEncoderMaxRatio = (float) dropFrameConfig.getDouble("dropBeforeEncoderMaxRatio");
                }
            } catch (Throwable e) {
                com.dalveren.shopeexlog.config.XLogger.error(TAG, "update drop frame before encode config error");
            }
        }
    }

    /**
     * Refreshed by refreshQuicCdnWhiteLists during parsePushConfig and included in that method's
     * final log line.
     */
    private String mQuicCdnWhiteList;
    private boolean mDisableTransSocketType;

    private int mAudioBitrate;
    private int mAudioCodec;
    private int mAudioSampleRate;
    private int mAudioChannels;
    private boolean mAudioEnableHardwareEncode;
    private SSZAudioConfig mAudioConfig;

    /**
     * Becomes true once either the experiment or "push_audio_config" supplies audio settings;
     * nothing here sets it back to false.
     */
    private boolean mEnablePushAudioConfig;

    private void parsePushConfig(String pushConfig) {
        // Applies push settings in a fixed order: texture encoder, audio, socket and echo options,
        // capture timestamp, QoS and lifecycle values, view-source propagation, the pause SEI,
        // then handler creation. An exception at any step skips all later steps, while earlier
        // assignments stay in effect.
        if (!TextUtils.isEmpty(pushConfig)) {
            com.dalveren.shopeexlog.config.XLogger.debug(TAG, "parsePushConfig " + pushConfig);
            try {
                JSONObject pushObject = new JSONObject(pushConfig);
                synchronized (mTextureFence) {
                    // The surface encoder is on by default when the key is absent.
                    mIsUseTextureEncoder = pushObject.optBoolean("enableSurfaceEncoder", true);
                    com.dalveren.shopeexlog.config.XLogger.info(TAG, "parsePushConfig for surfaceEncoder, mIsUseTextureEncoder:" + mIsUseTextureEncoder);
                }

                // The audio experiment takes precedence; "push_audio_config" is consulted only
                // when no experiment value exists.
                String audioConfigStrV2 = SSZPushABTestUtils.getExperimentValueForKeyV2("PUSH_EXP_AUDIO_SOFTWARE_ANDROID", null);
                if (audioConfigStrV2 != null) {
                    JSONObject config = new JSONObject(audioConfigStrV2);
                    mAudioBitrate = config.optInt("bitRate", 65536);
                    mAudioCodec = config.optInt("codec", 1);
                    mAudioSampleRate = config.optInt("sampleRate", 48000);
                    mAudioChannels = config.optInt("channel", 2);
                    mAudioEnableHardwareEncode = config.optBoolean("enableHardWareEncode", false);
                    mEnablePushAudioConfig = true;
                    // mAudioConfig is updated only if it already exists. Otherwise the values live
                    // only in the individual audio fields.
                    if (this.mAudioConfig != null) {
                        this.mAudioConfig.useSoftEncoder = !mAudioEnableHardwareEncode;
                        this.mAudioConfig.bitRate = mAudioBitrate;
                        this.mAudioConfig.codec = mAudioCodec;
                        // The channel count is mapped to a config value: 2 becomes 12, and any
                        // other count, such as 1, becomes 16.
                        this.mAudioConfig.channel = (mAudioChannels == 2) ? 12 : 16;
                        this.mAudioConfig.sampleRate = mAudioSampleRate;
                    }
                    com.dalveren.shopeexlog.config.XLogger.info(TAG, "parseAudioConfig from ABTest {bitRate:" + mAudioBitrate + " codec:" + mAudioCodec + " sampleRate:" + mAudioSampleRate + " channel:" + mAudioChannels + " enableHardWareEncode:" + mAudioEnableHardwareEncode + "}");
                } else if (pushObject.has("push_audio_config")) {
                    JSONObject config = pushObject.getJSONObject("push_audio_config");
                    if (config != null) {
                        mAudioBitrate = config.optInt("bitRate", 65536);
                        mAudioCodec = config.optInt("codec", 1);
                        mAudioSampleRate = config.optInt("sampleRate", 48000);
                        mAudioChannels = config.optInt("channel", 2);
                        mAudioEnableHardwareEncode = config.optBoolean("enableHardWareEncode", false);
                        mEnablePushAudioConfig = true;
                        if (this.mAudioConfig != null) {
                            this.mAudioConfig.useSoftEncoder = !mAudioEnableHardwareEncode;
                            this.mAudioConfig.bitRate = mAudioBitrate;
                            this.mAudioConfig.codec = mAudioCodec;
                            this.mAudioConfig.channel = (mAudioChannels == 2) ? 12 : 16;
                            this.mAudioConfig.sampleRate = mAudioSampleRate;
                        }
                        com.dalveren.shopeexlog.config.XLogger.info(TAG, "parseAudioConfig {bitRate:" + mAudioBitrate + " codec:" + mAudioCodec + " sampleRate:" + mAudioSampleRate + " channel:" + mAudioChannels + " enableHardWareEncode:" + mAudioEnableHardwareEncode + "}");
                    }
                }
                refreshQuicCdnWhiteLists();
                mDisableTransSocketType = pushObject.optBoolean("disableTransSocketType", false);
                mDisableAudioEchoCancell = pushObject.optInt("disableAudioEchoCancell", 1);
                mDisableAudioRouteOpt = pushObject.optBoolean("disableAudioRouteOpt", false);
                String captureTimestampStr =
                        SSZPushABTestUtils.getExperimentValueForKeyV2("PUSH_CAPTURE_TIMESTAMP_ANDROID", null);
                // With an experiment value, only "false" (in any case) disables the capture
                // timestamp, so "true" or "1" enables it. Without one, the default disables it.
                if (captureTimestampStr != null) {
                    com.dalveren.shopeexlog.config.XLogger.info(TAG, "captureTimestamp from AB is " + captureTimestampStr);
                    mDisableCaptureTimestamp = captureTimestampStr.equalsIgnoreCase("false");
                } else {
                    mDisableCaptureTimestamp = pushObject.optBoolean("disableCaptureTimestamp", true);
                }
                mAudioBitrateInQosRatio = pushObject.optDouble("audioBitrateInQosRatio", 0.5D);
                mEnableLifeCycleHandler = pushObject.optBoolean("enableLifeCycleHandler", false);
                mPauseResumeDelay = pushObject.optInt("pauseResumeDelay", 100);

                // The default of 1 turns QUIC reporting on; 0 or a negative value turns it off.
                mReportQuic = pushObject.optInt("reportquic", 1) > 0;
                // Settings reach the view source only if it is already attached when this runs.
                if (mViewSource != null) {
                    mViewSource.disableAudioEchoCancell(mDisableAudioEchoCancell, mDisableAudioRouteOpt);
                    mViewSource.disableCaptureTimestamp(mDisableCaptureTimestamp);
                }
                // Each successful pass reaches this line and replaces the previous pause SEI
                // object.
                sszPauseSei = new SSZNewPauseSei();

                // The handler is created only once, so a later config that flips
                // enableLifeCycleHandler does not move it to another looper.
                if (mPushlishHandler == null) {
                    if (mEnableLifeCycleHandler) {
                        // mLifecycleThread must already be started, or it cannot provide a looper
                        // for the handler.
                        PushlishHandler handler = new PushlishHandler(mLifecycleThread.getLooper(), this);
                        mPushlishHandler = handler;
                        sszChannelMonitor.setPushlishHandler(handler);
                        sszEncodeMonitor.setPushlishHandler(handler);
                    } else {
                        // Uses the calling thread's looper, so with the lifecycle handler off,
                        // this method must be called from a thread that has a Looper.
                        PushlishHandler handler = new PushlishHandler(Looper.myLooper(), this);
                        mPushlishHandler = handler;
                        sszChannelMonitor.setPushlishHandler(handler);
                        sszEncodeMonitor.setPushlishHandler(handler);
                    }
                }

                SSZAVTraceHelper.shared().collectNodeTime("push_create", mPushCreateTime);
                com.dalveren.shopeexlog.config.XLogger.info(TAG, "parsePushConfig mDisableAudioEchoCancell:" + mDisableAudioEchoCancell +
                        "mDisableAudioRouteOpt:" + mDisableAudioRouteOpt + " mDisableCaptureTimestamp:" + mDisableCaptureTimestamp
                + " mEnableLifeCycleHandler:" + mEnableLifeCycleHandler + " pauseResumeDelay:" + mPauseResumeDelay
                + " mQuicCdnWhiteList:" + mQuicCdnWhiteList);
            } catch (Throwable e) {
                com.dalveren.shopeexlog.config.XLogger.error(TAG, "parsePushConfig failed " + e);
            }
        }
    }

}
