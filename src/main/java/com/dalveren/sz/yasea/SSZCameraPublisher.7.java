/*
 * Runs a live push session: it lazily builds a transport channel and a camera encoder tied to a
 * capture source, reacts to connect success and failure, and forwards events, lag records and QoS
 * statistics to a listener. initLocked has to create the channel before the encoder, because the
 * encoder's callback is built from the channel's list. Once a connection succeeds,
 * onConnectedInternal reads the effective URL, starts encoding and configures QoS. Failed
 * connections are retried through mPushlishHandler by calling startPusher again with the original
 * URL, until the configured retry count is exceeded. Delayed and cross-thread work checks
 * isStarted and mDestroyed, so callbacks that arrive after a stop or destroy do nothing.
 */
package com.dalveren.sz.yasea;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import com.dalveren.sdk.util.JsonSerializer;
import com.dalveren.shopeexlog.config.Logger;
import com.dalveren.sz.yasea.capture.SSZViewGroupSource;
import com.dalveren.sz.yasea.channel.SSZLibrtmpChannel;
import com.dalveren.sz.yasea.channel.SSZMp4RtmpChannel;
import com.dalveren.sz.yasea.contract.SSZAudioConfig;
import com.dalveren.sz.yasea.contract.SSZLivePushListener;
import com.dalveren.sz.yasea.contract.SSZPublisher;
import com.dalveren.sz.yasea.contract.SSZVideoConfig;
import com.dalveren.sz.yasea.encode.SSChanelCallback;
import com.dalveren.sz.yasea.internal.SSZChannelMonitorImpl;
import com.dalveren.sz.yasea.internal.SSZEncoderMonitorImpl;
import com.dalveren.sz.yasea.qos.SSZCaptureFrameDropper;
import com.dalveren.sz.yasea.qos.SSZQoS;
import com.dalveren.sz.yasea.szlibrtmp.SZRtmpFlvMuxerV2;
import com.dalveren.sz.yasea.tracking.AudioTrackingDataHelper;
import com.dalveren.sz.yasea.tracking.VideoLagStatistic;
import com.dalveren.sz.yasea.tracking.VideoTrackingDataHelper;
import com.dalveren.sz.yasea.util.SSZAVTraceHelper;
import com.dalveren.sz.yasea.util.SSZCommonUtils;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SSZCameraPublisher implements SSZPublisher, SSZPublisher.SSZPushMonitor {
    private static final String TAG;
    /**
     * Guards mIsUseTextureEncoder, which the source's video-config callback writes from whatever
     * thread it runs on.
     */
    private final Object mTextureFence = new Object();
    /**
     * Held while mChanel and its librtmp channel and publisher are read in onConnectedInternal, so
     * that those reads see one consistent channel.
     */
    private final Object mChannelLifecycleLock = new Object();
    private final SSZChannelMonitorImpl sszChannelMonitor;
    private final SSZEncoderMonitorImpl sszEncodeMonitor;
    private final AudioTrackingDataHelper mAudioTrackingDataHelper = new AudioTrackingDataHelper();
    private final VideoTrackingDataHelper mVideoTrackingDataHelper =
        new VideoTrackingDataHelper();
    private Context mContext;
    /**
     * Effective URL reported by the publisher after a connection; it can differ from
     * mOriginalPushUrl, which retries always reuse.
     */
    private volatile String mPushUrl;
    private volatile String mOriginalPushUrl;
    private SSZLivePushListener sszLivePushListener;
    private SSZAudioConfig mAudioConfig;
    private SSZVideoConfig mVideoConfig;
    private SSZLivePushConfig mConfig;
    private SSZMp4RtmpChannel mChanel;
    private SSZCameraEncoder mEncoder;
    private Handler mPushlishHandler;
    private CameraPushCallBack mCameraPushCallBack;
    private SSChanelCallback mChannelEncodeCallback;
    private boolean mIsUseTextureEncoder;
    private SSZCaptureFrameDropper sszCapFrameDropper = null;

    private SSZViewGroupSource mViewSource;
    private boolean isConnected;
    /**
     * Counts failed connects since the last give-up, and is compared against
     * mConfig.mConnectRetryCount in onConnectFailed; it is reset to 0 only when retrying stops.
     */
    private int mNetworkdFailTimes = 0;
    private volatile boolean isStarted = false;

    private String mTransmissionConfig = "";
    private String mEncoderExtendConfig = "";
    private Map<Integer, SSZQosBitrateConfig> mQosBitrateConfigMap;
    private int mCurQosBitrateIndex;
    private int mMaxQosBitrateIndex;
    private String mSavedUserInfo;
    //QoS
    private SSZQoS mQos;
    private int dropBeforeEncoderStrategy;
    private float dropBeforeEncoderMaxRatio;

    private String mQosABTestString;
    private boolean mIsReconnecting;

    private int mReconnectTimes;

    /**
     * Holds serialized lag paths, at most one per second per node, filled by handleLagState.
     */
    private final ConcurrentLinkedQueue<String> previewLagQueue;
    private final ConcurrentLinkedQueue<String> encodedLagQueue;

    private int mQualityChangeCnt;

    private boolean mEnableLifeCycleHandler;

    private boolean mFirstVideoFrame;
    private boolean mFirstAudioFrame;

    private String mQuicCdnWhiteList;
    private final HandlerThread mLifecycleThread;

    private String mSpeQuicCdnWhiteList;

    /**
     * Last elapsedRealtime at which a preview lag path was flushed into previewLagQueue;
     * lastEncodeLagTs plays the same role for the encode path.
     */
    private long lastPreviewLagTs;
    private long lastEncodeLagTs;

    private final VideoLagStatistic.LagFullPath lagPreviewFullPath;
    private final VideoLagStatistic.LagFullPath lagEncodeFullPath;
    private final VideoLagStatistic.NodeLagReportCallback mNodeCallback;

    /**
     * Set once the publisher is destroyed; checked at the top of initLocked and inlineStopPusher
     * and inside the reconnect runnable, so nothing is rebuilt or restarted afterwards.
     */
    private volatile boolean mDestroyed = false;

    /**
     * Message from the first failure of the current failure run, kept so the give-up event reports
     * the original cause rather than the latest one.
     */
    private String mFirstConnectionInfo;

    /**
     * Creates the channel and encoder only when they are null, so repeated calls reuse them;
     * parameters and the frame dropper are refreshed on every call. Returns without doing anything
     * after destroy.
     */
    private void initLocked() {
        if (this.mDestroyed) {
            return;
        }

        if (mChanel == null) {
            SSZLibrtmpChannel channel = new SSZLibrtmpChannel(
                    sszChannelMonitor,
                    mVideoTrackingDataHelper,
                    mAudioTrackingDataHelper,
                    mTransmissionConfig,
                    mVideoConfig);

            mVideoTrackingDataHelper.setNodeLagCallback(mNodeCallback);
            // The mp4 channel wraps the librtmp channel built above; the encoder's channel
            // callback later takes its channel list from this wrapper.
            mChanel = new SSZMp4RtmpChannel(null);
            mChanel.useLibrtmp(channel);
            mChanel.setUserInfo(generateMetaData(mSavedUserInfo));

            if (mTransmissionConfig != null && !mTransmissionConfig.isEmpty()) {
                mChanel.setPusherNetworkConfig(mTransmissionConfig);
            }

            // Hands the publisher's FLV muxer to QoS as soon as the channel exists;
            // onConnectedInternal sets it again after each connection.
            if (mQos != null && channel.getPublisher() != null) {
                mQos.setSzRtmpFlvMuxer(channel.getPublisher().getFlvMuxer());
            }
        }

        if (mEncoder == null) {
            // Depends on mChanel having been created above; the encoder delivers its output to the
            // channels through this callback.
            mChannelEncodeCallback = new SSChanelCallback(mChanel.toChannelList());
            mEncoder = new SSZCameraEncoder.Builder()
                    .setPublisher(this)
                    .setMonitor(sszEncodeMonitor)
                    .setAudioConfig(mAudioConfig)
                    .setVideoConfig(mVideoConfig)
                    .setAudioTrackingDataHelper(mAudioTrackingDataHelper)
                    .setVideoTrackingDataHelper(mVideoTrackingDataHelper)
                    .setEncodeCallback(mChannelEncodeCallback)
                    .setTransmissionConfig(mTransmissionConfig)
                    .useTextureEncoder(isUseTextureEncoder())
                    .builder();

            // The push callback is created once and wraps the first encoder built; later encoder
            // rebuilds keep the existing callback object.
            if (this.mCameraPushCallBack == null) {
                this.mCameraPushCallBack = new CameraPushCallBack(mEncoder);
            }
            mViewSource.setPushSourceCallback(mCameraPushCallBack);

            // When the source reports an encoder failure, the texture/YUV choice is flipped under
            // mTextureFence before the new video config is applied, so code that reads the flag
            // under the same lock sees the new value.
            mViewSource.setPushVideoConfigChangedCallback(
                    (isUseTextureEncoder, newVideoConfig) -> {
                        Logger.debug(TAG, "encoder running error, switch textureEncoder between yuvencoder and updatePushVideoConfig:" + isUseTextureEncoder);
                        synchronized (mTextureFence) {
                            mIsUseTextureEncoder = isUseTextureEncoder;
                        }
                        updatePushVideoConfig(newVideoConfig);
                    });

            if (mEncoder != null && !TextUtils.isEmpty(mEncoderExtendConfig)) {
                mEncoder.setExtendConfig(mEncoderExtendConfig);
            }
        }

        updateParams();

        // Strategy 1 replaces any existing dropper with a fresh one each call, destroying the old
        // one first so two droppers never act on the same encoder.
        if (this.dropBeforeEncoderStrategy == 1) {
            // close old
            if (sszCapFrameDropper != null) {
                sszCapFrameDropper.destroy();
            }
            sszCapFrameDropper =
                    new SSZCaptureFrameDropper(this.dropBeforeEncoderMaxRatio);
            sszCapFrameDropper.enable(true);
            sszCapFrameDropper.reset();
            // The rate comes from the soft-encoder settings only when enableSoftEncoder is set.
            // Integer division drops the remainder, so a bitrate of 2500500 gives 2500.
            if (mVideoConfig.enableSoftEncoder) {
                sszCapFrameDropper.setRate(mVideoConfig.softBitrate / 1000,
                        mVideoConfig.softFrameRate);
            } else {
                sszCapFrameDropper.setRate(mVideoConfig.bitrate / 1000,
                        mVideoConfig.frameRate);
            }
            mEncoder.setCaptureFrameDropper(sszCapFrameDropper);
        }
    }

    /**
     * Clears isStarted before stopping, so any reconnect runnable already posted sees it false and
     * does not call startPusher.
     */
    private void inlineStopPusher() {
        if (mDestroyed) {
            return;
        }

        Logger.warn(TAG, "inlineStopPusher");
        isStarted = false;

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
     * Checks only the characters from offset to the end. An offset at or past the length yields
     * true, for example ("abc", 3). A negative offset makes charAt throw.
     */
    private static boolean isDigitsOnly(String str, int offset) {
        for (int i = offset; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Matches by substring containment against the whole whitelist string, so a CDN name that is
     * part of a longer entry also matches. For example, whitelist "abcd,ef" and CDN "bc" return
     * true.
     */
    private boolean isInQuicCdnWhiteList(String urlPush) {
        if (urlPush != null
                && !urlPush.isEmpty()
                && mQuicCdnWhiteList != null
                && !mQuicCdnWhiteList.isEmpty()) {
            String cdn = extractCDNInfoFromUrl(urlPush);
            if (!cdn.isEmpty()) {
                return mQuicCdnWhiteList.contains(cdn);
            }
        }
        return false;
    }

    /**
     * Same substring test as isInQuicCdnWhiteList, but against mSpeQuicCdnWhiteList; null or empty
     * URL or list gives false.
     */
    private boolean isInSpeQuicCdnWhiteList(String urlPush) {
        boolean res = false;
        if (urlPush != null
                && !urlPush.isEmpty()
                && mSpeQuicCdnWhiteList != null
                && !mSpeQuicCdnWhiteList.isEmpty()) {
            String cdn = extractCDNInfoFromUrl(urlPush);
            if (!cdn.isEmpty()) {
                res = mSpeQuicCdnWhiteList.contains(cdn);
            }
        }
        return res;
    }

    /**
     * True only when the calling thread's Looper is the lifecycle thread's Looper; a thread with
     * no Looper gets null and so false.
     */
    private boolean isOnLifecycleThread() {
        if (Looper.myLooper() == mLifecycleThread.getLooper()) {
            return true;
        }
        return false;
    }

    // Reports lag start/end of the capture (node 0) and pre-encode (node 1) stages
    private void handleLagState(VideoLagStatistic.LagState state) {
        if (state == null) {
            return;
        }
        if (!(state.node == 0
                || state.node == 1)) {
            return;
        }
        if (sszLivePushListener != null) {
            // lagState 1 maps to event 2201 and anything else to 2202; the same code then decides
            // whether the LagInfo fills the first or second slot of updateLag.
            int evt =
                    (state.lagState == 1)
                            ? 2201
                            : 2202;

            Bundle bundle = state.toBundle();
            sszLivePushListener.onPushEvent(evt, bundle);

            long nowTs = SystemClock.elapsedRealtime();
            // Built from the bundle's lag_start and lag_end longs, so the recorded path holds the
            // same values the listener received.
            VideoLagStatistic.LagFullPath.LagInfo lagInfo =
                    new VideoLagStatistic.LagFullPath.LagInfo(
                            bundle.getLong("lag_start"),
                            bundle.getLong("lag_end"));

            if (state.node == 0) {
                if (evt == 2201) {
                    this.lagPreviewFullPath.updateLag(lagInfo, null);
                } else {
                    this.lagPreviewFullPath.updateLag(null, lagInfo);
                }
                // Flushes at most once per 1000 ms per node. Every event is recorded into the
                // path, but serialization, queueing and reset happen only when the interval has
                // passed. With a last flush at 5000 ms, an event at 5600 only updates the path and
                // one at 6000 flushes.
                if (nowTs - this.lastPreviewLagTs >= 1000) {
                    String event = JsonSerializer.INSTANCE.toJson(this.lagPreviewFullPath);
                    if (!TextUtils.isEmpty(event)) previewLagQueue.offer(event);
                    this.lagPreviewFullPath.reset();
                    this.lastPreviewLagTs = nowTs;
                }
            } else {
                if (evt == 2201) {
                    this.lagEncodeFullPath.updateLag(lagInfo, null);
                } else {
                    this.lagEncodeFullPath.updateLag(null, lagInfo);
                }
                if (nowTs - this.lastEncodeLagTs >= 1000) {
                    String event = JsonSerializer.INSTANCE.toJson(this.lagEncodeFullPath);
                    if (!TextUtils.isEmpty(event)) encodedLagQueue.offer(event);
                    this.lagEncodeFullPath.reset();
                    this.lastEncodeLagTs = nowTs;
                }
            }
        }
    }

    /**
     * Called from QoS through the listener registered in onConnectedInternal; nothing is reported
     * when no push listener is set.
     */
    private void notifyQosStatistics(Bundle status) {
        if (sszLivePushListener != null) {
            sszLivePushListener.onQosStatistics(status);
        }
    }

    private void notifyPushEvent(final int evt, final Bundle param) {
        if (sszLivePushListener == null) {
            return;
        }

        // With the lifecycle handler enabled, delivery moves to the main thread, and the listener
        // is read again when the runnable runs, so a listener cleared in between gets nothing. The
        // Bundle is passed by reference, so callers must not change it after this call.
        if (mEnableLifeCycleHandler) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    SSZLivePushListener listener = sszLivePushListener;
                    if (listener != null) {
                        listener.onPushEvent(evt, param);
                    }
                }
            });
        } else {
            sszLivePushListener.onPushEvent(evt, param);
        }
    }

    private void notifyVideoCacheState(int cacheState) {
        if (mViewSource != null) {
            mViewSource.notifyVideoCacheState(cacheState);
        }
    }

    private void onConnectFailed(Bundle params) {
        Logger.warn(TAG, "onConnectFailed onConnectFailed:" + params);
        // Disconnected handling runs before counting, so the state is torn down whether the
        // outcome below is a retry or a give-up.
        onDisconnected();

        mNetworkdFailTimes++;
        if (this.mFirstConnectionInfo == null && params != null){
            this.mFirstConnectionInfo = params.getString("PUSH_RECONNECT_MSG");
        }

        long currentTimeStamp = SSZStatus.getCurrentServerTimestamp();
        SSZAVTraceHelper.shared().collectNodeTime("channel_broken", currentTimeStamp);
        SSZAVTraceHelper.shared().collectExtraData("error_msg", params != null ? params.toString() : "");
        SSZAVTraceHelper.shared().collectExtraData("error", "ChannelRebuild");
        SSZAVTraceHelper.shared().reportWithEventName("EVT_PUSH_EXCEPTION", currentTimeStamp);

        Logger.info(TAG, "mNetworkFailTimes:" + mNetworkdFailTimes + " ,mConnectRetryCount:" + mConfig.mConnectRetryCount + " ,mRetryInterval:" + mConfig.mConnectRetryInterval);

        // With mConnectRetryCount 3, failures 1 to 3 schedule retries and the 4th gives up; the
        // counter and reconnect flag then reset, so a later start gets a fresh budget.
        if (mNetworkdFailTimes > mConfig.mConnectRetryCount) {
            mNetworkdFailTimes = 0;
            mIsReconnecting = false;

            Bundle data = new Bundle();
            data.putInt("RECONNECT_TIMES", mReconnectTimes);
            if (this.mFirstConnectionInfo != null) {
                data.putString("PUSH_RECONNECT_MSG", this.mFirstConnectionInfo);
            }

            // EVT_PUSH_FAIL is traced only when the first video or first audio frame was never
            // seen in this session.
            if (!mFirstVideoFrame || !mFirstAudioFrame) {
                SSZAVTraceHelper.shared().collectExtraData("reconnect_info", data.toString());
                SSZAVTraceHelper.shared().reportWithEventName("EVT_PUSH_FAIL", SSZStatus.getCurrentServerTimestamp());
            }

            notifyPushEvent(-1307, data);

            Bundle bQoSBundle = new Bundle();
            bQoSBundle.putInt("NETWORK_QUALITY_CHANGE", 0);
            notifyPushEvent(11001, bQoSBundle);
            // Reset after the bundle above has captured the count, so the event still carries the
            // number of reconnects attempted.
            mReconnectTimes = 0;
        } else {
            final Bundle bundle = params;
            // Retry interval below 10 is given in seconds, otherwise in milliseconds
            mPushlishHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked when the delay expires, not when the runnable is posted, so a stop
                    // or destroy during the wait cancels the retry.
                    if (isStarted && !mDestroyed) {

                        SSZAVTraceHelper.shared().collectStatus("reconnect", SSZStatus.getCurrentServerTimestamp());

                        notifyPushEvent(1102, bundle);
                        mIsReconnecting = true;
                        mReconnectTimes++;
                        // Retries reuse mOriginalPushUrl, because mPushUrl may have been replaced
                        // by the effective URL of an earlier connection.
                        startPusher(mOriginalPushUrl);
                    }
                }
            }, mConfig.mConnectRetryInterval < 10 ? mConfig.mConnectRetryInterval * 1000 : mConfig.mConnectRetryInterval);
        }
    }

    private void onConnectSucess() {
        // Clearing the stored message lets the next run of failures record its own first cause.
        this.mFirstConnectionInfo = null;
        onConnected();
    }

    private void onConnectedInternal() {
        Logger.warn(TAG, "onConnectedInternal isStarted:" + isStarted + " thread:" + Thread.currentThread().getName());
        // A connect callback arriving after the pusher was stopped is ignored, so encoding and QoS
        // are not started for a stopped session.
        if (!isStarted) {
            return;
        }

        synchronized (mChannelLifecycleLock) {
            if (mChanel != null) {
                SSZLibrtmpChannel librtmpChannel = mChanel.getSszLibrtmpChannel();
                if (librtmpChannel != null) {
                    if (librtmpChannel.getPublisher() != null) {
                        mPushUrl = librtmpChannel.getPublisher().getEffectiveUrl();
                    }
                }
            }
        }

        this.isConnected = true;

        // Encoding starts only after a confirmed connection, and QoS is started right after it and
        // then configured below.
        startEncode();
        startQosModule();
        if (mQos != null && mVideoConfig != null) {
            mQos.setVideoConfig(mVideoConfig);
        }

        if (mVideoConfig != null) {
            mVideoConfig.qosType = 3;
        }

        // The A/B test string, when present, takes priority over the transmission config as the
        // source for the sample-rate settings.
        if (mQosABTestString != null) {
            parseSampleRateConfig(mQosABTestString);
        } else {
            parseSampleRateConfig(mTransmissionConfig);
        }

        // Stays 0 when there is no librtmp channel or when adaptive bitrate is off; it is only
        // passed to useNewQos.
        int hostType = 0;

        if (mQos != null && mVideoConfig != null && mVideoConfig.autoAdjustBitrate) {
            SZRtmpFlvMuxerV2 flvMuxer = null;
            boolean hasPublisher = false;
            // Only the channel, socket type and muxer are read under the lock; the QoS calls below
            // run after it is released.
            synchronized (mChannelLifecycleLock) {
                SSZMp4RtmpChannel mp4RtmpChannel = mChanel;
                if (mp4RtmpChannel != null) {
                    SSZLibrtmpChannel librtmpChannel = mp4RtmpChannel.getSszLibrtmpChannel();
                    if (librtmpChannel != null) {
                        hostType = librtmpChannel.getSocketType();
                    }
                }

                if (mp4RtmpChannel != null
                        && mp4RtmpChannel.getSszLibrtmpChannel() != null
                        && mp4RtmpChannel.getSszLibrtmpChannel().getPublisher() != null) {
                    hasPublisher = true;
                    flvMuxer = mp4RtmpChannel.getSszLibrtmpChannel().getPublisher().getFlvMuxer();
                }
            }
            mQos.useNewQos(mTransmissionConfig, mQosABTestString, mQualityChangeCnt, hostType);
            // The bitrate table is applied only when a map was configured, starting from
            // mCurQosBitrateIndex with the current video bitrate as the base.
            if (mQosBitrateConfigMap != null) {
                mQos.updateQosBitrateConfig(mQosBitrateConfigMap, mCurQosBitrateIndex, mVideoConfig.bitrate, mMaxQosBitrateIndex);
            }
            if (hasPublisher) {
                mQos.setSzRtmpFlvMuxer(flvMuxer);
            }

            mQos.setQosListener(this::notifyQosStatistics);

            Logger.debug(TAG, "use new qos");
        } else if (mQos != null) {
            mQos.stop();
        }

        collectStatus();
        mVideoTrackingDataHelper.resetCameraInfo();

        // Parses the effective URL read above, which may differ from the one passed to
        // startPusher.
        parsePushUrl(mPushUrl);

        Logger.info(TAG, "================================================================================================================================================");
        Logger.info(TAG, "================================================================================================================================================");
        Logger.info(TAG, "============= startPush pushUrl = " + this.sszChannelMonitor.getServerIp() + " SDKVersion = " + SSZCommonUtils.getSDKVersionName(this.mContext) + "=============");
        Logger.info(TAG, "================================================================================================================================================");
        Logger.info(TAG, "================================================================================================================================================");
    }
}
