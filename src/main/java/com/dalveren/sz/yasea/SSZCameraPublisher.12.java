/*
 * Sits between a capture source (mViewSource), a recording/streaming channel (mChanel) and an app
 * listener. Camera, microphone, filter, flash and sound commands go to the view source. Every
 * channel call is made under mChannelLifecycleLock. QoS and network-quality callbacks become
 * listener events posted on mHandler. setConfig turns an SSZLivePushConfig into audio and video
 * configs, optionally overriding the audio fields with stored push-audio settings. Connection
 * callbacks can be moved to a lifecycle thread, and destruction runs once, posted to
 * mLifecycleHandler or, if that fails, on its own thread.
 */
package com.dalveren.sz.yasea;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import com.dalveren.shopeexlog.config.ShopeeXLog;
import com.dalveren.sz.yasea.capture.SSZImageSource;
import com.dalveren.sz.yasea.capture.SSZViewGroupSource;
import com.dalveren.sz.yasea.channel.SSZMp4RtmpChannel;
import com.dalveren.sz.yasea.contract.SSZAVFrame;
import com.dalveren.sz.yasea.contract.SSZAudioConfig;
import com.dalveren.sz.yasea.contract.SSZFilterParameter;
import com.dalveren.sz.yasea.contract.SSZLivePushListener;
import com.dalveren.sz.yasea.contract.SSZPublisher;
import com.dalveren.sz.yasea.contract.SSZVideoConfig;
import com.dalveren.sz.yasea.internal.SSZChannelMonitorImpl;
import com.dalveren.sz.yasea.qos.SSZQoS;
import com.dalveren.sz.yasea.util.SSZAVTraceHelper;
import com.dalveren.sz.yasea.util.SSZCommonUtils;
import java.util.concurrent.atomic.AtomicBoolean;

public class SSZCameraPublisher implements SSZPublisher, SSZPublisher.SSZPushMonitor {
    private static final String TAG;
    /**
     * Every read or call of mChanel in this class happens inside this lock, so channel calls made
     * here never interleave with each other.
     */
    private final Object mChannelLifecycleLock = new Object();
    /**
     * onDestory uses compareAndSet on this flag, so only the first call schedules teardown and
     * later calls return at once.
     */
    private final AtomicBoolean mDestroyRequested = new AtomicBoolean(false);
    /**
     * Volatile so threads other than the one that called onDestory see the flag without taking a
     * lock.
     */
    private volatile boolean mDestroyed = false;
    private boolean isConnected;
    private boolean isMute;
    private int mCurQosBitrateIndex;
    /**
     * Starting filter levels; setBeauty overwrites the beauty, bright and white levels with one
     * shared value.
     */
    private final SSZFilterParameter sszFilterParameter = new SSZFilterParameter(0.5f, 0.9f, 0.5f);
    /**
     * Holds the last string given to sendUserInfo, and is stored even when no channel exists yet.
     */
    private String mSavedUserInfo;
    private int mNetworkdFailTimes = 0;
    private SSZLivePushConfig mConfig;
    private SSZVideoConfig mVideoConfig;
    private SSZQoS mQos;
    private SSZLivePushListener sszLivePushListener;
    private SSZImageSource mPauseSource;
    /**
     * Last reported network quality, starting at 0; onNetworkQualityChange posts an event only
     * when the new value differs from it.
     */
    private int networkQuality_out = 0;
    private SSZMp4RtmpChannel mChanel;
    private CameraPushCallBack mCameraPushCallBack;
    private Handler mHandler;
    /**
     * Final target for lifecycle work; if it is null or refuses a post, onDestory falls back to a
     * new thread.
     */
    private final Handler mLifecycleHandler;
    private Context mContext;
    private SSZViewGroupSource mViewSource;
    /**
     * Replaced only by non-empty strings, so an empty or null value keeps the previous setting.
     */
    private String mEncoderExtendConfig = "";
    // 推流音频参数配置
    private boolean mEnablePushAudioConfig;
    /**
     * When mEnablePushAudioConfig is set, setConfig copies these values into the config's audio
     * fields, overriding what the caller supplied.
     */
    private int mAudioCodec;
    private int mAudioSampleRate;
    private int mAudioBitrate;
    private int mAudioChannels;
    private boolean mAudioEnableHardwareEncode;
    private final SSZChannelMonitorImpl sszChannelMonitor;
    // 质量改变次数
    private int mQualityChangeCnt;
    /**
     * Only set and logged here; no method shown reads it.
     */
    private boolean mIsSpeedTest;
    /**
     * When true, onConnected, onDisconnected and retryConnet run their work on the lifecycle
     * thread instead of the caller's thread.
     */
    private boolean mEnableLifeCycleHandler;

    @Override
    public void onConnected() {
        // The lifecycle hop runs the handler inline when the caller is already on that thread, so
        // the work is not queued behind itself.
        if(mEnableLifeCycleHandler){
            if (!isOnLifecycleThread()) {
                runOnLifecycleThread(new Runnable() {
                    @Override
                    public void run() {
                        onConnectedInternal();
                    }
                });
            } else {
                onConnectedInternal();
            }
        }else{
            onConnectedInternal();
        }

    }

    @Override
    public void onDestory() {
        // Atomic check-and-set: if two threads call this together, exactly one gets true and goes
        // on to destroy.
        if (!mDestroyRequested.compareAndSet(false, true)) {
            return;
        }
        // Set before the task is posted, so the publisher reads as destroyed from this point even
        // though teardown has not run yet.
        mDestroyed = true;
        Runnable destroyTask = new Runnable() {
            @Override
            public void run() {
                destroyOnLifecycleThread();
            }
        };
        Handler lifecycleHandler = mLifecycleHandler;
        // Handler.post returns false when its looper is quitting; the fallback thread makes sure
        // destroyOnLifecycleThread still runs in that case.
        if (lifecycleHandler == null || !lifecycleHandler.post(destroyTask)) {
            new Thread(destroyTask, "SSZCameraPublisher-destroy").start();
        }
    }

    @Override
    public void onDisconnected() {
        if(mEnableLifeCycleHandler){
            if (!isOnLifecycleThread()) {
                runOnLifecycleThread(new Runnable() {
                    @Override
                    public void run() {
                        onDisconnectedInternal();
                    }
                });
            } else {
                onDisconnectedInternal();
            }
        }else{
            onDisconnectedInternal();
        }
    }

    public void onNetworkQualityChange(int i) {
        // Duplicate values are dropped. For example, reports of 2, 2, 3 post two events. The
        // runnable reads the field when it runs, so two quick changes can both report the later
        // value.
        if (networkQuality_out != i) {
            networkQuality_out = i;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (sszLivePushListener != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("NETWORK_QUALITY_CHANGE", networkQuality_out);
                        ShopeeXLog.debug(TAG, "onNetworkQualityChange " + networkQuality_out);
                        // Event 11001 carries the quality under the key NETWORK_QUALITY_CHANGE,
                        // and is sent only if a listener is set when the runnable runs.
                        sszLivePushListener.onPushEvent(11001, bundle);
                    }
                }
            });
        }
    }

    public void onQosVideoQualityChange(final int videoqulity, final boolean isLowestRate) {
        ShopeeXLog.debug(TAG, "onQosVideoQualityChange " + videoqulity + " qualityChangeCnt:" + mQualityChangeCnt);
        // The index and counter are updated on the caller's thread; the listener gets the captured
        // arguments later, on mHandler.
        mCurQosBitrateIndex = videoqulity;
        mQualityChangeCnt++;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sszLivePushListener != null) {
                    sszLivePushListener.onQosVideoQualityChange(videoqulity, isLowestRate);
                }
            }
        });
    }

    public void onVideoEncoderStart() {
        synchronized (mChannelLifecycleLock) {
            if (mChanel != null) {
                mChanel.onVideoEncoderStart();
            }
        }
    }

    @Override
    public void pausePusher() {
        ShopeeXLog.info(TAG, "pausePusher enter background");
        // Order matters here. The pusher pauses first, then the background status is traced, then
        // capture pauses, then a pause image is started if connected, and finally event 12000 is
        // sent.
        pause();
        SSZAVTraceHelper.shared().collectStatus("background", SSZStatus.getCurrentServerTimestamp());
        if (mViewSource != null) {
            mViewSource.pause();
        }
        // 只连接暂停进后台才去发送一帧pauseImg
        if (isConnected) {
            startPauseSource();
        }
        // 暂停回调
        if (sszLivePushListener != null) {
            sszLivePushListener.onPushEvent(12000, null);
        }
    }

    /**
     * Pauses only the channel, under the lock; unlike pausePusher, it leaves capture and the
     * listener untouched.
     */
    public void pauseRecord() {
        synchronized (mChannelLifecycleLock) {
            if (mChanel != null) {
                mChanel.pause();
            }
        }
    }

    @Override
    public boolean playSound(String path) {
        if (mViewSource != null) {
            return mViewSource.playSound(path);
        }
        return false;
    }

    public void recoverCamera() {
        if (mViewSource != null) {
            mViewSource.recoverCamera();
        }
    }

    public void recoverMicrophone() {
        if (mViewSource != null) {
            mViewSource.recoverMicrophone();
        }
    }

    public void releaseCamera() {
        if (mViewSource != null) {
            mViewSource.releaseCamera();
        }
    }

    public void releaseMicrophone() {
        if (mViewSource != null) {
            mViewSource.releaseMicrophone();
        }
    }

    public void requestEncBitrate() {
        if (!mVideoConfig.autoAdjustBitrate) {
            // 自动调节码率开关没打开不需要更新码率
            return;
        }
        // The encoded bitrate measured by the channel monitor feeds QoS, which can then report a
        // new quality through onQosVideoQualityChange.
        double bitrate = sszChannelMonitor.getVideoEncodedBitrate();
        if (mQos != null) {
            mQos.updateQosBitrate(bitrate);
        }
    }

    public void requestFpsInfo() {
        if (!mVideoConfig.autoAdjustBitrate) {
            // 自动调节码率开关没打开不需要更新码率
            return;
        }
        // Encode fps, send fps and cache length together let QoS see whether frames are piling up
        // between the encoder and the network.
        double videoEncodeFps = sszChannelMonitor.getVideoEncodeFps();
        double videoSendFps = sszChannelMonitor.getVideoSendFps();
        int videoCacheLen = sszChannelMonitor.getVideoCacheLen();
        if (mQos != null) {
            mQos.updateQosInfo(videoEncodeFps, videoSendFps, videoCacheLen);
        }
    }

    @Override
    public void resumePusher() {
        ShopeeXLog.info(TAG, "resumePusher enter foreground");
        resume();
        if (mViewSource != null) {
            mViewSource.resume();
        }
        // The pause source is stopped and cleared, so a second resume does not stop it again.
        if (mPauseSource != null) {
            mPauseSource.stopSource(true);
            mPauseSource = null;
        }
        // 恢复回调
        if (sszLivePushListener != null) {
            // Event 12001 is sent after capture has resumed and the pause source has been removed.
            sszLivePushListener.onPushEvent(12001, null);
        }
    }

    public void resumeRecord() {
        synchronized (mChannelLifecycleLock) {
            if (mChanel != null) {
                mChanel.resume();
            }
        }
    }

    /**
     * The failure counter is reset before rebot(0, null), so the retry starts from zero failures.
     * When the lifecycle path is on, this always posts, even from the lifecycle thread.
     */
    public void retryConnet() {
        if(mEnableLifeCycleHandler){
            runOnLifecycleThread(new Runnable() {
                @Override
                public void run() {
                    mNetworkdFailTimes = 0;
                    rebot(0, null);
                }
            });
        }else{
            mNetworkdFailTimes = 0;
            rebot(0, null);
        }
    }

    public boolean sendMessage(byte[] msg, int seiType) {
        // The message must be 1 to 2048 bytes long, and a callback must exist to receive the
        // frame; otherwise the message is logged and false is returned.
        if (msg.length <= 0 || msg.length > 2048 || mCameraPushCallBack == null) {
            ShopeeXLog.error(TAG, "sendMessage failed, msg.length:" + msg.length + " ,type:" + seiType);
            return false;
        }
        long captureTimeStamp = SystemClock.elapsedRealtime();
        long frameNPTTime = 0;
        // Only type 0 carries an NPT time; every other type sends 0.
        if (seiType == 0) {
            frameNPTTime = extractSeiNptTime(msg);
            if (frameNPTTime == 0) {
                // 无法从消息中取得NPT时间时，使用当前服务器时间
                frameNPTTime = SSZStatus.getCurrentServerTimestamp();
            }
        }
        // The frame spans the whole array (offset 0, length msg.length) and is stamped with
        // elapsedRealtime as its capture time.
        mCameraPushCallBack.onGetSeiFrame(new SSZAVFrame.SSZSeiFrame(
                0,
                captureTimeStamp,
                msg,
                0,
                msg.length,
                seiType,
                frameNPTTime
        ));
        return true;
    }

    public boolean sendMessageEx(byte[] msg) {
        return sendMessage(msg, 0);
    }

    public boolean sendUserInfo(String info) {
        ShopeeXLog.info(TAG, "sendUserInfo:" + info);
        // The info is wrapped by generateMetaData before it reaches the channel; without a
        // channel, it is only saved.
        synchronized (mChannelLifecycleLock) {
            if (mChanel != null) {
                mChanel.setUserInfo(generateMetaData(info));
            }
        }
        mSavedUserInfo = info;
        return true;
    }

    public void setAgcStatus(boolean open) {
        if (mViewSource != null) {
            mViewSource.setAgc(open);
        }
    }

    public void setBeauty(int beauty) {
        // Maps the integer scale onto a float, for example 7 gives 0.7f for all three levels. The
        // result is pushed to the view source only if one exists.
        float fBeauty = beauty / 10f;
        sszFilterParameter.setBeautyLevel(fBeauty);
        sszFilterParameter.setBrightLevel(fBeauty);
        sszFilterParameter.setWhiteLevel(fBeauty);
        if (mViewSource != null) {
            mViewSource.setFilterParameter(sszFilterParameter);
        }
    }

    public void setConfig(SSZLivePushConfig config) {
        if (config != null) {
            // The caller's object is kept by reference, so the audio overrides below change the
            // caller's config as well.
            mConfig = config;
            // 推流音频参数配置
            if (mEnablePushAudioConfig) {
                // Hardware encoding is passed as 8 and software encoding as 4.
                mConfig.setAudioHardwareAcceleration(mAudioEnableHardwareEncode ? 8 : 4);
                mConfig.setAudioSampleRate(mAudioSampleRate);
                mConfig.setAudioChannels(mAudioChannels);
                mConfig.setAudioBitrate(mAudioBitrate);
                mConfig.setAudioProfile(mAudioCodec);
            }
            // 设置AAC码率、采样率、声音通道数量、静音状态
            ShopeeXLog.info(TAG, "setConfig audio sampleRate:" + mConfig.mAudioSample + " bitRate:" + mConfig.mAudioBitrate + " channel:" + mConfig.mAudioChannels + " codec:" + mConfig.mAudioProfile);
            // The audio config reads mConfig after the overrides and takes the current isMute. The
            // video GOP is mVideoEncodeGop times mVideoFPS, for example 2 and 30 give 60 frames.
            // Unless isUseTextureEncoder() is true, the encode width and height go through
            // SSZCommonUtils alignment, while the source width and height stay unaligned.
            SSZAudioConfig audioConfig = new SSZAudioConfig.Builder()
                    .bitRate(mConfig.mAudioBitrate)
                    .channel(mConfig.mAudioChannels)
                    .sampleRate(mConfig.mAudioSample)
                    .useSoftEncoder(mConfig.mAudioSoftEncode)
                    .setMute(isMute)
                    .setPauseFlag(mConfig.mPauseFlag)
                    .setCodec(mConfig.mAudioProfile)
                    .build();
            // 设置videoGop、videoBitRate、videoFrameRate、videoResolution、软硬编切换
            SSZVideoConfig videoConfig = new SSZVideoConfig.Builder()
                    .setThreads(config.mThreads)
                    .setBitrate(config.mVideoBitrate)
                    .setFramerate(config.mVideoFPS)
                    .setGop(config.mVideoEncodeGop * config.mVideoFPS)
                    .setMinBitrate(config.mMinVideoBitrate)
                    .setMaxBitrate(config.mMaxVideoBitrate)
                    .setHomeOrientation(config.mHomeOrientation)
                    .useEncoderType(config.mHardwareAccel)
                    .enableBlackList(config.mEnableBlackList)
                    .setPauseImg(config.mPauseImg)
                    .setProfile(config.mEncodeProfile)
                    .setLevel(config.mEncodeLevel)
                    .setSrcWidth(config.getVideoEncodeWidth())
                    .setSrcHeight(config.getVideoEncodeHeight())
                    .setWidth(isUseTextureEncoder() ? config.getVideoEncodeWidth() : SSZCommonUtils.getAlignedWidth(config.getVideoEncodeWidth()))
                    .setHeight(isUseTextureEncoder() ? config.getVideoEncodeHeight() : SSZCommonUtils.getAlignedHeight(config.getVideoEncodeHeight()))
                    .setPreviewWidth(config.getPreviewWidth())
                    .setPreviewHeight(config.getPreviewHeight())
                    .setMobileOrientation(SSZCommonUtils.getMobileRotation(mContext))
                    .setAutoAdjustBitrate(config.mAutoAdjustBitrate)
                    .setEnableHighResolutionCapture(config.nEnableHighResolutionCapture)
                    .setEnableVideoHardEncoderMainProfile(config.mEnableVideoHardEncoderMainProfile)
                    .setEnableVideoEncoderXMirror(config.mEnableVideoEncoderXMirror)
                    .setQosTimeInterval(config.mQosTimeInterval)
                    .setCodeC(config.mVideoEncoderType)
                    .setEncoderExtraConfig(config.getEncoderExtraConfig())
                    .build();
            // Runs before the video and audio configs are pushed, and uses the encoder extra
            // config together with the configured frame rate.
            parseBackFps(config.getEncoderExtraConfig(), mConfig.mVideoFPS);
            // 设置AAC、AVC
            setPushVideoConfig(videoConfig);
            // The audio config is applied after the video config.
            setPushAudioConfig(audioConfig);
            // Called last, so the description reflects the config only after both push configs are
            // set.
            SSZLiveConstants.updateDescription(config);
        }
    }

    public void setEncoderExtendConfig(String extendConfig) {
        if (!TextUtils.isEmpty(extendConfig)) {
            mEncoderExtendConfig = extendConfig;
            ShopeeXLog.debug(TAG, "setEncoderExtendConfig " + extendConfig);
        }
    }

    public void setExposureCompensation(float compensation) {
        if (mViewSource != null) {
            mViewSource.setExposureCompensation(compensation);
        }
    }

    public void setFilePath(String path) {
        // An empty or null path is ignored and never reaches the channel.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        synchronized (mChannelLifecycleLock) {
            if (mChanel != null) {
                mChanel.setFilePath(path);
            }
        }
    }

    public boolean setFlashMode(String mode) {
        if (mViewSource != null) {
            return mViewSource.setFlashMode(mode);
        }
        return false;
    }

    public void setIsSpeedTest(boolean isSpeedTest) {
        ShopeeXLog.debug(TAG, "setIsSpeedTest:" + isSpeedTest);
        mIsSpeedTest = isSpeedTest;
    }

    public boolean setMirror(boolean isEnableMirror) {
        if (mViewSource != null) {
            return mViewSource.setMirror(isEnableMirror);
        }
        return false;
    }

    /**
     * Stored as well as forwarded, so the next setConfig builds its audio config with this mute
     * state.
     */
    public void setMute(boolean isMute1) {
        if (mViewSource != null) {
            mViewSource.setMute(isMute1);
        }
        isMute = isMute1;
    }
}
