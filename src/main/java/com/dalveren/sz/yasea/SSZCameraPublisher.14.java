/*
 * Drives a camera live push by tying together a view capture source, two pause-image sources, an
 * encoder, a push/record channel and a QoS module, and fanning configuration changes out to all of
 * them. startPusher and stopPusher update their flags on the calling thread, then run the internal
 * start or stop either on the lifecycle thread or inline, as mEnableLifeCycleHandler decides.
 * updateConfig turns an SSZLivePushConfig into audio and video configs and applies them through
 * updatePushVideoConfig and setPushAudioConfig. Every call on mChanel happens while holding
 * mChannelLifecycleLock. Listener events are posted to mHandler rather than delivered on the
 * caller's thread.
 */
package com.dalveren.sz.yasea;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.shopeexlog.config.shopeeLog;
import com.dalveren.sz.mediasdk.live.pub.logicbridge.contracts.RetreatCardCallback;
import com.dalveren.sz.yasea.capture.SSZImageSource;
import com.dalveren.sz.yasea.capture.SSZViewGroupSource;
import com.dalveren.sz.yasea.channel.SSZMp4RtmpChannel;
import com.dalveren.sz.yasea.contract.SSZAudioConfig;
import com.dalveren.sz.yasea.contract.SSZLivePushListener;
import com.dalveren.sz.yasea.contract.SSZPublisher;
import com.dalveren.sz.yasea.contract.SSZSize;
import com.dalveren.sz.yasea.contract.SSZVideoConfig;
import com.dalveren.sz.yasea.contract.onTakePictureResultCallback;
import com.dalveren.sz.yasea.qos.SSZQoS;
import com.dalveren.sz.yasea.util.SSZAVTraceHelper;
import com.dalveren.sz.yasea.util.SSZCommonUtils;
import java.util.Map;

public class SSZCameraPublisher implements SSZPublisher, SSZPublisher.SSZPushMonitor {
    private final static String TAG;
    private boolean isConnected;
    private SSZLivePushConfig mConfig;
    private boolean mEnablePushAudioConfig;
    /**
     * Held around every use of mChanel; updateMobileOrientation only reads whether the channel is
     * null under it, then releases it before doing the work.
     */
    private final Object mChannelLifecycleLock = new Object();
    /**
     * Volatile so a destroy request made on any thread is seen by startPusher and stopPusher,
     * which both return early once it is true.
     */
    private volatile boolean mDestroyed = false;
    private SSZMp4RtmpChannel mChanel;
    private SSZViewGroupSource mViewSource;
    private SSZCameraEncoder mEncoder;
    private SSZImageSource mPauseSource;
    private SSZImageSource mActivePauseSource;
    /**
     * Elapsed-realtime mark, reset by switchCamera, switchVideoEncoder and every
     * updatePushVideoConfig.
     */
    private long mStartTime = 0;
    private SSZLivePushListener sszLivePushListener;
    private PushOrientationListener mPushOrientationListener;
    private volatile String mOriginalPushUrl;
    private volatile String mPushUrl;
    private boolean mIsReconnecting;
    /**
     * Volatile, and set before the internal start is dispatched, so stopPusher reports its stop
     * trace only when a start was actually accepted.
     */
    private volatile boolean isStarted = false;
    private SSZQoS mQos;
    /**
     * Kept by updateBitrateConfigMap even when no QoS module exists yet.
     */
    private Map<Integer, SSZQosBitrateConfig> mQosBitrateConfigMap;
    private int mCurQosBitrateIndex;
    private int mMaxQosBitrateIndex;
    private Context mContext;
    private Handler mHandler;
    private int mAudioSampleRate;
    private int mAudioChannels;
    private int mAudioBitrate;
    private int mAudioCodec;
    private boolean mAudioEnableHardwareEncode;
    /**
     * Encoder overrides: updatePushVideoConfig treats all three ints being negative and
     * mTargetEncoderExtra being null as no override; otherwise all four replace the matching
     * fields of every incoming video config.
     */
    private int mTargetCodec;
    private int mTargetEncoderType;
    private int mTargetSoftType;
    private String mTargetEncoderExtra;
    private boolean isMute;
    private SSZVideoConfig mVideoConfig;
    private SSZAudioConfig mAudioConfig;
    /**
     * When true, the internal start and stop run through runOnLifecycleThread instead of on the
     * caller's thread.
     */
    private boolean mEnableLifeCycleHandler;

    private boolean mFirstVideoFrame;
    private boolean mFirstAudioFrame;
    private boolean mIsFirstStartPush;
    /**
     * The pause and resume SEI runnables are cancelled on mHandler in stopCameraPreview, which
     * also resets resumeSeiRunCount to 0.
     */
    private final Runnable pauseSeiRunnable;
    private int resumeSeiRunCount;
    private final Runnable resumeSeiRunnable;

    @Override
    public int startPusher(final String pushUrl) {
        if (mDestroyed) {
            shopeeLog.warn(TAG, "startPusher ignored after destroy was requested");
            return -1;
        }

        shopeeLog.info(TAG, "startPusher :" + pushUrl + " isReconnecting:" + mIsReconnecting);
        if (TextUtils.isEmpty(pushUrl)) {
            return -1;
        }

        // Both URL fields and isStarted are written before dispatch, so a deferred start and other
        // threads see the new URL.
        mOriginalPushUrl = pushUrl;
        isStarted = true;
        mPushUrl = pushUrl;

        if (mEnableLifeCycleHandler) {
            runOnLifecycleThread(new Runnable() {
                @Override
                public void run() {
                    startPusherInternal(pushUrl);
                }
            });
        } else {
            startPusherInternal(pushUrl);
        }

        return 0;
    }

    /**
     * Returns -1 for an empty path, -3 when no channel exists, and otherwise whatever the
     * channel's startRecord returns.
     */
    public int startRecord(String recordPath) {
        if (TextUtils.isEmpty(recordPath)) {
            return -1;
        }

        synchronized (mChannelLifecycleLock) {
            if (mChanel != null) {
                return mChanel.startRecord(recordPath);
            } else {
                return -3;
            }
        }
    }

    @Override
    public void startSource() {
        mViewSource.startSource();
    }

    /**
     * mPushOrientationListener and mViewSource are used without null checks, so both must already
     * be set.
     */
    public void stopCameraPreview(boolean stopCameraNow) {
        mPushOrientationListener.disable();
        mViewSource.stopSource(stopCameraNow);

        if (mPauseSource != null) {
            mPauseSource.stopSource(stopCameraNow);
        }
        // Pending SEI callbacks are dropped and the resume counter is zeroed, so a later resume
        // sequence counts from the start.
        if (mHandler != null) {
            mHandler.removeCallbacks(pauseSeiRunnable);
            mHandler.removeCallbacks(resumeSeiRunnable);
            resumeSeiRunCount = 0;
        }
    }

    /**
     * The view source stops feeding encode first, and then the encoder itself is stopped.
     */
    public void stopEncode() {
        if (mViewSource != null) {
            mViewSource.stopEncode();
        }

        if (mEncoder != null) mEncoder.stop();
    }

    @Override
    public void stopPusher() {
        if (mDestroyed) {
            shopeeLog.info(TAG, "stopPusher ignored after destroy was requested");
            return;
        }

        shopeeLog.debug(TAG, "stopPusher");
        if (isStarted) {
            long ts = SSZStatus.getCurrentServerTimestamp();
            SSZAVTraceHelper.shared().collectNodeTime("push_stop", ts);
            SSZAVTraceHelper.shared().reportWithEventName("EVT_PUSH_STOP", ts);
        }
        isStarted = false;
        mIsFirstStartPush = false;
        mFirstVideoFrame = false;
        mFirstAudioFrame = false;
        if (mEnableLifeCycleHandler) {
            runOnLifecycleThread(new Runnable() {
                @Override
                public void run() {
                    stopPusherInternal();
                }
            });
        } else {
            stopPusherInternal();
        }
    }

    /**
     * Stops, destroys and then drops the module, so repeated calls do nothing and later quality or
     * bitrate updates skip QoS.
     */
    public void stopQosModule() {
        if (mQos != null) {
            mQos.stop();
            mQos.destroy();
            mQos = null;
        }
    }

    public void stopRecord() {
        synchronized (mChannelLifecycleLock) {
            if (mChanel != null)
                mChanel.stopRecord();
        }
    }

    @Override
    public void stopSource() {
        // Stops every source immediately and also tears down QoS, after which
        // updateQualityStatistics and updateBitrateConfigMap become no-ops.
        mViewSource.stopSource(true);
        if (mPauseSource != null) {
            mPauseSource.stopSource(true);
        }
        if (mActivePauseSource != null) {
            mActivePauseSource.stopSource(true);
        }
        stopQosModule();
    }

    /**
     * Flips useSoftEncoder on a rebuilt config that replaces mAudioConfig. It runs only when an
     * encoder exists, and mAudioConfig must then be non-null.
     */
    public void switchAudioEncoder() {
        if (mEncoder != null) {
            boolean currentIsSoftEncoder = mAudioConfig.useSoftEncoder;
            mAudioConfig = mAudioConfig.newBuilder()
                    .useSoftEncoder(!currentIsSoftEncoder)
                    .build();
            mEncoder.setAudioConfig(mAudioConfig);
        }
    }

    public void switchCamera() {
        if (mViewSource != null) {
            mViewSource.switchCamera();
            mStartTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Toggles encoderType between 1 and 0; any value other than 1 becomes 1, for example 0 -> 1
     * and 2 -> 1. Unlike updatePushVideoConfig, this path does not apply the target overrides.
     */
    public void switchVideoEncoder() {
        if (mEncoder != null) {
            int currentEncoderType = mVideoConfig.encoderType;
            mVideoConfig = mVideoConfig.newBuilder()
                    .useEncoderType(currentEncoderType == 1? 0: 1)
                    .build();
            shopeeLog.debug(TAG, "switchVideoEncoder mVideoConfig:" + mVideoConfig);
            mEncoder.setVideoConfig(mVideoConfig);
            mStartTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void takePictureInArea(RectF area, final onTakePictureResultCallback callback) {
        if (mViewSource != null) {
            mViewSource.takePictureInArea(area, new RetreatCardCallback() {
                @Override
                public void takePictureResult(Bitmap bitmap, Result result) {
                    if (callback != null) {
                        shopeeLog.info(TAG, "onPictureResult:" + bitmap + " errCode:" + result.errCode + " errMsg:" + result.errMsg);
                        callback.onPictureResult(bitmap, result.errCode, result.errMsg);
                    }
                }
            });
        }
    }

    public boolean turnOnFlashLight(boolean flashLight) {
        if (mViewSource != null) {
            return mViewSource.turnOnFlashLight(flashLight);
        }
        return false;
    }

    /**
     * The values are stored even when the map is null. They reach QoS only when both the map and
     * QoS exist, together with the current video bitrate, or 0 when no video config is set.
     */
    public void updateBitrateConfigMap(Map<Integer, SSZQosBitrateConfig> qosBitrateConfigMap, int curQosBitrateIndex,
                                       int maxQosBitrateIndex) {
        mQosBitrateConfigMap = qosBitrateConfigMap;
        mCurQosBitrateIndex = curQosBitrateIndex;
        mMaxQosBitrateIndex = maxQosBitrateIndex;
        if (qosBitrateConfigMap != null && mQos != null) {
            mQos.updateQosBitrateConfig(qosBitrateConfigMap, curQosBitrateIndex,
                    mVideoConfig != null ? mVideoConfig.bitrate : 0, maxQosBitrateIndex);
        }
    }

    /**
     * A null config is ignored entirely.
     */
    public void updateConfig(SSZLivePushConfig livePushConfig) {
        if(livePushConfig !=null){
            // The event is posted only when both width and height differ from the previous config:
            // 720x1280 -> 540x960 posts it, but 720x1280 -> 720x960 does not. mHandler must be set
            // for this path.
            if(mConfig!=null
                    && (mConfig.getVideoEncodeWidth()!= livePushConfig.getVideoEncodeWidth()
                        && mConfig.getVideoEncodeHeight() != livePushConfig.getVideoEncodeHeight())){
                //switch resolution
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(sszLivePushListener !=null){
                            sszLivePushListener.onPushEvent(11005, null);
                        }
                    }
                });

            }
             mConfig = livePushConfig;

            // mConfig is now the same object as livePushConfig, so these stored audio overrides
            // change the very instance the builders below read.
            if (mEnablePushAudioConfig) {
                mConfig.setAudioHardwareAcceleration(mAudioEnableHardwareEncode ? 8 : 4);
                mConfig.setAudioSampleRate(mAudioSampleRate);
                mConfig.setAudioChannels(mAudioChannels);
                mConfig.setAudioBitrate(mAudioBitrate);
                mConfig.setAudioProfile(mAudioCodec);
            }

            shopeeLog.debug(TAG, "updateConfig audio sampleRate:" + livePushConfig.mAudioSample + " bitRate:" + livePushConfig.mAudioBitrate + " channel:" + livePushConfig.mAudioChannels + " codec:" + livePushConfig.mAudioProfile);
            // Mute follows this publisher's isMute flag rather than the incoming config.
            SSZAudioConfig audioConfig = new SSZAudioConfig.Builder()
                    .bitRate(livePushConfig.mAudioBitrate)
                    .channel(mConfig.mAudioChannels)
                    .sampleRate(livePushConfig.mAudioSample)
                    .useSoftEncoder(livePushConfig.mAudioSoftEncode)
                    .setMute(isMute)
                    .setPauseFlag(livePushConfig.mPauseFlag)
                    .setCodec(livePushConfig.mAudioProfile)
                    .build();

            SSZVideoConfig videoConfig = new SSZVideoConfig.Builder()
                    .setThreads(livePushConfig.mThreads)
                    .setBitrate(livePushConfig.mVideoBitrate)
                    .setFramerate(livePushConfig.mVideoFPS)
                    .setGop(livePushConfig.mVideoFPS * livePushConfig.mVideoEncodeGop)
                    .setMinBitrate(livePushConfig.mMinVideoBitrate)
                    .setMaxBitrate(livePushConfig.mMaxVideoBitrate)
                    .setHomeOrientation(livePushConfig.mHomeOrientation)
                    .useEncoderType(livePushConfig.mHardwareAccel)
                    .enableBlackList(livePushConfig.mEnableBlackList)
                    .setPauseImg(livePushConfig.mPauseImg)
                    .setProfile(livePushConfig.mEncodeProfile)
                    .setLevel(livePushConfig.mEncodeLevel)
                    .setSrcWidth(livePushConfig.getVideoEncodeWidth())
                    .setSrcHeight(livePushConfig.getVideoEncodeHeight())
                    .setWidth(isUseTextureEncoder()? livePushConfig.getVideoEncodeWidth() : SSZCommonUtils.getAlignedWidth(livePushConfig.getVideoEncodeWidth()))
                    .setHeight(isUseTextureEncoder()? livePushConfig.getVideoEncodeHeight() : SSZCommonUtils.getAlignedHeight(livePushConfig.getVideoEncodeHeight()))
                    .setPreviewWidth(livePushConfig.getPreviewWidth())
                    .setPreviewHeight(livePushConfig.getPreviewHeight())
                    .setMobileOrientation(SSZCommonUtils.getMobileRotation(mContext))
                    .setAutoAdjustBitrate(livePushConfig.mAutoAdjustBitrate)
                    .setEnableHighResolutionCapture(livePushConfig.nEnableHighResolutionCapture)
                    .setEnableVideoHardEncoderMainProfile(livePushConfig.mEnableVideoHardEncoderMainProfile)
                    .setEnableVideoEncoderXMirror(livePushConfig.mEnableVideoEncoderXMirror)
                    .setQosTimeInterval(livePushConfig.mQosTimeInterval)
                    .setCodeC(livePushConfig.mVideoEncoderType)
                    .setEncoderExtraConfig(livePushConfig.getEncoderExtraConfig())
                    .build();

            // parseBackFps reads the extra encoder config together with the configured frame rate.
            parseBackFps(mConfig.getEncoderExtraConfig(), mConfig.mVideoFPS);


            // Video is applied before audio.
            updatePushVideoConfig(videoConfig);
            setPushAudioConfig(audioConfig);
        }
    }

    public void updateDroppedVideoPeriodBeforeEncode(long startMsDroppedVideoBeforeEncode, long endMsDroppedVideoBeforeEncode, long mDropVideoFrameCountBeforeEncode) {
        synchronized (mChannelLifecycleLock) {
            if (mChanel != null) {
                mChanel.updateDroppedVideoPeriodBeforeEncode(startMsDroppedVideoBeforeEncode, endMsDroppedVideoBeforeEncode, mDropVideoFrameCountBeforeEncode);
            }
        }
    }

    /**
     * Does nothing unless an encoder, a channel and an active connection all exist.
     */
    public void updateMobileOrientation(int mobileOrientation) {
        boolean hasChannel;
        synchronized (mChannelLifecycleLock) {
            hasChannel = mChanel != null;
        }
        if (mEncoder == null || !hasChannel || isConnected == false)
            return;

        setPushVideoConfig(mVideoConfig.newBuilder()
                .setMobileOrientation(mobileOrientation)
                .build());

        // The event reports realWidth and realHeight of mVideoConfig as read when the posted
        // runnable runs.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sszLivePushListener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("VIDEO_WIDTH", mVideoConfig.realWidth);
                    bundle.putInt("VIDEO_HEIGHT", mVideoConfig.realHeight);

                    sszLivePushListener.onPushEvent(1005, bundle);
                }
            }
        });

    }

    @SuppressLint("WrongConstant")
    @Override
    public void updatePushVideoConfig(SSZVideoConfig videoConfig) {
        if (videoConfig == null)
            return;

        shopeeLog.debug(TAG, "updatePushVideoConfig:" + videoConfig);
        // The change_res status is collected only when both width and height change.
        if (mVideoConfig != null && mVideoConfig.width != videoConfig.width && mVideoConfig.height != videoConfig.height) {
            SSZAVTraceHelper.shared().collectStatus("change_res", SSZStatus.getCurrentServerTimestamp());
        }
        // With no overrides the incoming config is used as is; otherwise it is rebuilt with the
        // four target values.
        if (mTargetEncoderType < 0 && mTargetCodec < 0 && mTargetSoftType < 0 && mTargetEncoderExtra == null) {
            mVideoConfig = videoConfig;
        } else {
            mVideoConfig = videoConfig.newBuilder()
                    .setCodeC(mTargetCodec)
                    .useEncoderType(mTargetEncoderType)
                    .setSoftType(mTargetSoftType)
                    .setEncoderExtraConfig(mTargetEncoderExtra)
                    .build();
            // A positive soft type turns on the soft encoder on the rebuilt config and copies its
            // bitrate into softBitrate.
            if (mTargetSoftType > 0) {
                mVideoConfig.enableSoftEncoder = true;
                mVideoConfig.softBitrate = mVideoConfig.bitrate;
            } else {
                mVideoConfig.enableSoftEncoder = false;
            }
        }

        // The resolved config goes to the encoder, both pause sources (as the pause image size),
        // the view source and QoS, each skipped when absent.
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
            mViewSource.updateVideoConfig(mVideoConfig);
        }

        if (mQos != null) {
            mQos.setVideoConfig(mVideoConfig);
        }

        // Output size, GOP and fps are set on the channel from the incoming videoConfig, under the
        // channel lock.
        synchronized (mChannelLifecycleLock) {
            if (mChanel != null) {
                mChanel.setOutputSize(new SSZSize(videoConfig.realWidth, videoConfig.realHeight));
                mChanel.setVideoGopFrames(videoConfig.gop);
                mChanel.setVideoEncodedFps(videoConfig.frameRate);
            }
        }

        SSZAVTraceHelper.shared().collectExtraData("video_config", mVideoConfig.toString());

        mStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * Statistics are dropped while no QoS module exists.
     */
    public void updateQualityStatistics(int encodeBytes, int encodeFrameCount, int sendBytes,
                                        int dropFrameCount, int networkStatus) {
        if (mQos != null) {
            mQos.updateQualityStatistics(encodeBytes, encodeFrameCount, sendBytes,
                    dropFrameCount, networkStatus);
        }
    }

    /**
     * Forwards to static SSZStatus state, so the offset is not tied to this instance.
     */
    public void updateServerTimeOffset(long offset) {
        SSZStatus.updateServerTimeOffset(offset);
    }

    /**
     * The stack trace is printed only when BuildConfig2.FOR_PUBLIC is false.
     */
    public static void printStackTraceIfNotPublic(Throwable throwable) {
        if (!BuildConfig2.FOR_PUBLIC) {
            throwable.printStackTrace();
        }
    }
}
