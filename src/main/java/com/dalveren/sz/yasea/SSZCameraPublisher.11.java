/*
 * Drives a live stream publisher. It holds the video and audio encoding configs, the capture view
 * source, the encoder and an MP4/RTMP channel, and answers state queries about them. Control
 * commands arrive as a JSON string in handleCommandEveWithJsonDic, which turns them into handler
 * messages (1210 for an encoder switch, 1211 for a quality index, 1212 for a retry connect).
 * switchEncoderConfig rebuilds the video config, hands it to the encoder and restarts pushing on
 * the original URL. mChannelLifecycleLock guards every read of the channel reference and
 * mTextureFence guards reads of the texture flag, while JavaScript can run through a self-started
 * React Native runtime or a shared executor.
 */
package com.dalveren.sz.yasea;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.facebook.shopee.react.ReactInstanceManager;
import com.facebook.shopee.react.ReactNativeHost;
import com.dalveren.shopeexlog.config.XLog;
import com.dalveren.sz.reactnative.JSExecutor;
import com.dalveren.sz.reactnative.SSZRNManager;
import com.dalveren.sz.reactnative.ShopeeRNJSExecutor;
import com.dalveren.sz.yasea.capture.SSZViewGroupSource;
import com.dalveren.sz.yasea.channel.SSZMp4RtmpChannel;
import com.dalveren.sz.yasea.contract.SSZAudioConfig;
import com.dalveren.sz.yasea.contract.SSZPublisher;
import com.dalveren.sz.yasea.contract.SSZVideoConfig;
import com.dalveren.sz.yasea.szlibrtmp.SZMetadataInfo;
import java.util.Map;

import org.json.JSONObject;

public class SSZCameraPublisher implements SSZPublisher, SSZPublisher.SSZPushMonitor {

    private static final String TAG;

    private SSZCameraEncoder mEncoder;

    /**
     * Target of all control messages; switchEncoderConfig clears its whole queue before it applies
     * a new config.
     */
    private Handler mPushlishHandler;

    // 推流视频编码配置
    private SSZVideoConfig mVideoConfig;
    private SSZAudioConfig mAudioConfig;


    private SSZViewGroupSource mViewSource;

    private SSZMp4RtmpChannel mChanel;
    /**
     * Both URLs are volatile so other threads see the latest value without locking; an encoder
     * switch restarts with mOriginalPushUrl, not mPushUrl.
     */
    private volatile String mPushUrl;
    private volatile String mOriginalPushUrl;

    private SSZLivePushConfig mConfig;

    /**
     * Keyed by quality index: switchQualityIndex ignores any index missing from this map, and a
     * null map makes every manual switch a no-op.
     */
    private Map<Integer, SSZQosBitrateConfig> mQosBitrateConfigMap;

    private final Object mTextureFence = new Object();
    private boolean mIsUseTextureEncoder;

    private final Object mChannelLifecycleLock = new Object();

    /**
     * Volatile because isPushing reads it without taking any lock.
     */
    private volatile boolean isStarted = false;

    private boolean receiveActivePause;

    /**
     * Starts empty, so updateParams changes nothing until a JSON config string is stored here.
     */
    private String mTransmissionConfig = "";

    private boolean dropEncodedGOP;

    private int dropBeforeEncoderStrategy;
    private float dropBeforeEncoderMaxRatio;

    /**
     * When true, generateMetaData reports the mAudio* fields below instead of mAudioConfig.
     */
    private boolean mEnablePushAudioConfig;

    private int mAudioEncoderType;

    private int mAudioBitrate;

    private int mAudioSampleRate;

    private int mAudioChannels;

    private int mAudioCodec;

    /**
     * Hold the values chosen by the last switchEncoderConfig call that actually changed something.
     */
    private int mTargetCodec;
    private int mTargetEncoderType;
    private int mTargetSoftType;
    private String mTargetEncoderExtra;

    /**
     * Reassigned from the manager's getInstance on every executeJSBySelfRN call.
     */
    private SSZRNManager mSSZRNManager;

    private void switchEncoderConfig(Bundle extras) {
        // Needs an existing video config and extras; otherwise nothing changes.
        if (mVideoConfig == null || extras == null) {
            return;
        }
        XLog.d(TAG, "switchEncoderConfig :" + extras + " mVideoConfig:" + mVideoConfig);

        // Starts from the current values so any key missing from extras keeps them; Bundle.getInt
        // gives 0 for a missing key, and 0 matches none of the branches below.
        int targetCodec = mVideoConfig.codec;
        int targetEncoderType = mVideoConfig.encoderType;
        int targetSoftType = mVideoConfig.softType;
        boolean targetUseTexture = mIsUseTextureEncoder;
        String targetExtra = mVideoConfig.encoderExtraConfig;


        // A value of 1 selects codec 0 and 2 selects codec 1; any other value leaves the codec
        // alone.
        int forceEncoderCodec = extras.getInt("force_encoder_codec");
        if (forceEncoderCodec == 1) {
            targetCodec = 0;
        } else if (forceEncoderCodec == 2) {
            targetCodec = 1;
        }

        int forceEncoderType = extras.getInt("force_encoder_type");

        // Type 1 is the hardware path with no soft type and no extra config. Type 2 picks a soft
        // type from the codec resolved above, so the codec override must run first: codec 0 gives
        // type 2, codec 1 gives type 5, and any other codec keeps the current type.
        if (forceEncoderType == 1) {
            targetEncoderType = 1;
            targetSoftType = 0;
            targetExtra = "";
        } else if (forceEncoderType == 2) {
            if (targetCodec == 0) {
                targetEncoderType = 2;
                targetSoftType = targetEncoderType;
            } else if (targetCodec == 1) {
                targetEncoderType = 5;
                targetSoftType = targetEncoderType;
            }
        }

        // Checked last, so a value of 1 overrides whatever force_encoder_type chose; a value of 2
        // only turns texture input off and keeps the encoder choice.
        int forceTextureEncoder = extras.getInt("force_texture_encoder");
        if (forceTextureEncoder == 1) {
            // Use texture encoder with hardware encoders, without extra encoder config
            targetEncoderType = 1;
            targetSoftType = 0;
            targetUseTexture = true;
            targetExtra = "";
        } else if (forceTextureEncoder == 2) {
            targetUseTexture = false;
        }

        // 如果没有配置变化，则提前返回以避免不必要的操作
        if (targetCodec == mVideoConfig.codec
                && targetEncoderType == mVideoConfig.encoderType
                && targetSoftType == mVideoConfig.softType
                && targetUseTexture == mIsUseTextureEncoder
                && targetExtra == mVideoConfig.encoderExtraConfig) {
            return;
        }

        // Drops every pending message, including other queued 1210, 1211 or 1212 commands, before
        // the config is replaced.
        mPushlishHandler.removeCallbacksAndMessages(null);

        mVideoConfig = mVideoConfig.newBuilder()
                .setCodeC(targetCodec)
                .setSoftType(targetSoftType)
                .useEncoderType(targetEncoderType)
                .setEncoderExtraConfig(targetExtra)
                .build();
        mIsUseTextureEncoder = targetUseTexture;
        mTargetCodec = targetCodec;
        mTargetEncoderType = targetEncoderType;
        mTargetSoftType = targetSoftType;
        mTargetEncoderExtra = targetExtra;
        // Example: force_encoder_type 2 on codec 1 yields type 5 with soft type 5, so the soft
        // encoder is enabled and softBitrate is copied from bitrate. The hardware path, with soft
        // type 0, disables it.
        if (targetSoftType > 0) {
            mVideoConfig.enableSoftEncoder = true;
            mVideoConfig.softBitrate = mVideoConfig.bitrate;
        } else {
            mVideoConfig.enableSoftEncoder = false;
        }
        mEncoder.switchEncoderConfig(mVideoConfig, mIsUseTextureEncoder);
        XLog.d(TAG, "switchEncoderConfig result target(codec:" + mTargetCodec
                + ", type:" + mTargetEncoderType
                + ", soft:" + mTargetSoftType
                + ", extra:" + mTargetEncoderExtra
                + ", texture:" + mIsUseTextureEncoder
                + ") videoConfig:" + mVideoConfig);
        // The new config only reaches the stream after a full stop and start, which uses
        // mOriginalPushUrl.
        inlineStopPusher();
        startPusher(mOriginalPushUrl);
    }

    private void switchQualityIndex(int qualityIndex) {
        XLog.d(TAG, "switchQualityIndex :" + qualityIndex);
        // onQosVideoQualityChange is called with true; indices missing from the map are logged and
        // dropped.
        if (mQosBitrateConfigMap != null && mQosBitrateConfigMap.containsKey(qualityIndex)) {
            onQosVideoQualityChange(qualityIndex, true);
        }
    }

    private void switchSWEncoderToHWEncoder() {
        // Only the encoder type changes; soft type, codec and extra config stay as they were. The
        // encoder receives the config through setVideoConfig, with no pusher restart.
        mVideoConfig = mVideoConfig.newBuilder()
                .useEncoderType(1)
                .build();
        XLog.d(TAG, "switchSWEncoderToHWEncoder mVideoConfig:" + mVideoConfig);
        mEncoder.setVideoConfig(mVideoConfig);

    }

    private void updateAudioEncoderType(int encoderType) {
        XLog.d(TAG, "updateAudioEncoderType " + "encoderType:" + encoderType);
        mAudioEncoderType = encoderType;
    }

    private void updateParams() {
        if (!TextUtils.isEmpty(mTransmissionConfig)) {
            try {
                JSONObject config = new JSONObject(mTransmissionConfig);
                // dropEncodedGOP keeps its previous value unless the key is present. A non-boolean
                // value throws here, which also skips the drop-before-encoder parsing below.
                if (config.has("dropEncodedGOP")) {
                    dropEncodedGOP = config.getBoolean("dropEncodedGOP");
                }
                parseDropframeBeforeEncoderConfig(mTransmissionConfig);
            } catch (Throwable th) {
                XLog.w(TAG, "update config error");
            }
        }
        XLog.i(TAG, "dropEncodedGOP=" + dropEncodedGOP +
                " dropBeforeEncoderStrategy=" + dropBeforeEncoderStrategy +
                " dropBeforeEncoderMaxRatio=" + dropBeforeEncoderMaxRatio);
    }

    public boolean isUseTextureEncoder() {
        // Reads the texture flag under mTextureFence.
        synchronized (mTextureFence) {
            return mIsUseTextureEncoder;
        }
    }

    public SSZViewGroupSource getViewSource() {
        return mViewSource;
    }

    public boolean getPauseState() {
        return receiveActivePause;
    }

    public SSZLivePushConfig getConfig() {
        return mConfig;
    }

    @Override
    public boolean isPushing() {
        return isStarted;
    }

    @Override
    public boolean canPush() {
        // Pushing is possible only while a channel exists, checked under the lifecycle lock.
        synchronized (mChannelLifecycleLock) {
            return mChanel != null;
        }
    }

    public void aboutRecord() {
        // Forwarded only when a channel exists, and the lifecycle lock is held for the call
        // itself.
        synchronized (mChannelLifecycleLock) {
            if (mChanel != null) {
                mChanel.aboutRecord();
            }
        }
    }

    public SSZVideoConfig getPushVideoConfig() {
        return mVideoConfig;
    }

    public String getPushUrl() {
        return mPushUrl;
    }

    /**
     * Each camera query returns 0 when no view source has been set.
     */
    public int getCameraFps() {
        return mViewSource != null ? mViewSource.getCameraFps() : 0;
    }

    public int getCameraPosition() {
        return mViewSource != null ? mViewSource.getCameraPosition() : 0;
    }

    public int getMaxZoom() {
        return mViewSource != null ? mViewSource.getMaxZoom() : 0;
    }

    public void handleCommandEveWithJsonDic(String jsonString) {
        XLog.i(TAG, "handleCommandEveWithJsonDic jsonMsg:"+ jsonString);

        try {
            // Expects an object whose data field is itself a JSON string, so the data is parsed a
            // second time.
            JSONObject message = new JSONObject(jsonString);
            String data = message.getString("data");

            JSONObject dataObject = new JSONObject(data);

            Bundle extras = new Bundle();

            // Values of 0 or less, and missing keys (default -1), stay out of the bundle, so
            // switchEncoderConfig reads 0 for them and keeps the current setting.
            int forceEncoderType = dataObject.optInt("force_encoder_type", -1);
            if (forceEncoderType > 0) {
                extras.putInt("force_encoder_type", forceEncoderType);
            }

            int forceEncoderCodec = dataObject.optInt("force_encoder_codec", -1);
            if (forceEncoderCodec > 0) {
                extras.putInt("force_encoder_codec", forceEncoderCodec);
            }

            int forceTextureEncoder = dataObject.optInt("force_texture_encoder", -1);
            if (forceTextureEncoder > 0) {
                extras.putInt("force_texture_encoder", forceTextureEncoder);
            }

            // All encoder overrides travel in one 1210 message, sent only when at least one
            // override was given and a handler exists.
            if (mPushlishHandler != null && !extras.isEmpty()) {
                Message encoderConfigMessage = mPushlishHandler.obtainMessage(1210, extras);
                mPushlishHandler.sendMessage(encoderConfigMessage);
            }

            int forceQualityIndex = dataObject.optInt("force_quality_index", -1);
            if (forceQualityIndex > 0) {
                if (mPushlishHandler != null) {
                    // The command is 1-based: force_quality_index 3 posts 1211 with index 2.
                    Message manualQualityMessage = mPushlishHandler.obtainMessage(1211, forceQualityIndex - 1);
                    mPushlishHandler.sendMessage(manualQualityMessage);
                }
            }

            // getJSONObject throws when the key is missing, so a command without
            // force_retry_connect ends in the catch below; the 1210 and 1211 messages have already
            // been sent by then.
            JSONObject object = dataObject.getJSONObject("force_retry_connect");
            if (object != null) {
                boolean forceOnFailover = object.optBoolean("enable_next_url", false);
                // A missing new_transmission_config goes into the bundle as null, and
                // enable_next_url defaults to false.
                String nextUrl = object.optString("new_transmission_config", null);

                Bundle bundle = new Bundle();
                bundle.putBoolean("enable_next_url", forceOnFailover);
                bundle.putString("new_transmission_config", nextUrl);
                if (mPushlishHandler != null) {
                    mPushlishHandler.sendMessage(mPushlishHandler.obtainMessage(1212, bundle));
                }
            }
        } catch (Exception e) {
            INVOKEVIRTUAL_com_dalveren_sz_yasea_SSZCameraPublisher_com_dalveren_app_biz_stability_asm_fix_printstack_PrintStackTraceShieldFix_printStackTrace(e);
        }
    }

    // ==================== React Native 代码执行 ====================

    /**
     * 使用自己的 RN 环境执行 JS 代码
     * 
     * @param jsCode JavaScript 代码
     * @return true 如果执行成功
     */
    public boolean executeJSBySelfRN(Context context, String jsCode) {
        try {
            // 1. 初始化 SSZRNeManager
            mSSZRNManager = SSZRNManager.getInstance();
            // Initialization runs only when the manager is not yet ready; otherwise the method
            // goes straight to the wait and the execution.
            if (!mSSZRNManager.isReady()) {
                XLog.d(TAG, "onCreate: 正在初始化 SSZRNeManager...");

                // 没有外部传入的 ReactNativeHost 时，调整初始化开关
                if (mSSZRNManager.reactNativeHost == null) {
                    // With no externally supplied host, the new architecture is turned off and
                    // Hermes is disabled before init.
                    mSSZRNManager.newArchitectureEnabled = false;
                    mSSZRNManager.hermesDisabled = true;
                }

                mSSZRNManager.init(getApplicationFromContext(context));

                // 显式触发 ReactInstanceManager 创建（如果可用且尚未开始）
                ReactNativeHost reactNativeHost = mSSZRNManager.reactNativeHost;
                // Context creation is started in the background only if it has not begun. Any
                // exception here is swallowed, so the readiness wait below decides the outcome.
                if (reactNativeHost != null) {
                    try {
                        ReactInstanceManager rim = reactNativeHost.getReactInstanceManager();
                        if (rim != null && !rim.hasStartedCreatingInitialContext()) {
                            rim.createReactContextInBackground();
                        }
                    } catch (Exception ignored) {
                    }
                }
                XLog.d(TAG, "onCreate: ✓ SSZRNeManager 启动成功");
            } else {
                XLog.d(TAG, "onCreate: SSZRNeManager 已初始化，跳过重复初始化");
            }

            JSExecutor jsExecutor;
            try {
                // 3. 等待 RN 准备就绪（最多 30 次，每次 100 毫秒）
                int waitCount = 0;
                // Polls on the calling thread and blocks it for at most 30 × 100 ms = 3 seconds;
                // an interrupt stops the wait early and leads to the readiness check below.
                while (!mSSZRNManager.isReady() && waitCount < 30) {
                    try {
                        Thread.sleep(100);
                        waitCount++;
                        XLog.d(TAG, "等待 React Native 就绪: " + waitCount);
                    } catch (InterruptedException e) {
                        XLog.e(TAG, "等待 React Native 就绪时被中断", e);
                        break;
                    }
                }

                if (!mSSZRNManager.isReady()) {
                    XLog.e(TAG, "✗ React Native 初始化超时（10秒）");
                    return false;
                }

                XLog.d(TAG, "✓ React Native 已就绪");

                // 4. 获取 JSExecutor
                jsExecutor = mSSZRNManager.getJSExecutor();
                if (jsExecutor == null) {
                    XLog.e(TAG, "✗ 无法获取 JSExecutor");
                    return false;
                }
            } catch (Exception e) {
                XLog.e(TAG, "✗ React Native 执行器线程异常", e);
                return false;
            }

            // 5. 执行 JS 代码并处理结果（检查常见字符串表示的错误）
            try {
                String result = jsExecutor.execute(jsCode);

                // Success is judged by text: any result containing the substring error counts as
                // failure, and a null result throws and also returns false.
                if (result.contains("error")) {
                    XLog.e(TAG, "✗ JS 代码执行失败:", result);
                    return false;
                } else {
                    XLog.d(TAG, "✓ JS 代码执行成功", result);
                    return true;
                }
            } catch (Exception e) {
                XLog.e(TAG, "✗ JS 代码执行失败", e);
                return false;
            }
        } catch (UnsatisfiedLinkError e) {
            // native 库缺失：记录后返回 false 而不抛出
            XLog.e(TAG, "✗ React Native 初始化失败: 缺少 native 库", e);
            XLog.e(TAG, "  可能原因: libjsc.so 或 libhermes.so 未找到");
            XLog.e(TAG, "  应用将以纯原生模式运行（不使用 React Native）");
        } catch (NoClassDefFoundError e) {
            // 类缺失：记录后返回 false 而不抛出
            XLog.e(TAG, "✗ React Native 初始化失败: 找不到类", e);
            XLog.e(TAG, "  可能原因: React Native 依赖未正确配置");
            XLog.e(TAG, "  应用将以纯原生模式运行（不使用 React Native）");
        } catch (Exception e) {
            // 其它异常：记录并返回 false
            XLog.e(TAG, "✗ React Native 初始化失败: 未知错误", e);
            XLog.e(TAG, "  应用将以纯原生模式运行（不使用 React Native）");
        }
        // Reached only through the handlers above, which log and fall through instead of
        // rethrowing. UnsatisfiedLinkError and NoClassDefFoundError are Errors, not Exceptions, so
        // they need their own catch clauses.
        return false;
    }

    /**
     * 使用 Shopee RN 环境执行 JS 代码
     * 
     * @param jsCode JavaScript 代码
     * @return true 如果 ShopeeRN 已就绪且代码执行成功
     */
    public boolean executeJSByShopeeRN(String jsCode) {
        try {
            // Returns false without logging when the shared executor is not ready.
            if (!ShopeeRNJSExecutor.isReady()) {
                return false;
            }
            
            ShopeeRNJSExecutor jsExecutor;
            // The instance is read under the class lock, but execute runs outside it.
            synchronized (ShopeeRNJSExecutor.class) {
                jsExecutor = ShopeeRNJSExecutor.instance;
            }
            String result = jsExecutor.execute(jsCode);
            if (result.contains("error")) {
                XLog.e(TAG, "✗ JS 代码执行失败:" + result);
                return false;
            } else {
                XLog.d(TAG, "✓ JS 代码执行成功");
                return true;
            }
        } catch (Exception e) {
            XLog.e(TAG, "✗ JS 代码执行失败", e);
            return false;
        }
    }

    public SZMetadataInfo generateMetaData(String mNetworkSpeedStr) {
        SZMetadataInfo metaData = new SZMetadataInfo();

        //视频默认属性
        int videoCodec = mVideoConfig != null ? mVideoConfig.codec : 0;
        metaData.setVideoCodec(videoCodec);
        metaData.setVideoBitrate(mVideoConfig != null ? mVideoConfig.bitrate : 0);
        metaData.setFrameRate(mVideoConfig != null ? mVideoConfig.frameRate : 24);

        //音频默认属性
        if (mEnablePushAudioConfig) {
            metaData.setAudioCodec(mAudioCodec);
            metaData.setAudioChannel(mAudioChannels);
            metaData.setAudioBitrate(mAudioBitrate);
            metaData.setAudioSampleRate(mAudioSampleRate);
        } else {
            // Audio fallbacks when there is no config: codec 1, 2 channels, a bitrate of 64 * 1024
            // = 65536 and a sample rate of 48000.
            int audioCodec = mAudioConfig != null ? mAudioConfig.codec : 1;
            metaData.setAudioCodec(audioCodec);
            metaData.setAudioChannel(mAudioConfig != null ? mAudioConfig.channel : 2);
            metaData.setAudioBitrate(mAudioConfig != null ? mAudioConfig.bitRate : 64 * 1024);
            metaData.setAudioSampleRate(mAudioConfig != null ? mAudioConfig.sampleRate : 48000);
        }
        // The sample size is fixed at 16 for either audio source, and the network speed string
        // passes through unchanged as user info.
        metaData.setAudioSampleSize(16);
        metaData.setUserInfo(mNetworkSpeedStr);
        return metaData;
    }
}
