/*
 * Holds the video, audio and network settings for a camera live push and forwards them to the
 * capture source, the camera encoder, the QoS object and the RTMP channel. Each setter saves its
 * value first and then updates only the components that already exist, so settings may arrive
 * before or after those components are created. startCameraPreview builds the view source from the
 * saved settings and runs init, startSource and runJSScript in that order. startEncode then starts
 * the encoder and turns on encoding at the source. Every access to the channel holds
 * mChannelLifecycleLock, and changes in network quality reach the push listener through mHandler.
 */
package com.dalveren.sz.yasea;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.Tracer;
import com.dalveren.sz.yasea.capture.SSZCloudVideoView;
import com.dalveren.sz.yasea.capture.SSZImageSource;
import com.dalveren.sz.yasea.capture.SSZViewGroupSource;
import com.dalveren.sz.yasea.channel.SSZMp4RtmpChannel;
import com.dalveren.sz.yasea.contract.SSZAudioConfig;
import com.dalveren.sz.yasea.contract.SSZAudioEngineConfig;
import com.dalveren.sz.yasea.contract.SSZLivePushListener;
import com.dalveren.sz.yasea.contract.SSZPublisher;
import com.dalveren.sz.yasea.contract.SSZRecordCommon;
import com.dalveren.sz.yasea.contract.SSZSize;
import com.dalveren.sz.yasea.contract.SSZVideoConfig;
import com.dalveren.sz.yasea.internal.SSZChannelMonitorImpl;
import com.dalveren.sz.yasea.internal.SSZEncoderMonitorImpl;
import com.dalveren.sz.yasea.internal.SSZSourceMonitorImpl;
import com.dalveren.sz.yasea.qos.QosConfig;
import com.dalveren.sz.yasea.qos.SSZCaptureFrameDropper;
import com.dalveren.sz.yasea.qos.SSZQoS;
import com.dalveren.sz.yasea.tracking.VideoTrackingDataHelper;
import com.dalveren.sz.yasea.util.SSZAVTraceHelper;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the publisher API and also as its own push monitor. The three monitor objects pass
 * source, encoder and channel events on to whatever listener setPushListener installed.
 */
public class SSZCameraPublisher implements SSZPublisher, SSZPublisher.SSZPushMonitor {
    private static final String TAG;
    private SSZLivePushListener sszLivePushListener;//推流事件监听器

    /**
     * Guards the read and write of mIsUseTextureEncoder in startCameraPreview.
     */
    private final Object mTextureFence = new Object();
    /**
     * Every use of mChanel in this class holds this lock and checks for null first, so the channel
     * can be absent while settings are still applied.
     */
    private final Object mChannelLifecycleLock = new Object();
    private SSZMp4RtmpChannel mChanel;//视频数据写入器
    private PushOrientationListener mPushOrientationListener;
    private final VideoTrackingDataHelper mVideoTrackingDataHelper = new VideoTrackingDataHelper();//视频追踪数据管理器
    /**
     * Rebuilt on each restart-push network config when dropBeforeEncoderStrategy is 1. The old
     * instance is destroyed first.
     */
    private SSZCaptureFrameDropper sszCapFrameDropper = null;
    private SSZRecordCommon.SSZRecordMonitor sszRecordMonitor;
    private boolean isAdjustResolution;//是否调整分辨率
    /**
     * Both pause sources are resized to realWidth and realHeight each time a video config is
     * applied.
     */
    private SSZImageSource mActivePauseSource;
    private SSZImageSource mPauseSource;
    private boolean isAdjustBitrate = true;
    private int mRenderRotation = 0;//渲染旋转角度
    private long mStartTime = 0;
    private int videoQuality;//质量
    /**
     * The last network quality sent to the listener. Only a change from this value posts an event.
     */
    private int networkQuality_out = 0;
    private SSZAudioConfig mAudioConfig;
    private SSZLivePushConfig mConfig;
    private SSZCameraEncoder mEncoder;
    private boolean mIsUseTextureEncoder;
    private SSZQoS mQos;
    private SSZVideoConfig mVideoConfig;
    private SSZViewGroupSource mViewSource;
    /**
     * The raw network config string, stored without change by setPusherNetworkConfig. It is empty
     * until the first non-empty config arrives.
     */
    private String mTransmissionConfig = "";
    private String mBaseTransmissionConfig = "";
    private String mQosConfig = "";
    /**
     * A value of 1 turns on the capture frame dropper, limited by dropBeforeEncoderMaxRatio.
     */
    private int dropBeforeEncoderStrategy;
    private float dropBeforeEncoderMaxRatio;
    private int mDisableAudioEchoCancell;
    private boolean mDisableAudioRouteOpt;
    private boolean mEnableAudioStatistic;
    private boolean mDisableCaptureTimestamp;
    private SSZAudioEngineConfig mAudioEngineConfig;
    /**
     * When true, the audio fields below replace the matching fields of every config passed to
     * setPushAudioConfig.
     */
    private boolean mEnablePushAudioConfig;
    private boolean mAudioEnableHardwareEncode;
    private int mAudioCodec;
    private int mAudioChannels;
    private int mAudioBitrate;
    private int mAudioSampleRate;
    /**
     * When positive, this share of the audio bitrate is taken off each video bitrate passed to
     * setPushVideoBitrate.
     */
    private double mAudioBitrateInQosRatio;
    /**
     * Target encoder overrides. When all three ints are negative and the extra is null, no
     * override happens. If any one is set, all four are written into the video config.
     */
    private int mTargetCodec;
    private int mTargetSoftType;
    private int mTargetEncoderType;
    private String mTargetEncoderExtra;

    /**
     * A one-shot flag. setPusherNetworkConfig clears it before it reapplies the channel config,
     * the params and the frame dropper.
     */
    private boolean mIsRestartPush;

    private boolean mEnableNewPreviewSpeedTest;//是否启用新的预览测速
    private boolean mIsSpeedTest;//是否测速/默认为不测试
    private List<String> mSpeedTestUrlList;
    private Context mContext;
    private Handler mHandler;
    private final SSZChannelMonitorImpl sszChannelMonitor;
    private final SSZEncoderMonitorImpl sszEncodeMonitor;
    private final SSZSourceMonitorImpl sszSourceMonitor;

    /**
     * Replaces the whole stored list with a copy of the given entries, so later changes to the
     * caller's list have no effect. The backing list is created lazily on first use and reused
     * afterwards.
     */
    public void setSpeedTestUrlList(List<String> speedTestList) {
        com.dalveren.shopeexlog.config.XLogger.debug(TAG, "setSpeedTestUrlList:" + speedTestList.toString());
        if (mSpeedTestUrlList == null) {
            mSpeedTestUrlList = new ArrayList<>();
        }
        mSpeedTestUrlList.clear();
        mSpeedTestUrlList.addAll(speedTestList);

    }

    @Override
    public void setPushAudioConfig(SSZAudioConfig audioConfig) {
        com.dalveren.shopeexlog.config.XLogger.info(TAG, "setPushAudioConfig:" + audioConfig + " mEnablePushAudioConfig:" + mEnablePushAudioConfig);
        // The overrides are written into the caller's object itself, so the caller sees the
        // changed fields too.
        if (mEnablePushAudioConfig) {
            audioConfig.useSoftEncoder = !mAudioEnableHardwareEncode;
            audioConfig.codec = mAudioCodec;
            // A channel count of 2 maps to 12. Any other count, mono included, maps to 16.
            audioConfig.channel = mAudioChannels == 2 ? 12 : 16;
            audioConfig.bitRate = mAudioBitrate;
            audioConfig.sampleRate = mAudioSampleRate;
        }
        // A config equal to the current one is ignored. On the first call mAudioConfig is null, so
        // the check passes and the config is always applied.
        if (mAudioConfig != null && audioConfig != null && mAudioConfig.isSame(audioConfig)) {
            return;
        }
        this.mAudioConfig = audioConfig;
        if (mEncoder != null) {
            mEncoder.setAudioConfig(audioConfig);
        }
        SSZAVTraceHelper.shared().collectExtraData("audio_config", mAudioConfig.toString());
    }

    public void setPushListener(SSZLivePushListener listener) {
        com.dalveren.shopeexlog.config.XLogger.debug(TAG, "setPushListener setPushListener");
        sszLivePushListener = listener;
        sszSourceMonitor.setPushListener(listener);
        sszEncodeMonitor.setPushListener(listener);
        sszChannelMonitor.setPushListener(listener);
        setJSManagerListener();
    }

    /**
     * The result goes to the QoS object, the encoder and the channel. mVideoConfig, mQos and
     * mEncoder must already exist, because none of them is null-checked here.
     */
    public void setPushVideoBitrate(int videoBitRate){
        if (mAudioBitrateInQosRatio > 0) {
            // The compound assignment truncates to int. With a ratio of 0.3, an audio bitRate of
            // 64 and an input of 1000: 1000 - 19.2 = 980.8, which is stored as 980.
            videoBitRate -= mAudioBitrateInQosRatio * mAudioConfig.bitRate;
        }
        if(videoBitRate != mVideoConfig.bitrate){
            // Records the config as it was before the new bitrate, and only when the bitrate
            // actually changes.
            SSZAVTraceHelper.shared().collectExtraData("video_config", mVideoConfig.toString());
        }
        mVideoConfig = mVideoConfig.newBuilder().setBitrate(videoBitRate).build();
        mQos.setVideoConfig(mVideoConfig);
        mEncoder.setVideoConfigBitrate(mVideoConfig);
        synchronized (mChannelLifecycleLock) {
            if (mChanel != null) {
                mChanel.setVideoBitrate(videoBitRate);
            }
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void setPushVideoConfig(SSZVideoConfig videoConfig) {
        if (videoConfig == null) {
            return;
        }
        com.dalveren.shopeexlog.config.XLogger.info(TAG, "setPushVideoConfig:" + videoConfig);
        SSZVideoConfig oldVideoConfig = this.mVideoConfig;
        // change_res is logged only when both width and height differ. A change in just one of
        // them is not recorded.
        if (oldVideoConfig != null && oldVideoConfig.width != videoConfig.width && oldVideoConfig.height != videoConfig.height) {
            SSZAVTraceHelper.shared().collectStatus("change_res", SSZStatus.getCurrentServerTimestamp());
        }

        if (mTargetEncoderType < 0 && mTargetCodec < 0 && mTargetSoftType < 0 && mTargetEncoderExtra == null) {
            this.mVideoConfig = videoConfig;
        } else {
            // The builder gives a new config, so the caller's videoConfig object keeps its own
            // codec and encoder settings.
            this.mVideoConfig = videoConfig.newBuilder()
                    .setCodeC(mTargetCodec)
                    .useEncoderType(mTargetEncoderType)
                    .setSoftType(mTargetSoftType)
                    .setEncoderExtraConfig(mTargetEncoderExtra)
                    .build();
            // A positive soft type turns on software encoding, and softBitrate starts equal to
            // bitrate. A value of zero or below turns it off.
            if (mTargetSoftType > 0) {
                mVideoConfig.enableSoftEncoder = true;
                mVideoConfig.softBitrate = mVideoConfig.bitrate;
            } else {
                mVideoConfig.enableSoftEncoder = false;
            }
        }
        // Each component is updated only if it has been created. Components made later read
        // mVideoConfig when they are built.
        if (mEncoder != null) {
            mEncoder.setVideoConfig(mVideoConfig);
        }
        if (mPauseSource != null) {
            mPauseSource.setPauseSize(mVideoConfig.realWidth, mVideoConfig.realHeight);
        }
        if (mActivePauseSource != null) {
            mActivePauseSource.setPauseSize(mVideoConfig.realWidth, mVideoConfig.realHeight);
        }
        if (mViewSource != null) {
            mViewSource.setVideoConfig(mVideoConfig);
        }
        if (mQos != null) {
            mQos.setVideoConfig(mVideoConfig);
        }
        synchronized (mChannelLifecycleLock) {
            if (mChanel != null) {
                // The channel gets the size, GOP and frame rate from the passed-in config, not
                // from the rebuilt mVideoConfig.
                mChanel.setOutputSize(new SSZSize(videoConfig.realWidth,videoConfig.realHeight));
                mChanel.setVideoGopFrames(videoConfig.gop);
                mChanel.setVideoEncodedFps(videoConfig.frameRate);
            }
        }
        SSZAVTraceHelper.shared().collectExtraData("video_config", mVideoConfig.toString());
        // Restarts the elapsed-time baseline, just as startEncode does.
        mStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * A null or empty string is ignored and keeps every earlier setting. Otherwise the same string
     * goes through each parser in turn, and complineQosStrategyConfig runs only after all of them.
     */
    public void setPusherNetworkConfig(String config) {
        com.dalveren.shopeexlog.config.XLogger.info(TAG, "setPusherNetworkConfig:" + config);
        if (config != null && !config.isEmpty()) {
            mTransmissionConfig = config;
            mBaseTransmissionConfig = config;
            setQosConfig(config);
            setPauseConfig(config);
            parsePreviewSpeedConfig(config);
            parsePushConfig(config);
            parseStatisticConfig(config);
            parseAudioEngineConfig(config);
            parseSrtReportConfig(config);
            parseSampleRateConfig(config);
            complineQosStrategyConfig();
            // Runs only on a restart push. The channel is given the new string, the params are
            // updated and the frame dropper is rebuilt.
            if (mIsRestartPush) {
                mIsRestartPush = false;
                synchronized (mChannelLifecycleLock) {
                    if (mChanel != null) {
                        if (mTransmissionConfig != null && !mTransmissionConfig.isEmpty()) {
                            mChanel.setPusherNetworkConfig(mTransmissionConfig);
                        }
                    }
                }
                updateParams();
                if (sszCapFrameDropper != null) {
                    sszCapFrameDropper.destroy();
                }
                if (dropBeforeEncoderStrategy == 1) {
                    sszCapFrameDropper = new SSZCaptureFrameDropper(dropBeforeEncoderMaxRatio);
                    sszCapFrameDropper.enable(true);
                    sszCapFrameDropper.reset();
                    // The dropper rate follows the encoder that is active: the software bitrate
                    // and fps when soft encoding is on, otherwise the hardware ones.
                    if (mVideoConfig.enableSoftEncoder) {
                        // Integer division by 1000, so 1200000 becomes 1200 and any value below
                        // 1000 becomes 0.
                        sszCapFrameDropper.setRate(mVideoConfig.softBitrate / 1000, mVideoConfig.softFrameRate);
                    } else {
                        sszCapFrameDropper.setRate(mVideoConfig.bitrate / 1000, mVideoConfig.frameRate);
                    }
                    // mEncoder is not null-checked here, so a restart push with strategy 1 needs
                    // the encoder to exist.
                    mEncoder.setCaptureFrameDropper(sszCapFrameDropper);
                }
            }
            // Runs for every non-empty config, after any restart handling.
            parseJSManagerConfig(config);
            SSZAVTraceHelper.shared().collectExtraData("network_config", config);
        }
    }

    public void setQosConfig(String qosConfig) {
        // An empty or null string keeps the previous QoS config.
        if (!TextUtils.isEmpty(qosConfig)) {
            mQosConfig = qosConfig;
            com.dalveren.shopeexlog.config.XLogger.debug(TAG, "setQosConfig " + qosConfig);
        }
    }

    public void setRenderRotation(int rotation) {
        mRenderRotation = rotation;
    }

    /**
     * Not stored. The interval only reaches a channel that exists at the time of the call.
     */
    public void setReportInterval(int interval) {
        synchronized (mChannelLifecycleLock) {
            if (mChanel != null) {
                mChanel.setReportInterval(interval);
            }
        }
    }


    /**
     * Every path sets 18 fps first. Qualities 1 to 3 load a preset of resolution, sample rate and
     * min, start and max bitrate. Qualities 4 to 6 only log, but still set GOP 3, apply the config
     * and store the quality. Any other value sets hardware acceleration to 3 and returns without
     * applying or storing anything.
     */
    public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution, QosConfig qosConfig) {
        com.dalveren.shopeexlog.config.XLogger.debug(TAG, "setVideoQuality " + quality + ", " + adjustBitrate + ", " + adjustResolution);
        if (mConfig == null) {
            mConfig = new SSZLivePushConfig();
        }
        mConfig.setVideoFPS(18);
        if (qosConfig != null) {
            mConfig.setQosType(qosConfig.getQosType());
            mConfig.setQosTimeInterval(qosConfig.getQosTimeInterval());
        }
        switch (quality) {
            case 1:
                mConfig.setHardwareAcceleration(3);
                mConfig.setVideoResolution(0);
                mConfig.setAudioSampleRate(48 * 1000);
                // The adjust strategy is set before the bitrate limits of each preset.
                setAdjustStrategy(adjustBitrate, adjustResolution);
                mConfig.setMinVideoBitrate(301);
                mConfig.setVideoBitrate(800);
                mConfig.setMaxVideoBitrate(800);
                break;
            case 2:
                mConfig.setHardwareAcceleration(1);
                mConfig.setVideoResolution(1);
                mConfig.setAudioSampleRate(48 * 1000);
                setAdjustStrategy(adjustBitrate, adjustResolution);
                mConfig.setMinVideoBitrate(600);
                mConfig.setVideoBitrate(1200);
                mConfig.setMaxVideoBitrate(1500);
                break;
            case 3:
                mConfig.setHardwareAcceleration(1);
                mConfig.setVideoResolution(2);
                mConfig.setAudioSampleRate(48 * 1000);
                setAdjustStrategy(adjustBitrate, adjustResolution);
                mConfig.setMinVideoBitrate(600);
                mConfig.setVideoBitrate(1800);
                mConfig.setMaxVideoBitrate(1800);
                break;
            case 4:
                com.dalveren.shopeexlog.config.XLogger.info(TAG, "VIDEO_QUALITY_LINKMIC_MAIN_PUBLISHER is not supported.");
                break;
            case 5:
                com.dalveren.shopeexlog.config.XLogger.info(TAG, "VIDEO_QUALITY_LINKMIC_SUB_PUBLISHER is not supported.");
                break;
            case 6:
                com.dalveren.shopeexlog.config.XLogger.info(TAG, "VIDEO_QUALITY_REALTIEM_VIDEOCHAT is not supported.");
                break;
            default:
                mConfig.setHardwareAcceleration(3);
                com.dalveren.shopeexlog.config.XLogger.error(TAG, "setVideoPushQuality: invalid quality " + quality);
                return;
        }
        mConfig.setVideoEncodeGop(3);

        // Applied after the switch, so the quality and the adjust flags are stored only after
        // setConfig returns.
        setConfig(mConfig);
        videoQuality = quality;
        this.isAdjustBitrate = adjustBitrate;
        this.isAdjustResolution = adjustResolution;
    }

    public void setVideoRecordListener(SSZRecordCommon.SSZRecordMonitor recordMonitor) {
        sszRecordMonitor = recordMonitor;
    }

    /**
     * Returns false when no preview has been started.
     */
    public boolean setZoom(int progress) {
        if (mViewSource != null) {
            return mViewSource.setZoom(progress);
        }
        return false;
    }

    /**
     * Does nothing, and never calls the listener, when there is no view source.
     */
    public void snapshot(final SSZRecordCommon.SSZSnapshotListener listener, final boolean originOverlay, final boolean mirror) {
        if (mViewSource != null) {
            mViewSource.takePhoto(listener, originOverlay, mirror);
        }
    }

    /**
     * Like snapshot, this is a no-op and the listener is not called when no preview has been
     * started.
     */
    public void snapshotFromGL(final SSZRecordCommon.SSZSnapshotListener listener, boolean mirror) {
        if (mViewSource != null) {
            mViewSource.takePhotoFromGL(listener, mirror);
        }
    }

    /**
     * A null view returns at once. The orientation listener uses mAutoRotate from the saved
     * config, or from a new default config if none was set.
     */
    public void startCameraPreview(SSZCloudVideoView videoView) {
        if (videoView == null) {
            return;
        }
        if (mConfig == null) {
            mConfig = new SSZLivePushConfig();
        }
        mPushOrientationListener = new PushOrientationListener(mContext, this, mConfig.mAutoRotate);
        mPushOrientationListener.enable();
        synchronized (mTextureFence) {
            // Texture encoding stays on only if it was already requested and the camera type is 9.
            // Once turned off here, it stays off for later previews.
            mIsUseTextureEncoder = mIsUseTextureEncoder && videoView.getCameraType() == 9;
            com.dalveren.shopeexlog.config.XLogger.info(TAG,"startCameraPreview, pusherCameraType:" + videoView.getCameraType() + " ,mIsUseTextureEncoder:" + mIsUseTextureEncoder);
        }
        if (isUseTextureEncoder()) {
            // The texture path encodes at the source size. For a 1280x720 source with isRotation
            // set, realWidth becomes 720 and realHeight becomes 1280. mVideoConfig must already be
            // set.
            mVideoConfig.width = mVideoConfig.srcWidth;
            mVideoConfig.height = mVideoConfig.srcHeight;
            // the output size swaps width and height when rotated
            mVideoConfig.realWidth = mVideoConfig.isRotation ? mVideoConfig.srcHeight : mVideoConfig.srcWidth;
            mVideoConfig.realHeight = mVideoConfig.isRotation ? mVideoConfig.srcWidth : mVideoConfig.srcHeight;
        }

        // The source captures the audio, video and transmission settings saved so far. Later
        // setters reach it through mViewSource.
        mViewSource = new SSZViewGroupSource(mContext, sszSourceMonitor, videoView, mVideoConfig, mAudioConfig, mAudioEngineConfig, mTransmissionConfig);
        videoView.setVideoTrackingDataHelper(mVideoTrackingDataHelper);
        mViewSource.setUpConfig(mConfig);
        mViewSource.setRenderRotation(mRenderRotation);
        mViewSource.disableAudioEchoCancell(mDisableAudioEchoCancell, mDisableAudioRouteOpt);
        mViewSource.disableCaptureTimestamp(mDisableCaptureTimestamp);
        mViewSource.enableStatistic(mEnableAudioStatistic);
        // init runs after the source is configured, and before the source starts and the script
        // runs.
        init();
        startSource();
        runJSScript();
    }

    public void startEncode() {
        // When both the speed test and the new preview speed test are on, encoding is skipped
        // completely.
        if (mIsSpeedTest && mEnableNewPreviewSpeedTest) {
            return;
        }
        // If the encoder fails to start, the source is not told to encode and mStartTime is left
        // unchanged.
        if (!mEncoder.start()) {
            return;
        }

        int encodeType = mEncoder.getEncoderFormat(1);
        // The source gets the encoder format before encoding is enabled.
        mViewSource.setEncodeFormatType(encodeType);
        mViewSource.enableEncoding();
        mStartTime = SystemClock.elapsedRealtime();
    }

    public void setNetworkQuality(int quality) {
        // a medium quality is refined by the RTMP channel's own network check
        if (quality == 2) {
           synchronized (mChannelLifecycleLock) {
               if (mChanel != null) {
                   if (mChanel.checkRtmpNetworkWell() > 0) {
                       quality = 3;
                   } else if (mChanel.checkRtmpNetworkWell() < 0) {
                       quality = 1;
                   }
               }
           }
        }
        // Repeated values are dropped. The runnable reads networkQuality_out when it runs, so if
        // two changes are posted close together, both events may carry the newer value.
        if (networkQuality_out != quality) {
            networkQuality_out = quality;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Tracing wraps the listener call, and Tracer only runs on the main looper.
                    // The thread CPU start time is passed to CpuAsmEntry after the work is done.
                    long startThreadTime = SystemClock.currentThreadTimeMillis();
                    boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
                    if (isMainThread) {
                        Tracer.begin("run", "com/dalveren/sz/yasea/SSZCameraPublisher$28", "runnable");
                    }
                    if (sszLivePushListener != null) {
                        Bundle params = new Bundle();
                        params.putInt("NETWORK_QUALITY_CHANGE", networkQuality_out);
                        // The event code is 11001, with the quality stored under
                        // NETWORK_QUALITY_CHANGE. No event is sent when no listener has been set.
                        sszLivePushListener.onPushEvent(11001, params);
                    }
                    if (isMainThread) {
                        Tracer.end("run", "com/dalveren/sz/yasea/SSZCameraPublisher$28", "runnable");
                    }
                    CpuAsmEntry.asmRunnableEntry(startThreadTime,
                            "java/lang/Object-com/dalveren/sz/yasea/SSZCameraPublisher$28");
                }
            });
        }
    }


}
