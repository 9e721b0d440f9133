/*
 * Runs one live push session: it rewrites the push URL for speed tests or QUIC allow-lists, starts
 * the channel push, feeds still-image sources while paused, runs QoS and posts a status bundle to
 * the listener every two seconds on mHandler. Channel start, stop and the network-statistics read
 * all hold mChannelLifecycleLock, and the start path re-checks mDestroyed under that lock so a
 * start queued behind a destroy does nothing. Two stop paths exist: a full stop that also stops
 * the encoder and clears tracking state, and a lighter stop that halts sources, QoS and channel
 * but leaves the encoder running. isStarted gates status reporting, so stopping also ends the
 * two-second reporting loop.
 */
package com.dalveren.sz.yasea;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.Tracer;
import com.dalveren.shopeexlog.config.ShopeeXLog;
import com.dalveren.sz.yasea.capture.SSZImageSource;
import com.dalveren.sz.yasea.capture.SSZViewGroupSource;
import com.dalveren.sz.yasea.channel.SSZMp4RtmpChannel;
import com.dalveren.sz.yasea.contract.SSZLivePushListener;
import com.dalveren.sz.yasea.contract.SSZPublisher;
import com.dalveren.sz.yasea.contract.SSZSize;
import com.dalveren.sz.yasea.contract.SSZVideoConfig;
import com.dalveren.sz.yasea.internal.SSZChannelMonitorImpl;
import com.dalveren.sz.yasea.internal.SSZEncoderMonitorImpl;
import com.dalveren.sz.yasea.qos.SSZQoS;
import com.dalveren.sz.yasea.szlibrtmp.NetworkStatistic;
import com.dalveren.sz.yasea.tracking.AudioTrackingDataHelper;
import com.dalveren.sz.yasea.tracking.VideoTrackingDataHelper;
import com.dalveren.sz.yasea.util.SSZAVTraceHelper;
import com.tencent.mars.xlog.Log;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class SSZCameraPublisher implements SSZPublisher, SSZPublisher.SSZPushMonitor {

    private static final String TAG;

    /**
     * Reported as SPEED_TEST_BANDWIDTH only when both mIsSpeedTest and mEnableNewPreviewSpeedTest
     * are true; otherwise the bundle carries -1.
     */
    private int mSpeedTestBandwidth;
    /**
     * Its first entry replaces the push URL in new-preview speed-test mode; a null or empty list
     * turns mEnableNewPreviewSpeedTest off at start.
     */
    private List<String> mSpeedTestUrlList;
    /**
     * When this and mEnableNewPreviewSpeedTest are both true, the pause sources and the QoS module
     * are skipped entirely.
     */
    private boolean mIsSpeedTest;
    private boolean mEnableNewPreviewSpeedTest;
    /**
     * While false, a start clears mFirstConnectionInfo; while true, a start keeps it.
     */
    private boolean mIsReconnecting;
    private SSZVideoConfig mVideoConfig;
    private SSZQoS mQos;
    private SSZViewGroupSource mViewSource;
    /**
     * Image-resource pause source, kept separate from mPauseSource; every stop path stops both.
     */
    private SSZImageSource mActivePauseSource;

    /**
     * Volatile because status() reads it on the handler thread. It is set before the push starts
     * and cleared first on full stop.
     */
    private volatile boolean isStarted = false;

    /**
     * The full stop removes every pending callback on this handler without a null check, so it
     * must be set before that stop runs.
     */
    private Handler mPushlishHandler;

    private CameraPushCallBack mCameraPushCallBack;
    private SSZMp4RtmpChannel mChanel;
    /**
     * Passed to the channel only when non-null and non-empty.
     */
    private String mTransmissionConfig = "";

    private SSZImageSource mPauseSource;
    private SSZLivePushConfig mConfig;
    private SSZCameraEncoder mEncoder;
    private final AudioTrackingDataHelper mAudioTrackingDataHelper = new AudioTrackingDataHelper();
    private final VideoTrackingDataHelper mVideoTrackingDataHelper = new VideoTrackingDataHelper();

    /**
     * Once set, status() clears every pending callback on mHandler after it has rescheduled
     * itself, which ends the reporting loop.
     */
    private final AtomicBoolean isCloseStatus = new AtomicBoolean(false);

    private boolean mDisableCaptureTimestamp = false;

    /**
     * Encoder drop count seen at the previous report; status() subtracts it to get the drops of
     * the current interval only.
     */
    private int lastDroppedFrames;

    /**
     * Cleared when the lighter stop removes all mHandler callbacks.
     */
    private boolean isCollecting = false;

    private final ConcurrentLinkedQueue<String> previewLagQueue;

    private final ConcurrentLinkedQueue<String> encodedLagQueue;

    private int mAudioEncoderType;

    private String mFirstConnectionInfo;
    /**
     * Holds the URL actually pushed, after any speed-test or QUIC rewrite, not the URL the caller
     * passed in.
     */
    private volatile String mPushUrl;
    private String mSpeedTestConfig;
    private boolean mEnableLifeCycleHandler;

    /**
     * Serialises channel start and stop with the statistics read in status(), so the channel is
     * not stopped while those figures are read.
     */
    private final Object mChannelLifecycleLock = new Object();

    /**
     * Read under the lifecycle lock in startPusherInternal; stopPusherWithoutEncoder reads it
     * without the lock and returns at once when it is set.
     */
    private volatile boolean mDestroyed = false;
    /**
     * When true, status() adds RTT and packet-loss figures taken from the channel.
     */
    private boolean mSrtReportLite;

    /**
     * While false, a successful startPush records the trace extras and the push-start event, then
     * sets this so later starts skip them.
     */
    private boolean mIsFirstStartPush;
    /**
     * When true, SOCKET_TYPE is left out of the status bundle.
     */
    private boolean mDisableTransSocketType;

    /**
     * This flag and the next are cleared on every start and set again only when the current URL
     * matches its allow-list.
     */
    private boolean mIsInQuicCdnWhiteList;

    private boolean mIsInSpeQuicCdnWhiteList;

    private final Runnable pauseSeiRunnable;

    /**
     * Reset to 0 whenever the resume SEI runnable is removed.
     */
    private int resumeSeiRunCount;

    private final Runnable resumeSeiRunnable;

    private Handler mHandler;

    private SSZLivePushListener sszLivePushListener;

    /**
     * Source of most status counters; reset after each report and its flag reset on full stop.
     */
    private final SSZChannelMonitorImpl sszChannelMonitor;
    private final SSZEncoderMonitorImpl sszEncodeMonitor;

    /**
     * Stops and drops any existing pause source first so only one of them feeds frames. The new
     * one is configured with the encoder format for index 1 and the real width and height before
     * startSource, and encoding is enabled last.
     */
    private void startPauseSource() {
        if (mIsSpeedTest && mEnableNewPreviewSpeedTest) return;
        if (mPauseSource != null) {
            mPauseSource.stopSource(true);
            mPauseSource = null;
        }
        mPauseSource = new SSZImageSource(this, mConfig);
        mPauseSource.disableCaptureTimestamp(mDisableCaptureTimestamp);
        mPauseSource.setVideoTrackingDataHelper(mVideoTrackingDataHelper);
        mPauseSource.setPauseFormat(mEncoder.getEncoderFormat(1));
        mPauseSource.setPauseSize(mVideoConfig.realWidth, mVideoConfig.realHeight);
        mPauseSource.setPushSourceCallback(mCameraPushCallBack);
        mPauseSource.startSource();
        mPauseSource.enableEncoding();
    }

    /**
     * Same sequence as startPauseSource, applied to mActivePauseSource and built from an image
     * resource id; it is also skipped during the new preview speed test.
     */
    private void startPauseSourceWithImage(int imageResoureId) {
        if (mIsSpeedTest && mEnableNewPreviewSpeedTest) return;
        if (mActivePauseSource != null) {
            mActivePauseSource.stopSource(true);
            mActivePauseSource = null;
        }
        mActivePauseSource = new SSZImageSource(this, mConfig, imageResoureId, 900);
        mActivePauseSource.disableCaptureTimestamp(mDisableCaptureTimestamp);
        mActivePauseSource.setVideoTrackingDataHelper(mVideoTrackingDataHelper);
        mActivePauseSource.setPauseFormat(mEncoder.getEncoderFormat(1));
        mActivePauseSource.setPauseSize(mVideoConfig.realWidth, mVideoConfig.realHeight);
        mActivePauseSource.setPushSourceCallback(mCameraPushCallBack);
        mActivePauseSource.startSource();
        mActivePauseSource.enableEncoding();
    }

    /**
     * The destroy check and the start run under one lock hold, so a concurrent destroy cannot slip
     * in between them.
     */
    private void startPusherInternal(String url) {
        synchronized (mChannelLifecycleLock) {
            if (mDestroyed) {
                ShopeeXLog.warn(TAG, "startPusherInternal ignored after destroy was requested");
                return;
            }
            startPusherInternalLocked(url);
        }
    }

    private void startPusherInternalLocked(String url) {
        ShopeeXLog.debug(TAG, "startPusherInternal :" + url
                + " isReconnecting:" + mIsReconnecting + " thread:" + Thread.currentThread().getName());

        // A reconnect keeps the first connection's info; a fresh start clears it.
        if (!mIsReconnecting) {
            mFirstConnectionInfo = null;
        }

        // 容错，防止为空
        if (mSpeedTestUrlList == null || mSpeedTestUrlList.isEmpty())
        {
            ShopeeXLog.debug(TAG, "no speedTestUrlList, failed to use new preview speedtest");
            mEnableNewPreviewSpeedTest = false;
        }

        // The allow-lists are refreshed and both flags cleared before any URL check, so flags
        // never carry over from a previous URL.
        refreshQuicCdnWhiteLists();

        mIsInQuicCdnWhiteList = false;
        mIsInSpeQuicCdnWhiteList = false;
        // 测速地址的优先级最高, 如果配置测速地址，就不再做替换
        if (mIsSpeedTest == true) {
            // get(0) cannot fail on an empty list here, because that case turned this flag off
            // above. For example, list ["a","b"] makes the pushed URL "a".
            if (mEnableNewPreviewSpeedTest) {
                ShopeeXLog.debug(TAG, "replace url(" + url + ") with " + mSpeedTestUrlList.get(0));
                url = mSpeedTestUrlList.get(0);
            }
        } else {
            // An srtrtmp URL on the QUIC allow-list is rewritten to a QUIC URL; a quicrtmp URL on
            // the special list keeps its form and only sets the flag.
            if (url.startsWith("srtrtmp") && isInQuicCdnWhiteList(url)) {
                mIsInQuicCdnWhiteList = true;
                url = convertSrtUrlToQuicUrl(url);
                ShopeeXLog.info(TAG, "startPusherInternal replace quic of srt");
            } else if (url.startsWith("quicrtmp") && isInSpeQuicCdnWhiteList(url)) {
                mIsInSpeQuicCdnWhiteList = true;
            }
        }

        if (mViewSource != null) {
            mViewSource.enableNewPreviewSpeedTest(
                    mIsSpeedTest && mEnableNewPreviewSpeedTest);
        }

        // QoS strategy is applied before the network config and the push so the channel starts
        // with both.
        complineQosStrategyConfig();
        if (mChanel != null && mTransmissionConfig != null && !mTransmissionConfig.isEmpty()) {
            mChanel.setPusherNetworkConfig(mTransmissionConfig);
        }
        // Set even when mChanel is null or startPush throws, so status reporting still runs in
        // those cases.
        isStarted = true;
        mPushUrl = url;
        if (mChanel != null) {
            try {
                // Capture metadata must reach the channel before startPush; null is passed when
                // there is no view source.
                mChanel.setCaptureMetaData(mViewSource != null ? mViewSource.getMetaData() : null);
                mChanel.startPush(url, new SSZSize(mVideoConfig.realWidth,
                        mVideoConfig.realHeight), mEnableNewPreviewSpeedTest && mIsSpeedTest, mSpeedTestConfig);

                if (!mIsFirstStartPush) {
                    SSZAVTraceHelper.shared().collectExtraData("push_url", url);
                    SSZAVTraceHelper.shared().collectExtraData("socket_type", mChanel.getSszLibrtmpChannel() != null ? String.valueOf(mChanel.getSszLibrtmpChannel().getSocketType()) : "0");
                    if (mSpeedTestConfig != null) {
                        SSZAVTraceHelper.shared().collectExtraData("speed_test", mSpeedTestConfig);
                    }
                    // One server timestamp serves both the node time and the event, so the two
                    // line up exactly.
                    long timestamp = SSZStatus.getCurrentServerTimestamp();
                    SSZAVTraceHelper.shared().collectNodeTime("push_start", timestamp);
                    SSZAVTraceHelper.shared().reportWithEventName("EVT_PUSH_START", timestamp);
                    mIsFirstStartPush = true;
                }
            } catch (Throwable throwable) {
                INVOKEVIRTUAL_com_dalveren_sz_yasea_SSZCameraPublisher_com_dalveren_app_biz_stability_asm_fix_printstack_PrintStackTraceShieldFix_printStackTrace(throwable);
                ShopeeXLog.warn(TAG, "startPusher error");
            }

        }
    }

    /**
     * Stops and destroys any previous QoS instance before creating a new one, so two never run
     * together.
     */
    private void startQosModule() {
        //new preview speed test need to disable QoS
        if (mIsSpeedTest && mEnableNewPreviewSpeedTest) return;
        if (mQos != null) {
            mQos.stop();
            mQos.destroy();
            mQos = null;
        }
        mQos = new SSZQoS(this);
    }

    /**
     * Posts resumeSeiRunnable once on mHandler; it does nothing when mHandler is null.
     */
    private void startSendResumeSeiByTimes(int times) {
        if (mHandler != null) {
            mHandler.post(resumeSeiRunnable);
        }
    }

    private void startSendSeiByInternal() {
        if (mHandler != null) {
            mHandler.post(pauseSeiRunnable);
        }
    }

    /**
     * Builds one status Bundle from the monitors, hands it to the listener, then reposts itself on
     * mHandler after 2000 ms. The loop ends when isStarted is false or isCloseStatus is set.
     */
    private void status() {
        if (!isStarted) return;
        Bundle status = new Bundle();
        status.putInt("NET_SPEED", sszChannelMonitor.getTransformSpeed());
        int videoFps = (int) sszChannelMonitor.getVideoEncodeFps();
        // A measured fps of 0 falls back to the configured frame rate.
        status.putInt("VIDEO_FPS", videoFps == 0 ? mVideoConfig.frameRate : videoFps);
        status.putInt("CAMERA_FPS", getCameraFps());
        status.putInt("VIDEO_GOP", sszChannelMonitor.getVideoGopSize());
        // Bitrates are divided by 1000 and truncated, e.g. 1,234,567 becomes 1234.
        status.putInt("VIDEO_ENCODED_BITRATE", (int) (sszChannelMonitor.getVideoEncodedBitrate() / 1000.0));
        status.putInt("VIDEO_BITRATE", (int) (sszChannelMonitor.getVideoBitrate() / 1000.0));
        status.putInt("AUDIO_BITRATE", (int) (sszChannelMonitor.getAudioBitrate() / 1000.0));
        status.putInt("SPEED_TEST_BANDWIDTH", (mIsSpeedTest && mEnableNewPreviewSpeedTest) ? mSpeedTestBandwidth : -1);
        //丢帧率
        int sendDropFrames = sszChannelMonitor.getVideoDropedFrameNum();
        int encodeDropFrames = (int) sszEncodeMonitor.getVideoDropFramesBeforeEncode();
        // Drops of this interval: encoder drops since the last report plus send drops. E.g.
        // encoder total 50, previous 30, send 5 gives 25.
        int newDrop = encodeDropFrames - lastDroppedFrames + sendDropFrames;

        // newDrop is divided by the double fps, so the division is not integer. E.g. 25 drops at
        // 30 fps gives about 83.3; fps 0 gives 0 instead of dividing by zero.
        double dropRate = sszChannelMonitor.getVideoEncodeFps() > 0 ? 100 * (newDrop / sszChannelMonitor.getVideoEncodeFps()) : 0;
        lastDroppedFrames = encodeDropFrames;
        status.putInt("VIDEO_DROP", newDrop);
        status.putDouble("VIDEO_DROP_RATE", dropRate);
        status.putInt("AUDIO_DROP", sszChannelMonitor.getAudioDropedFrameNum());
        status.putInt("VIDEO_CACHE", sszChannelMonitor.getVideoCacheLen());
        status.putInt("AUDIO_CACHE", sszChannelMonitor.getAudioCacheLen());
        // Positive when the last audio pts is ahead of the last video pts.
        status.putLong("AV_TIMESTAMP_DIFF", sszChannelMonitor.getLastAudioPts() - sszChannelMonitor.getLastVideoPts());
        status.putInt("AUDIO_ENCODER_TYPE", mAudioEncoderType);
        status.putInt("VIDEO_PTS_ROLLBACK_TIMES", sszChannelMonitor.getPtsRollbackTimes());

        String ptsMessage = mVideoTrackingDataHelper.getPtsPairMsg();
        if (ptsMessage != null) {
            status.putString("PUSH_DTS_PTS_PARI", ptsMessage);
        }

        status.putCharSequence("SERVER_IP", sszChannelMonitor.getServerIp());
        status.putCharSequence("SERVER_INFO", sszChannelMonitor.getServerInfo());
        status.putCharSequence("CPU_USAGE", SSZStatus.getCpuUsage() + "%");
        // Dimensions and encoder info are reported only while a view source exists.
        if (mViewSource != null) {
            status.putInt("VIDEO_WIDTH", mVideoConfig.realWidth);
            status.putInt("VIDEO_HEIGHT", mVideoConfig.realHeight);
            status.putString("AUDIO_PLAY_INFO", mEncoder.getEncoderInfo(0));
            status.putString("VIDEO_PLAY_INFO", mEncoder.getEncoderInfo(1));
            status.putLong("VIDEO_ENCODER_BITRATE", mEncoder.getVideoEncoderBitrate());
        }

        synchronized (mChannelLifecycleLock) {
            if (mChanel != null) {
                // updateNetworkStatistics must run before getNetworkStatistics so the figures are
                // current.
                if (mSrtReportLite) {
                    mChanel.updateNetworkStatistics();
                    NetworkStatistic networkStatistic = mChanel.getNetworkStatistics();
                    status.putInt("RTT_MAX", networkStatistic.getMax_rtt());
                    status.putInt("RTT_AVG", networkStatistic.getAvg_rtt());
                    status.putInt("REALTIME_LOSS_RATE", networkStatistic.getRealtimeLossRate());
                    status.putInt("TOTAL_LOSS_RATE", networkStatistic.getTotalLossRate());
                    status.putInt("TOTAL_AVG_RTT", networkStatistic.getTotal_avg_rtt());
                    status.putInt("REMOTE_TOTAL_RECV_PKTS", networkStatistic.getRemoteTotalRecvPkts());
                    status.putInt("REMOTE_TOTAL_EXPECT_RECV_PKTS", networkStatistic.getRemoteTotalExpectRecvPkts());
                }

                if (!mDisableTransSocketType && mChanel.getSszLibrtmpChannel() != null) {
                    status.putInt("SOCKET_TYPE", mChanel.getSszLibrtmpChannel().getTransSocketType());
                }
            }
        }

        if (sszLivePushListener != null) {
            sszLivePushListener.onNetStatus(status);
        }

        // The channel counters are reset only after the bundle has gone to the listener.
        sszChannelMonitor.reset();
        if (mHandler != null) {
            // Self-rescheduling step of the loop; the wrapper only times the call and traces it
            // when it runs on the main thread.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    long cpuStartTime = SystemClock.currentThreadTimeMillis();
                    boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                    if (onMainThread) {
                        Tracer.begin("run", "com/dalveren/sz/yasea/SSZCameraPublisher$15", "runnable");
                    }
                    SSZCameraPublisher.this.status();
                    if (onMainThread) {
                        Tracer.end("run", "com/dalveren/sz/yasea/SSZCameraPublisher$15", "runnable");
                    }
                    CpuAsmEntry.asmRunnableEntry(cpuStartTime, "java/lang/Object-com/dalveren/sz/yasea/SSZCameraPublisher$15");
                }
            }, 2000);
        }

        // Checked again under the lock on this, then all mHandler callbacks are removed, including
        // the one just posted and any SEI runnables.
        if (isCloseStatus.get()) {
            synchronized (SSZCameraPublisher.this) {
                if (isCloseStatus.get() && mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                }
            }
        }
    }

    private void stopPusherInternal() {
        synchronized (mChannelLifecycleLock) {
            stopPusherInternalLocked();
        }
    }

    private void stopPusherInternalLocked() {
        try {
            ShopeeXLog.info(TAG, "stopPusherInternal thread:" + Thread.currentThread().getName());
            // Cleared first so a status() already queued returns early instead of reading state
            // that is being torn down.
            isStarted = false;

            // Pause sources are stopped but their references are kept; the start methods stop them
            // again before replacing them.
            if (mPauseSource != null) {
                mPauseSource.stopSource(true);
            }

            if (mActivePauseSource != null) {
                mActivePauseSource.stopSource(true);
            }
            // The encoder is stopped before QoS and the channel.
            stopEncode();
            if (mQos != null) mQos.stop();
            if (mChanel != null) mChanel.stopPush();

            mPushlishHandler.removeCallbacksAndMessages(null);

            closeStatus();

            mAudioTrackingDataHelper.reset();
            mVideoTrackingDataHelper.reset();

            // flush buffered log output
            try {
                Log.appenderFlush(false);
            } catch (Throwable flushError) {
                if (!BuildConfig2.FOR_PUBLIC) {
                    flushError.printStackTrace();
                }
            }
            // Lag queues and channel monitor flags are cleared so the next session starts empty.
            previewLagQueue.clear();
            encodedLagQueue.clear();
            if (sszChannelMonitor != null) {
                sszChannelMonitor.resetFlag();
            }
        } catch (Exception e) {
            ShopeeXLog.error(TAG, "stopPusherInternal exception", e);
            INVOKEVIRTUAL_com_dalveren_sz_yasea_SSZCameraPublisher_com_dalveren_app_biz_stability_asm_fix_printstack_PrintStackTraceShieldFix_printStackTrace(e);
        }
    }

    /**
     * Ignored once destroyed. With the lifecycle handler enabled, the work is moved onto the
     * lifecycle thread when called from another thread; otherwise it runs inline.
     */
    private void stopPusherWithoutEncoder() {
        if (mDestroyed) return;
        if (mEnableLifeCycleHandler) {
            if (!isOnLifecycleThread()) {
                runOnLifecycleThread(new Runnable() {
                    @Override
                    public void run() {
                        long cpuStartTime = SystemClock.currentThreadTimeMillis();
                        boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                        if (onMainThread) {
                            Tracer.begin("run", "com/dalveren/sz/yasea/SSZCameraPublisher$7", "runnable");
                        }
                        stopPusherWithoutEncoderInternal();
                        if (onMainThread) {
                            Tracer.end("run", "com/dalveren/sz/yasea/SSZCameraPublisher$7", "runnable");
                        }
                        CpuAsmEntry.asmRunnableEntry(cpuStartTime, "java/lang/Object-com/dalveren/sz/yasea/SSZCameraPublisher$7");
                    }
                });
            } else {
                stopPusherWithoutEncoderInternal();
            }
        } else {
            stopPusherWithoutEncoderInternal();
        }
    }

    private void stopPusherWithoutEncoderInternal() {
        synchronized (mChannelLifecycleLock) {
            stopPusherWithoutEncoderInternalLocked();
        }
    }

    /**
     * Stops sources, view-source encoding, QoS and the channel but leaves mEncoder and the
     * tracking helpers untouched, unlike the full stop.
     */
    private void stopPusherWithoutEncoderInternalLocked() {
        ShopeeXLog.info(TAG, "stopPusherWithoutEncoder thread:" + Thread.currentThread().getName());

        if (mPauseSource != null) {
            mPauseSource.stopSource(true);
        }

        if (mActivePauseSource != null) {
            mActivePauseSource.stopSource(true);
        }

        if (mViewSource != null) {
            mViewSource.stopEncode();
        }

        if (mQos != null) {
            mQos.stop();
        }

        if (mChanel != null) {
            mChanel.stopPush();
        }

        // Removing every mHandler callback also cancels the status loop and both SEI runnables.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            isCollecting = false;
        }
    }

    /**
     * Removes only the pause SEI runnable; other mHandler work keeps running.
     */
    private void stopSendPauseSei() {
        if (mHandler != null) {
            ShopeeXLog.debug(TAG, "send pause sei stop");
            mHandler.removeCallbacks(pauseSeiRunnable);
        }
    }

    /**
     * Also resets the resume run count so a later resume starts counting from zero.
     */
    private void stopSendResumeSei() {
        if (mHandler != null) {
            ShopeeXLog.debug(TAG, "send resume sei stop");
            mHandler.removeCallbacks(resumeSeiRunnable);
            resumeSeiRunCount = 0;
        }
    }
}
