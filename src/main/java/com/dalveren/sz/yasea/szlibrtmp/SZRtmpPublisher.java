/*
 * Queues encoded H.264 or H.265 video, audio and SEI payloads from producer threads and pushes
 * them as FLV tags through SZRtmpFlvMuxerV2. The transport is plain, SRT-based or QUIC-based RTMP,
 * chosen from the URL scheme. Producers call publishVideoData, publishAudioData and
 * publishSeiData. Those calls attach pending SEI, may drop frames when the backlog grows, append
 * to mFlvTagCache under the object's monitor and notify mFrameLock. The worker started by start()
 * connects, drains that cache in order while holding audio back until video has gone out, and
 * turns send results and periodic counters into SSZChannelMonitor callbacks. With async stop
 * enabled, stopAsync() counts its pending teardowns so that a later start() waits for them before
 * connecting.
 */
package com.dalveren.sz.yasea.szlibrtmp;

import android.media.MediaFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dalveren.sdk.util.JsonHelper;
import com.dalveren.shopeexlog.config.Logger;
import com.dalveren.sz.yasea.LogMessages;
import com.dalveren.sz.yasea.SSZStatus;
import com.dalveren.sz.yasea.contract.SSZVideoConfig;
import com.dalveren.sz.yasea.contract.monitor.SSZChannelMonitor;
import com.dalveren.sz.yasea.qos.SSZPreviewSpeedTest;
import com.dalveren.sz.yasea.tracking.AudioTrackingDataHelper;
import com.dalveren.sz.yasea.tracking.VideoTrackingDataHelper;
import com.dalveren.sz.yasea.util.LockFreeFIFOFixedSizeCache;
import com.dalveren.sz.yasea.util.LockFreeRingBuffer;
import com.dalveren.sz.yasea.util.NALUUtil;
import com.dalveren.sz.yasea.util.SSZAVTraceHelper;
import com.dalveren.sz.yasea.util.SSZCommonUtils;
import com.dalveren.sz.yasea.util.SSZPushABTestUtils;
import com.dalveren.sz.yasea.util.SSZVideoUtil;

import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

/**
 * Implements IRtmpListener because the muxer is built with this object as its listener, so its
 * connection progress, socket type and byte counts come back here and are forwarded to the
 * SSZChannelMonitor.
 */
public class SZRtmpPublisher implements IRtmpListener {
    private static final String TAG = "SZRTMP_Publisher";
    private long mStartTimestamp;
    private int socketType = 0;
    private SZRtmpFlvMuxerV2 mFlvMuxer;
    private String mUrl;
    private String mServerIP;
    private String fileName;
    private int gopIndex;

    /**
     * Encoder-side totals since the last connect or initCountAndTime. The video total also drives
     * the GOP-size base points, the low-fps warning after 500 frames and the 240-frame gate in
     * dropGOPFrame.
     */
    private int mTotalVideoFrameOfEncoded = 0;
    private int mTotalAudioFrameOfEncoded = 0;
    private long mVideoEncodedLength = 0;
    /**
     * videoDataLength and videoFrameCount accumulate sent video bytes and frames between upload
     * reports. dropGOPFrame also decrements videoFrameCount for each video frame it discards from
     * the queue.
     */
    private int videoDataLength = 0;
    private int mVideoFramesOfEncoded = 0;
    private int videoFrameCount = 0;
    private double mVideoEncodedBitrateInKBps = 0;
    private double mVideoUploadBindwidthInKBps = 0;
    private double mEncodedFps = 0;
    private double mUploadFps = 0;


    /**
     * Clock values from SystemClock.elapsedRealtime, in ms, that mark the start of each reporting
     * window. initCountAndTime sets all of them to the same instant.
     */
    private long mLastEncodedBitrateReportedTime = 0;
    private long mLastBWReportedTime = 0;
    private long mLastEncodedFpsTime = 0;
    private long mLastFpsReportedTime = 0;
    private long mLastGopSizeReportedTime = 0;
    private static final int UPLOAD_BINDWIDTH_REPORT_INTERVAL_IN_MS = 2000;

    private int mAudioDataLength = 0;
    private int mAudioFrameCount = 0;
    private long mAudioLastTimeMillis = 0;
    private double mAudioUploadBandwidthInKBps = 0;

    private static final int STREAM_TIME_OFFSET_MS = 300;
    private static final int CTS_OFFSET_IN_MS = 0;
    /**
     * Step, in dts units, added to the previous video dts when checkVideoDtsRollback repairs a dts
     * that went backwards.
     */
    private static final int RTMP_VIDEO_DTS_ADJUST_DIFF = 10;

    /**
     * Last dts accepted from each encoder. A smaller incoming value is reported as a rollback
     * through handleDtsBack before being stored.
     */
    long mLastAudioEncDts;
    private long mLastVideoEncDts = 0;
    private long mCurVideoSendDts = 0;
    /**
     * mDropVideoFrameNum and mDropAudioFrameNum count drops since the last reportNetworkStatus and
     * are zeroed after each report. mTotalVideoFrameOfDropped keeps growing until connect or
     * initCountAndTime resets it, and it feeds SZNetworkChecker.
     */
    private long mDropTotFrameNum = 0;
    private long mDropVideoFrameNum = 0;
    private long mDropAudioFrameNum = 0;
    private long mTotalVideoFrameOfDropped = 0;

    /**
     * Dts of the previous counted key frame. GOP strategy 3 uses it to measure the spacing between
     * key frames.
     */
    private long mLastKeyFrameDts;
    private boolean mNeedVideoKeyFrame = false;
    private long mTotVideoFrameNum = 0;
    private long mInvalidTime = 0;

    /**
     * Counts of video and audio tags currently queued. They change under the object's monitor
     * wherever frames are added or removed, and are pushed to the monitor after each change.
     */
    private int videoFrameCacheNumber = 0;
    private int audioFrameCacheNumber = 0;
    private static final int UPLOAD_NETWORK_REPORT_INTERVAL_IN_MS = 2000;
    private long mLastNetworkReportedTime = 0;
    private long mLastNetworkReportedTimeBeforeEncode = 0;
    /**
     * Used only for wait/notify. Producers notify it after queuing, and the worker waits on it for
     * at most 500 ms after draining the cache.
     */
    private final Object mFrameLock = new Object();
    /**
     * Shared send queue of video, audio and SEI tags in arrival order. Producers append and the
     * worker removes under the object's monitor, and the drop routines scan it by index under that
     * same monitor before removing entries.
     */
    private List<BufferData> mFlvTagCache = new LinkedList<>();
    /**
     * Audio tags taken from the head of mFlvTagCache before any video has been sent.
     * getEncodedData returns them ahead of the main queue once hasPushVideo is set.
     */
    private List<BufferData> mAudioTagCache = new LinkedList<>();

    /**
     * mSeiCacheV2 holds SEI from publishSeiData with any sourceType other than 1, for ordinary
     * frames. mSeiQueueV2 holds sourceType 1 SEI, consulted for pause-flagged frames.
     */
    private ConcurrentLinkedQueue<SeiData> mSeiCacheV2 = new ConcurrentLinkedQueue<>();
    private final ConcurrentLinkedQueue<SeiData> mSeiQueueV2 = new ConcurrentLinkedQueue<>();
    /**
     * SEI taken off frames that the drop routines discard, with capacity 2. The worker attaches
     * them to later non-key frames that carry no SEI of their own.
     */
    private LockFreeRingBuffer<SeiData> mDropSeiCache = new LockFreeRingBuffer<>(2);

    /**
     * Sliding window of checkRtmpNetworkWell results. statisticNetwork sets weakNet when the
     * newest maxWeakSum results are all -1, and notifyWeakNetEvent reads that flag.
     */
    private final ArrayList<Integer> mWeakNetArray = new ArrayList<>();
    private final AtomicBoolean weakNet = new AtomicBoolean(false);
    private int weakNetSize = 3;
    private int maxWeakSum = 3;
    /**
     * Records that publishVideoData last reported onChannelNetworkWeak. onChannelNetworkResume is
     * then sent once, when a later frame is queued without a drop.
     */
    private boolean mNetworkWeak = false;

    public enum STATE {
        IDLE, RUNNING, STOPPED
    }

    /**
     * Stays IDLE until connect succeeds or the speed test starts, is RUNNING while pushing and
     * becomes STOPPED after stop. The worker refuses to push unless it is RUNNING.
     */
    private STATE mState;
    private Thread worker;
    private int mQosDropFrameThreshold = 15;

    /**
     * Volatile so the worker sees stop() clearing it. Send failures raise onChannelSocketException
     * only while it is true.
     */
    private volatile boolean isInPushing = false;
    /**
     * Set once a video tag leaves the queue, or once more than 20 audio tags are held. Until then
     * getEncodedData diverts audio into mAudioTagCache.
     */
    private boolean hasPushVideo = false;
    /**
     * Selects the dropGOPFrame path in putEncodedData. mNeedToDropGop and shouldDropUntilNextGop
     * steer that path.
     */
    private boolean useDropGop = false;
    private boolean mNeedToDropGop;
    private boolean shouldDropUntilNextGop = false;
    /**
     * Dts of the key frame that closed the last GOP examined by removeExpireFramesByPriority.
     * Frames at or below it are skipped on the next pass, and stop resets it to 0.
     */
    private long handledFrameDts = 0;
    /**
     * Receives status, statistics and error callbacks from both the producer threads and the
     * worker thread.
     */
    SSZChannelMonitor mRtmpMonitorHandler;
    // video
    private int mHeight;
    private int mWidth;
    private int mVideoBitrate;
    /**
     * Defaults used until setVideoEncodedFps or setVideoGopFrames is called. mFps is the divisor
     * in getVideoCacheDuration, and both values feed FrameDropManager.updateBufferStatus.
     */
    private int mFps = 30;
    private int mGopFrames = 60;
    private SSZVideoConfig mVideoConfig = null;
    /**
     * enableDropFrameByPriority is true only when the drop-frame config's strategy equals
     * SSZAV_DROPFRAME_BYRIORITY. A dropBeforeEncoderStrategy of 1 switches
     * removeExpireFramesByPriority to removeFramesConsideringDroppedBeforeEncode.
     */
    private boolean enableDropFrameByPriority = false;
    private int dropBeforeEncoderStrategy = 0;
    /**
     * Holds the drop strategy, the frame priorities and the drop targets for priority dropping.
     * stop resets it.
     */
    private final FrameDropManager frameDropManager = new FrameDropManager();
    /**
     * Key frames counted by GOP strategy 3. A GOP size is reported only from the second counted
     * key frame on.
     */
    private int videoEncodedKeyFrameCnt = 0;
    /**
     * Value 3 measures GOP size from the dts spacing of key frames. Any other value counts frames
     * between key frames, unless disableNewGopSizeCalculate is set; that flag also routes every
     * frame through calVideoGopSize.
     */
    private int gopCalStrategy = 3;
    private boolean disableNewGopSizeCalculate = false;
    /**
     * When false, dropped frames hand their SEI to mDropSeiCache so that the worker can re-attach
     * it to a later frame.
     */
    private boolean disableSeiDropFix = false;

    // net monitor
    private SZNetworkChecker mNetworkChecker = null;
    /**
     * Keyed by the dts at which encoder-side dropping began. Each value holds the end dts of that
     * period and its drop count. The cache is created with capacity 144, and only when
     * dropBeforeEncoderStrategy is 1.
     */
    private LockFreeFIFOFixedSizeCache<Long, DropPeriodsInfo> droppedPeriodsBeforeEncode = null;

    // reconnect
    private boolean mDisableReconnectOpt = false;
    /**
     * Reused connect-failure record. generateChannelErrorMsg fills it and serializes it to JSON
     * inside its bundle.
     */
    private final ConnectInfo mConnectInfo = new ConnectInfo();
    /**
     * Divided by 10 and rounded up to size mRttCacheQueue: (300 + 9) / 10 gives 30 RTT slots for
     * the default.
     */
    private int mRttCacheSize = 5 * 60;
    /**
     * A value of 0 disables the user-info SEI. Otherwise the worker attaches it to one qualifying
     * key frame every this many GOPs.
     */
    private int mSendUserDataIntervalGop = 0;
    /**
     * RTT samples written by getSrtNetStatus and drained by calcAverageRtt. It stays null when
     * reconnect info is disabled, which is also the only case in which calcAverageRtt is skipped.
     */
    private LockFreeRingBuffer<Integer> mRttCacheQueue;
    // speedtest
    private boolean mEnableNewPreviewSpeedTest = false;
    private SSZPreviewSpeedTest mSpeedTest;
    private volatile int mSpeedTestStatus = -1;// -1初始化 0：开始 1：结束
    /**
     * Value of mTotalVideoFrameOfEncoded at the last key frame, used as the base for frame-count
     * GOP sizes.
     */
    private int mVideoIFramePoint;
    /**
     * Flat list of pts and dts values, recorded around rollbacks and at each encoded-bitrate
     * report. It is flushed to the tracking helper as one semicolon-joined string.
     */
    private List<Long> mPtsDtsPairArray = new ArrayList<>();
    private int mSendPauseLiveSeiInterval = 10;// 10帧发一次/不到10帧发一次补帧, 默认10帧
    /**
     * JSON set by setPusherNetworkConfig. It is passed to the muxer and to the speed test when
     * connecting.
     */
    private String mTransmissionConfig = "";

    /**
     * Counts pause-flagged non-key frames since a pause SEI was last attached.
     */
    private volatile int sendFrameCounts = 0;

    private long mLastCollectSrtTime = 0L;
    private static final int SSP_SOFTWARE_MIN_ENCODER_FRAME_RATE = 10;
    private static final int SSP_INVALID_ENCODER_NUMBER = 500;
    private static final int SSP_GOP_SIZE_REPORT_TIME = 2000;
    private static final int SSZAV_DROPFRAME_BYRIORITY = 4;

    /**
     * Settings from the blackOpt config section. When enabled, small frames whose NALU type
     * NALUUtil.isUselessNaluType accepts are skipped once every mDropFrameInterval frames.
     * mFrameIndexBeforeDrop counts every video frame seen while the option is on.
     */
    private boolean mEnableBlackOpt = false;
    private int mFrameIndexBeforeDrop = 0;
    private int mDropFrameInterval = 0;
    private int mDropFrameSizeLimit = 0;
    /**
     * App and device details. They go out with open() at connect, and the worker sends them again
     * when isUserInfoUpdate is set.
     */
    private SZMetadataInfo mMetadataInfo = null;
    private volatile boolean isUserInfoUpdate = false;
    /**
     * Both values stay 0xFFFF until setCaptureMetaData supplies them. They are passed to the muxer
     * at open and with every user-info update.
     */
    private int mBeautyModel = 0xFFFF;
    private int mBeautyGear = 0xFFFF;
    private boolean disableRealTimeLog = false;

    /**
     * Delegates with no transmission config and no video config, then overrides the transport
     * type. A later url() call sets socketType again in every branch.
     */
    public SZRtmpPublisher(SSZChannelMonitor callback, int socketType, VideoTrackingDataHelper videoTrackingDataHelper, AudioTrackingDataHelper audioTrackingDataHelper) {
        this(callback, videoTrackingDataHelper, audioTrackingDataHelper, null, null);
        this.socketType = socketType;
        Logger.info(TAG, "[srtrtmp] SZRtmpPublisher socketType : "+socketType);
    }

    public SZRtmpPublisher(SSZChannelMonitor callback, VideoTrackingDataHelper videoTrackingDataHelper, AudioTrackingDataHelper audioTrackingDataHelper, String transmissionConfig, SSZVideoConfig videoConfig) {

        Logger.info(TAG, "constructor SZRtmpPublisher config:" + transmissionConfig);
        // Runs before the muxer and the RTT buffer are built, so mDisableDetailReport,
        // mRttCacheSize and mDisableReconnectOpt from the config already apply below.
        parseNetworkConfig(transmissionConfig);// weak_net_Size、max_weak_Size 、enableNewStrategy

        // Experiment values above 0 are injected into the SRT section of the transmission config
        // during connect.
        this.fastRexmitRatio = Integer.parseInt(SSZPushABTestUtils.getExperimentValueForKeyV2("SRTO_FASTREXMIT_RATIO_ANDROID", "0"));
        this.inputBw = Integer.parseInt(SSZPushABTestUtils.getExperimentValueForKeyV2("SRTO_INPUTBW_ANDROID", "0"));

        mFlvMuxer = new SZRtmpFlvMuxerV2(this, mDisableDetailReport);

        videoFrameCacheNumber = 0;
        audioFrameCacheNumber = 0;
        mRtmpMonitorHandler = callback;
        mState = STATE.IDLE;
        // Turns on the backlog trimming inside dropGOPFrame.
        mNeedToDropGop = true;
        mVideoIFramePoint = 0;
        mVideoTrackingDataHelper = videoTrackingDataHelper;
        mAudioTrackingDataHelper = audioTrackingDataHelper;
        // Without a video config, the defaults stay: 60 GOP frames, bitrate 0 and codec, bitrate
        // and frame rate sent as 0 at open.
        if (videoConfig != null) {
            mGopFrames = videoConfig.gop;
            mVideoBitrate = videoConfig.bitrate;
            this.mVideoConfig = videoConfig;
        }

        // The buffer is created only when reconnect info is enabled, because
        // generateChannelErrorMsg reads RTT samples only in that case.
        if (!mDisableReconnectOpt) {
            mRttCacheQueue = new LockFreeRingBuffer<>((mRttCacheSize + 9) / 10);
        }
        if (!disableRealTimeLog) {
            SSZAVTraceHelper.shared().collectNodeTime("channel_create", SSZStatus.getCurrentServerTimestamp());
        }

    }

    /**
     * Spawns the push worker. With synchronous stop, the speed test and counters are set up here
     * on the caller's thread. With async stop, that setup moves into the worker so it runs only
     * after pending stopAsync tasks have finished.
     */
    public void start() {
        if (!enableStopAsync) {
            if (mEnableNewPreviewSpeedTest) {
                if (mSpeedTest == null) {
                    mSpeedTest = new SSZPreviewSpeedTest();
                }
                String transmissionConfig = "";
                if (mTransmissionConfig != null && !mTransmissionConfig.isEmpty()) {
                    transmissionConfig = mTransmissionConfig;
                }
                mSpeedTest.initialize(mFixedUrl, socketType, transmissionConfig, mSpeedConfig);
                // Maps speed-test events to monitor calls. Event 0 is connecting, with
                // onSpeedTestBegin the first time; 1 is connected; 2 is the handshake, with the
                // server IP found; 3 is stream opened and 4 a connect error. Event 5 is an interim
                // result, while 6 and 7 end or finish the test and fire their one-off callback
                // only while the status is 0.
                mSpeedTest.setEventCallbackListener(new SSZPreviewSpeedTest.EventListener() {
                    @Override
                    public void onEventCallback(int event, int error, String serverIP, SrtNetworkStatistic srt, SSZPreviewSpeedTest.ProbeResult probeResult) {
                        Logger.debug(TAG, "onEventCallback event:" + event + " error:" + error + " serverIP:" + serverIP + " srt:" + srt + " result:" + probeResult + " mRtmpMonitorHandler:" + mRtmpMonitorHandler);
                        switch (event) {
                            case 0: {
                                if (mRtmpMonitorHandler != null) {
                                    // mSpeedTestStatus moves from -1 to 0 here, and from 0 to 1 on
                                    // event 6 or 7 or in stop. As a result, begin and end each
                                    // fire once per session.
                                    if(mSpeedTestStatus < 0) {
                                        mSpeedTestStatus = 0;
                                        mRtmpMonitorHandler.onSpeedTestBegin();
                                    }
                                    mRtmpMonitorHandler.onChannelConnecting("Connecting");
                                }
                                break;
                            }
                            case 1: {
                                onConnected();
                                break;
                            }
                            case 2: {
                                mServerIP = serverIP;
                                onHandShaked();
                                break;
                            }
                            case 3: {
                                onStreamOpened();
                                break;
                            }
                            case 4: {
                                dealRtmpConnectError(error);
                                break;
                            }
                            case 5: {
                                if (mRtmpMonitorHandler != null) {
                                    mRtmpMonitorHandler.onSpeedTestResult(probeResult.currentBitrate);
                                }
                                break;
                            }
                            case 6: {
                                if (mRtmpMonitorHandler != null) {
                                    if(mSpeedTestStatus == 0) {
                                        mSpeedTestStatus = 1;
                                        mRtmpMonitorHandler.onSpeedTestEnd(srt);
                                    }
                                    mRtmpMonitorHandler.onSpeedTestResult(probeResult.currentBitrate);
                                }
                                break;
                            }
                            case 7: {
                                if (mRtmpMonitorHandler != null) {
                                    if(mSpeedTestStatus == 0) {
                                        mSpeedTestStatus = 1;
                                        mRtmpMonitorHandler.onSpeedTestFinish(srt);
                                    }
                                    mRtmpMonitorHandler.onSpeedTestResult(probeResult.currentBitrate);
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }
                });
            } 
            // Resets the rates and report clocks, so the first report windows start from this
            // moment.
            initCountAndTime();
            // Cleared so that audio waits again for the first video tag of the new session.
            hasPushVideo = false;
        } 

        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                Logger.info(TAG, "push worker start,stopPushtaskSize:" + stopPushtaskSize.get());

                // The worker, not the caller, waits for earlier stopAsync tasks, so start() itself
                // returns at once.
                if (enableStopAsync) {
                    if (stopPushtaskSize.get() > 0) {
                        // The total budget is startAwaitStopAsync ms (10000 by default), converted
                        // to ns. awaitNanos returns what is left, so spurious wake-ups do not
                        // extend the overall wait.
                        long waitTime = TimeUnit.MILLISECONDS.toNanos(startAwaitStopAsync); // 转换为纳秒

                        stopPushlock.lock();
                        try {
                            // 等待异步stop完成
                            while (stopPushtaskSize.get() > 0) {
                                if (waitTime <= 0) {
                                    // 超过总等待时间
                                    Logger.error(TAG, "stop await timeout");
                                    // Timing out or being interrupted abandons this start without
                                    // connecting and without changing state.
                                    return;
                                }
                                waitTime = stopPushcond.awaitNanos(waitTime);
                            }
                        } catch (InterruptedException e) {
                            Logger.error(TAG, "stop await interrupted");
                            return;
                        } finally {
                            stopPushlock.unlock(); // 确保释放锁
                        }
                    }

                    // Same setup as the synchronous branch. It is done only after earlier stop
                    // tasks finish, because those tasks set mSpeedTest to null and would otherwise
                    // discard the new instance.
                    if (mEnableNewPreviewSpeedTest) {
                        if (mSpeedTest == null) {
                            mSpeedTest = new SSZPreviewSpeedTest();
                        }
                        String transmissionConfig = "";
                        if (mTransmissionConfig != null && !mTransmissionConfig.isEmpty()) {
                            transmissionConfig = mTransmissionConfig;
                        } 
                        try {
                            mSpeedTest.initialize(mFixedUrl, socketType, transmissionConfig, mSpeedConfig);
                            mSpeedTest.setEventCallbackListener(new SSZPreviewSpeedTest.EventListener() {
                                @Override
                                public void onEventCallback(int event, int error, String serverIP, SrtNetworkStatistic srt, SSZPreviewSpeedTest.ProbeResult probeResult) {
                                    Logger.debug(TAG, "onEventCallback event:" + event + " error:" + error + " serverIP:" + serverIP + " srt:" + srt + " result:" + probeResult + " mRtmpMonitorHandler:" + mRtmpMonitorHandler);
                                    switch (event) {
                                        case 0: {
                                            if (mRtmpMonitorHandler != null) {
                                                if(mSpeedTestStatus < 0) {
                                                    mSpeedTestStatus = 0;
                                                    mRtmpMonitorHandler.onSpeedTestBegin();
                                                }
                                                mRtmpMonitorHandler.onChannelConnecting("Connecting");
                                            }
                                            break;
                                        }
                                        case 1: {
                                            onConnected();
                                            break;
                                        }
                                        case 2: {
                                            mServerIP = serverIP;
                                            onHandShaked();
                                            break;
                                        }
                                        case 3: {
                                            onStreamOpened();
                                            break;
                                        }
                                        case 4: {
                                            dealRtmpConnectError(error);
                                            break;
                                        }
                                        case 5: {
                                            if (mRtmpMonitorHandler != null) {
                                                mRtmpMonitorHandler.onSpeedTestResult(probeResult.currentBitrate);
                                            }
                                            break;
                                        }
                                        case 6: {
                                            if (mRtmpMonitorHandler != null) {
                                                if(mSpeedTestStatus == 0) {
                                                    mSpeedTestStatus = 1;
                                                    mRtmpMonitorHandler.onSpeedTestEnd(srt);
                                                }
                                                mRtmpMonitorHandler.onSpeedTestResult(probeResult.currentBitrate);
                                            }
                                            break;
                                        }
                                        case 7: {
                                            if (mRtmpMonitorHandler != null) {
                                                if(mSpeedTestStatus == 0) {
                                                    mSpeedTestStatus = 1;
                                                    mRtmpMonitorHandler.onSpeedTestFinish(srt);
                                                }
                                                mRtmpMonitorHandler.onSpeedTestResult(probeResult.currentBitrate);
                                            }
                                            break;
                                        }
                                        default:
                                            break;
                                    }
                                }
                            });
                        } catch (Exception e) {
                            Logger.error(TAG, "init speedtest error:" + e);
                        } 
                    } 
                    // Counters are reset only after the earlier stop cleanup, for the same reason.
                    initCountAndTime();
                    hasPushVideo = false;
                } 

                // connect returns false both on failure and when the speed test takes over, and
                // the worker ends in both cases.
                if (!connect()) {
                    return;
                }
                if (mState != STATE.RUNNING) {
                    Logger.error(TAG, "state is not correct:" + mState);
                    return;
                }

                // Set only once the connection is RUNNING, so errors before this point are not
                // reported as push failures.
                isInPushing = true;

                // Set after a send error. Frames are still taken from the cache but not written,
                // and the 500 ms wait is skipped.
                boolean shouldExit = false;
                while (!Thread.currentThread().isInterrupted()) {
                    // A lost connection ends the worker. It is reported only while pushing, and
                    // only if a send error has not already been reported.
                    if (!mFlvMuxer.isConnected()) {
                        Logger.error(TAG, "mFlvMuxer is not connected.");
                        if (isInPushing && !shouldExit) {
                            mRtmpMonitorHandler.onChannelSocketException(new SocketException("video send failed"), generateChannelErrorMsg(-20));
                            Logger.warn(TAG, "rtmp is disconnect");
                        }
                        break;
                    }
                    handlePushingReport();
                    sendLoop:
                    while (!mFlvTagCache.isEmpty()) {
                        if (Thread.currentThread().isInterrupted()) {
                            Logger.error(TAG, "worker interrupted");
                            break;
                        }
                        handlePushingReport();

                        // User-info changes made after connect are sent in-band before the next
                        // frame; the initial values already went out with open().
                        if (isUserInfoUpdate && mMetadataInfo != null) {
                            mFlvMuxer.sendUserInfo(mMetadataInfo.getAppVersion(), mMetadataInfo.getDeviceModel(), mMetadataInfo.getSystemVersion(), mMetadataInfo.getUserInfo(), mBeautyModel, mBeautyGear);
                            isUserInfoUpdate = false;
                        }

                        try {
                            // Returns null when the cache emptied in the meantime, or when an
                            // audio tag was diverted to wait for video.
                            BufferData frame = getEncodedData();
                            if (frame == null) {
                                continue;
                            }
                            if (shouldExit) {
                                continue;
                            }
                            // Tag types follow FLV numbering, 9 for video and 8 for audio. SEI
                            // built by publishSeiData carries 10, which is written standalone
                            // below.
                            if (frame.flvTagType == 9) {
                                mTotVideoFrameNum ++;
                                calcVideoFpsAndBitrateNew(frame.size, frame.dts);
                            } else if (frame.flvTagType == 8) {
                                calcAudioBitrateNew(frame.size, frame.dts);
                            }
                            switch (frame.flvTagType) {
                                case 9: {
                                    SeiData seiData = frame.seiData;
                                    byte[] effectSei = null;
                                    int effectSeiLength = 0;
                                    byte[] userSei = null;
                                    int userSeiLength = 0;
                                    // Effect SEI is added only to key frames that carry effect
                                    // data.
                                    if (frame.isKeyFrame) {
                                        if (frame.effectData != null) {
                                            effectSei = generateEffectSeiData(frame.codecType, frame.effectData);
                                            effectSeiLength = effectSei != null ? effectSei.length : 0;
                                        }
                                        // 每隔若干个GOP附带一次用户信息SEI
                                        if (mSendUserDataIntervalGop > 0 && frame.naluType == 0
                                                && gopIndex++ % mSendUserDataIntervalGop == 1 % mSendUserDataIntervalGop) {
                                            userSei = generateUserSeiData(frame.codecType);
                                            userSeiLength = userSei != null ? userSei.length : 0;
                                        }
                                    }
                                    if (!disableSeiDropFix) {
                                        // 补发被丢帧携带的SEI
                                        if (!frame.isKeyFrame && seiData == null && !mDropSeiCache.isEmpty()) {
                                            seiData = getDropSeiData();
                                        }
                                    }
                                    int ret;
                                    // Attached SEI goes through writeVideoWithSei, which takes no
                                    // effect or user SEI. Those are written only when the frame
                                    // has no attached SEI.
                                    if (seiData != null) {
                                        Logger.debug(TAG, "writeVideoWithSei type:" + seiData.sourceType + ", frame.dts:" + frame.dts + ", sei:" + new String(seiData.byteBuffer));
                                        ret = mFlvMuxer.writeVideoWithSei(frame.byteBuffer, frame.offset, frame.size, frame.dts, frame.absTs, seiData.byteBuffer, seiData.offset, seiData.size, frame.codecType);
                                    } else {
                                        ret = mFlvMuxer.writeVideo(frame.byteBuffer, frame.offset, frame.size, frame.dts, frame.absTs, frame.codecType, effectSei, effectSeiLength, userSei, userSeiLength);
                                    }
                                    // Only -20 counts as a network error here. Other negative
                                    // results do not stop the worker.
                                    if (isRtmpNetWorkError(ret) && isInPushing) {
                                        mRtmpMonitorHandler.onChannelSocketException(new SocketException("video send failed"), generateChannelErrorMsg(ret));
                                        shouldExit = true;
                                        break sendLoop;
                                    }
                                    // sourceType 2 marks a resume SEI. The callback fires once,
                                    // until publishSeiData receives a new sourceType 1 SEI and
                                    // clears mFirstResumeSeiSent.
                                    if (seiData != null && seiData.sourceType == 2 && !mFirstResumeSeiSent) {
                                        if (mRtmpMonitorHandler != null) {
                                            mRtmpMonitorHandler.onChannelFirstResumeSei();
                                        }
                                        mFirstResumeSeiSent = true;
                                    }
                                    if (SZRtmpPublisher.this.mVideoTrackingDataHelper != null) {
                                        // Content delay is measured only when the SEI carries an
                                        // npt time and the frame carries a capture time.
                                        if (seiData != null && seiData.nptTime > 0 && frame.capturedTime > 0) {
                                            long currentServerTimestamp = SSZStatus.getCurrentServerTimestamp();
                                            mVideoTrackingDataHelper.updateContentDelayTime(frame.capturedTime, frame.encodedTime, currentServerTimestamp, seiData.nptTime);
                                        }
                                        mVideoTrackingDataHelper.calculateOutData(2, videoFrameCacheNumber, frame.size - frame.offset, frame.naluType);
                                    }
                                    // Reports the stream position as the frame's dts plus absTs.
                                    mRtmpMonitorHandler.onChannelVideoStreaming(frame.dts + frame.absTs);

                                    break;
                                }
                                case 8: {
                                    int ret = mFlvMuxer.writeAudio(frame.byteBuffer, frame.offset, frame.size, frame.dts);
                                    if (isRtmpNetWorkError(ret) && isInPushing) {
                                        mRtmpMonitorHandler.onChannelSocketException(new SocketException("audio send failed"), generateChannelErrorMsg(ret));
                                        shouldExit = true;
                                        break sendLoop;
                                    }
                                    if (SZRtmpPublisher.this.mAudioTrackingDataHelper != null) {
                                        mAudioTrackingDataHelper.calculateOutData(1, audioFrameCacheNumber,  frame.size - frame.offset, frame.naluType);
                                    }
                                    mRtmpMonitorHandler.onChannelAudioStreaming(frame.dts);
                                    break;
                                }
                                case 10:
                                    mFlvMuxer.writeSei(frame.byteBuffer, frame.offset, frame.size, frame.dts);
                                    break;
                                default:
                                    Logger.info(TAG, "Not support type:" + frame.flvTagType);
                                    break;
                            }
                        } catch (Exception e) {
                            Logger.error(TAG, "rtmp thread sendData error:" + e);
                        }
                    }
                    if (!shouldExit) {
                        synchronized (mFrameLock) {
                            try {
                                // A bounded wait, so the loop rechecks the connection and the
                                // interrupt flag even when no new frame arrives.
                                mFrameLock.wait(500);
                            } catch (InterruptedException e) {
                                // Restores the interrupt flag that wait() cleared, so the outer
                                // loop condition sees it and exits.
                                Thread.currentThread().interrupt();
                            }
                        }
                    }
                }
            }
        });
        worker.start();
    }

    /**
     * Synchronous teardown in a fixed order. It closes out speed-test reporting and marks STOPPED,
     * then reports disconnect and stop. It clears isInPushing before stopping the muxer so failing
     * writes are not reported as socket errors, and joins the worker before clearing the queues
     * and closing the muxer.
     */
    public void stop() {
        if (enableStopAsync) {
            stopAsync();
        }else {
            Logger.debug(TAG, "stop state:" + mState+ " speedTest:"+mSpeedTest+ " mSpeedTestStatus:" + mSpeedTestStatus);
            // A second stop() returns here without any effect.
            if (mState == STATE.STOPPED) {
                return;
            }
            if (mSpeedTest != null) {
                // If the speed test never began, begin and end are both reported, so listeners
                // still see a matched pair.
                if(mSpeedTestStatus < 0) {
                    mSpeedTestStatus = 1;
                    if (mRtmpMonitorHandler != null) {
                        mRtmpMonitorHandler.onSpeedTestBegin();
                        mRtmpMonitorHandler.onSpeedTestEnd(null);
                    }
                } else if(mSpeedTestStatus == 0) {
                    mSpeedTestStatus = 1;
                    if (mRtmpMonitorHandler != null) {
                        mRtmpMonitorHandler.onSpeedTestEnd(null);
                    }
                }
                mSpeedTest.stop();
                mSpeedTest.release();
                mSpeedTest = null;
                mServerIP = null;
            }
            mState = STATE.STOPPED;

            if (!mFlvMuxer.isConnected()) {
                mRtmpMonitorHandler.onChannelDisconnected();
            }
            mRtmpMonitorHandler.onChannelStopped();

            isInPushing = false;

            mFlvMuxer.stop();
            audioFrameCacheNumber = 0;
            videoFrameCacheNumber = 0;
            videoEncodedKeyFrameCnt = 0;
            mDropAudioFrameNum = 0;
            mDropVideoFrameNum = 0;
            handledFrameDts = 0;
            mFirstResumeSeiSent = false;
            frameDropManager.reset();

            // Joining before mFlvMuxer.close() keeps the worker from writing to a closed muxer. If
            // the join itself is interrupted, teardown carries on anyway.
            if (worker != null) {
                worker.interrupt();
                try {
                    worker.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    worker.interrupt();
                }
            }
            mFlvTagCache.clear();
            mAudioTagCache.clear();
            mSeiCacheV2.clear();
            mSeiQueueV2.clear();
            mDropSeiCache.clear();
            mFlvMuxer.close();
        } 
    }

    /**
     * Attempts to asynchronously stop the publisher.
     * This method submits a task to the executor to perform the stop operation.
     */
    public void stopAsync() {
        // The counter is incremented before anything else, so a start() issued right after this
        // call already sees a pending stop.
        Logger.debug(TAG, "stopAsync begin, current stopPushtaskSize:"+ stopPushtaskSize.get());
        stopPushtaskSize.incrementAndGet();

        // Capture references to current resources before nullifying them
        final Thread workerRef = worker;
        worker = null;
        final SSZPreviewSpeedTest speedTestRef = mSpeedTest;
        mSpeedTest = null;

        // The single-thread executor runs stop tasks one at a time, in the order they were
        // submitted.
        stopExecutor.submit(new Runnable() {
            @Override
            public void run() {
                Logger.debug(TAG, "stopAsync executor task started.");

                Logger.debug(TAG, "stop state:" + mState + " speedTest:" + mSpeedTest + " mSpeedTestStatus:" + mSpeedTestStatus);

                // If already stopped and there's no speedTest, just do cleanup
                if (speedTestRef == null && mState == STATE.STOPPED) {
                    Logger.debug(TAG, "already stopped, performing cleanup.");
                    stopPushlock.lock();
                    try {
                        stopPushtaskSize.decrementAndGet();
                        stopPushcond.signalAll();
                    } finally {
                        stopPushlock.unlock();
                    }
                    return;
                }

                // Proceed with stopping logic
                if (speedTestRef != null) {
                    if (mSpeedTestStatus < 0) {
                        mSpeedTestStatus = 1;
                        if (mRtmpMonitorHandler != null) {
                            mRtmpMonitorHandler.onSpeedTestBegin();
                            mRtmpMonitorHandler.onSpeedTestEnd(null);
                        }
                    } else if (mSpeedTestStatus == 0) {
                        mSpeedTestStatus = 1;
                        if (mRtmpMonitorHandler != null) {
                            mRtmpMonitorHandler.onSpeedTestEnd(null);
                        }
                    }
                    speedTestRef.stop();
                    speedTestRef.release();
                    mSpeedTest = null;
                    mServerIP = null;
                }
                mState = STATE.STOPPED;

                if (!mFlvMuxer.isConnected()) {
                    mRtmpMonitorHandler.onChannelDisconnected();
                }
                mRtmpMonitorHandler.onChannelStopped();

                isInPushing = false;

                mFlvMuxer.stop();
                audioFrameCacheNumber = 0;
                videoFrameCacheNumber = 0;
                videoEncodedKeyFrameCnt = 0;
                mDropAudioFrameNum = 0;
                mDropVideoFrameNum = 0;
                handledFrameDts = 0;
                mFirstResumeSeiSent = false;
                frameDropManager.reset();

                if (workerRef != null) {
                    workerRef.interrupt();
                    try {
                        workerRef.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        workerRef.interrupt();
                    }

                   if (workerRef.isAlive()) {
                       Logger.error(TAG, "worker thread is still alive after join attempt.");
                    } else {
                       Logger.debug(TAG, "worker thread has been successfully stopped.");
                    }
                }

                // Additional cleanup operations
                synchronized (SZRtmpPublisher.this) {
                    mFlvTagCache.clear();
                    mAudioTagCache.clear();
                }
                mSeiCacheV2.clear();
                mSeiQueueV2.clear();
                mDropSeiCache.clear();
                mFlvMuxer.close();

                // The decrement and signal happen under stopPushlock, which the waiting worker
                // holds while it checks the count, so the wake-up cannot slip between its check
                // and its await.
                stopPushlock.lock();
                try {
                    stopPushtaskSize.decrementAndGet();
                    stopPushcond.signalAll();
                } finally {
                    stopPushlock.unlock();
                }

                Logger.debug(TAG, "stopAsync executor task completed,stopPushtaskSize:"+ stopPushtaskSize.get());
            }
        });
    }
    /**
     * The setting takes effect at the next start().
     */
    public void enableNewPreviewSpeedTest(boolean enable,String config) {
        Logger.debug(TAG, "enableNewPreviewSpeedTest enable:"+enable+ " speedConfig:"+config);
        mSpeedConfig = config;
        mEnableNewPreviewSpeedTest = enable;
    }

    /**
     * For H.265, types 19 and 20 are IDR slices and 32 is a VPS; for H.264, type 5 is an IDR
     * slice. Any other codec type yields false.
     */
    private boolean checkKeyFrame(int naluType, int codecType) {
        if (codecType == 1) { //h.265
            return naluType == 19 || naluType == 20 || naluType == 32;
        } else if (codecType == 0) { //h.264
            return naluType == 5;
        }

        return false;
    }

    /**
     * -20 is the only code that the worker treats as a failed network send.
     */
    private boolean isRtmpNetWorkError(int ret) {
        return ret == -20;
    }

    /**
     * Returns the next tag to send under the object's monitor. Audio before any video has gone out
     * is moved to mAudioTagCache, and null is returned instead. Held audio comes out ahead of the
     * main queue only after video has gone out and only while mFlvTagCache is non-empty. The audio
     * counter drops only when a tag is actually returned.
     */
    private BufferData getEncodedData() {
        synchronized (SZRtmpPublisher.this) {
            if (mFlvTagCache.isEmpty()) {
                return null;
            }
            BufferData data;
            // Example with a queue of A1, A2, V1, A3: A1 and A2 are held and null is returned
            // twice. V1 is returned next and sets hasPushVideo. Then A1, A2 and A3 follow in that
            // order.
            if (!mAudioTagCache.isEmpty() && hasPushVideo) {
                data = mAudioTagCache.remove(0);
            } else {
                data = mFlvTagCache.remove(0);
            }

            if (data != null) {
                if (data.flvTagType == 9) {
                    videoFrameCacheNumber--;
                    hasPushVideo = true;
                } else if (data.flvTagType == 8) {
                    if (!hasPushVideo) {
                        mAudioTagCache.add(data);
                        Logger.debug(TAG, "cache audio size is " + mAudioTagCache.size());
                        if (mAudioTagCache.size() > 20) {
                            hasPushVideo = true;
                        }
                        return null;
                    }
                    audioFrameCacheNumber--;
                }
            }

            mRtmpMonitorHandler.onChannelAudioCachePacketNum(audioFrameCacheNumber);
            mRtmpMonitorHandler.onChannelVideoCachePacketNum(videoFrameCacheNumber, checkVideoCacheStatus(videoFrameCacheNumber));
            return data;
        }
    }

    /**
     * Opens the muxer on mFixedUrl and returns true only if open() gave a positive result, which
     * also sets RUNNING. In speed-test mode it starts the test instead, sets RUNNING and returns
     * false. Encoded-frame counters and the GOP index are reset whatever the outcome.
     */
    private boolean connect() {
        mStartTimestamp = SSZStatus.getCurrentServerTimestamp();

        if (mEnableNewPreviewSpeedTest) {
            if (mSpeedTest != null) {
                mSpeedTest.start();
                mState = STATE.RUNNING;
                return false;
            }
        } else {
            // Without the new speed test, any leftover speed-test instance is released first.
            if (mSpeedTest != null) {
                mSpeedTest.stop();
                mSpeedTest.release();
                mSpeedTest = null;
                mServerIP = null;
            }
        }
        // RTT samples from an earlier connection are discarded so they do not feed the average for
        // this attempt.
        if (mRttCacheQueue != null) {
            mRttCacheQueue.clear();
        }
        mRtmpMonitorHandler.onChannelConnecting("Connecting");
        if (mVideoTrackingDataHelper != null) {
            // Transport type reported to tracking: 2 for SRT, 3 for QUIC and 1 for everything
            // else, matching the values url() assigns.
            if (socketType == 2) {
                mVideoTrackingDataHelper.setTransmissionType(2);
            } else if (socketType == 3){
                mVideoTrackingDataHelper.setTransmissionType(3);
            } else {
                mVideoTrackingDataHelper.setTransmissionType(1);
            }
        }
        String transmissionConfig = "";
        if (mTransmissionConfig != null && !mTransmissionConfig.isEmpty()) {
            transmissionConfig = mTransmissionConfig;
        }
        // Single-element array through which open() returns an SRT error code; 0 means no SRT
        // error.
        int[] errroCode = {0};
        // For SRT, positive experiment values are injected into network.srt of the config JSON.
        if (socketType == 2) {//动态相关参数配置
            if (fastRexmitRatio > 0) {
                transmissionConfig = putIntIntoJson(transmissionConfig, "fastRexmitRatio", fastRexmitRatio);
            }
            if (inputBw > 0) {
                transmissionConfig = putIntIntoJson(transmissionConfig, "inputBw", inputBw);
            }
        }

        int connectResult = 0;

        int codecType = mVideoConfig != null ? mVideoConfig.codec : 0;
        int videobitrate = mVideoConfig != null ? mVideoConfig.bitrate : 0;
        int videoFrame = mVideoConfig != null ? mVideoConfig.frameRate : 0;

        // User Info
        String localAppVersioin = mMetadataInfo != null ? mMetadataInfo.getAppVersion() : null;
        String localDeviceModel = mMetadataInfo != null ? mMetadataInfo.getDeviceModel() : null;
        String localSystemVersion = mMetadataInfo != null ? mMetadataInfo.getSystemVersion(): null;
        String localUserInfo = mMetadataInfo != null ? mMetadataInfo.getUserInfo() : null;

        try {
            connectResult = mFlvMuxer.open(mFixedUrl, mWidth, mHeight, socketType, transmissionConfig,
                    errroCode, codecType, videobitrate, videoFrame, mBeautyModel, mBeautyGear,
                    localAppVersioin, localDeviceModel,
                    localSystemVersion, localUserInfo);
            Logger.info(TAG, "connect end connectResult: " + connectResult + " ,mWidth: " + mWidth + " ,mHeight: "
                    + mHeight + " ,socketType: " + socketType+", mUserInfo:"+ mMetadataInfo);
            // Any result that is not positive is a failure. The SRT code is reported first, then
            // the RTMP result code.
            if (connectResult > 0) {
                mState = STATE.RUNNING;
            } else {
                dealSrtErrorCode(errroCode[0]);
                dealRtmpConnectError(connectResult);
            }
        } catch (Exception e) {
            // An exception leaves connectResult at 0, so the method returns false without a
            // failure callback.
            Logger.error(TAG, "connect error:" + e);
        }

        mVideoFramesOfEncoded = 0;
        mLastEncodedFpsTime = 0;
        videoEncodedKeyFrameCnt = 0;
        mTotalVideoFrameOfEncoded = 0;
        mTotalAudioFrameOfEncoded = 0;
        mTotalVideoFrameOfDropped = 0;
        gopIndex = 0;
        if (mNetworkChecker != null) {
            mNetworkChecker.reset();
        }
        return connectResult > 0;
    }

    /**
     * -22, -23 and -24 are reported as an illegal address, -12 as a handshake failure and -6 as a
     * DNS error. Every other code is reported as a connect failure named by SZRtmpResult.
     */
    private void dealRtmpConnectError(int errroCode) {
        if (errroCode == -22 || errroCode == -23 || errroCode == -24) {
            mRtmpMonitorHandler.onChannelIllegalAddress(SZRtmpResult.getName(errroCode), generateChannelErrorMsg(errroCode));
        } else if (errroCode == -12) {
            mRtmpMonitorHandler.onChannelHandShakeFail(generateChannelErrorMsg(errroCode));
        } else if (errroCode == -6) {
            mRtmpMonitorHandler.onChannelDnsError(generateChannelErrorMsg(errroCode));
        } else if (errroCode != -3 &&
                  errroCode != -7 &&
                  errroCode != -9 &&
                  errroCode != -8 &&
                  errroCode != -14 &&
                  errroCode != -13) {
            mRtmpMonitorHandler.onChannelConnectFailure(SZRtmpResult.getName(errroCode), generateChannelErrorMsg(errroCode));
        } else {
            mRtmpMonitorHandler.onChannelConnectFailure(SZRtmpResult.getName(errroCode), generateChannelErrorMsg(errroCode));
        }
    }

    /**
     * A code of 0 means no SRT error. The server IP is passed as an empty string when the muxer
     * has none.
     */
    private void dealSrtErrorCode(int srtErrorCode) {
        if (srtErrorCode == 0) {
            return;
        }
        String serverIp = mFlvMuxer.getServerIp();
        mRtmpMonitorHandler.onChannelSrtErrorCode(srtErrorCode, serverIp == null || serverIp.isEmpty() ? "" : serverIp);
    }

    /**
     * SEI with sourceType 1 go to the pause queue and re-arm the first-resume callback. All other
     * sources go to the regular queue. Both kinds are wrapped with tag type 10.
     */
    public void publishSeiData(byte[] byteBuffer, int offset, int size, long dts, int codecType, int sourceType, long timestamp) {
        if (sourceType == 1) {
            mSeiQueueV2.offer(new SeiData(byteBuffer, offset, size, dts, 0, 10, codecType, sourceType, timestamp));
            mFirstResumeSeiSent = false;
        } else {
            mSeiCacheV2.offer(new SeiData(byteBuffer, offset, size, dts, 0, 10, codecType, sourceType, timestamp));
        }
    }
    // debug
    private long mLastReportVideoPts = 0;
    private long mLastReportVideoDts = 0;

    /**
     * Producer entry point for one encoded video unit. It repairs or reports a backward dts,
     * updates encoder-side stats and builds the BufferData with any pending SEI. It may skip a
     * small useless frame, then queues the frame and wakes the worker. Drops inside putEncodedData
     * become weak or resume network callbacks.
     */
    public void publishVideoData(byte[] data, int offset, int size, long pts, long dts, int codecType, int pause, int sourceType, String effectData, long capturedTime, long encodedTime) {
        // A repaired dts equals last + 10 or pts, and only the pts case can still fall below
        // mLastVideoEncDts and be reported as a rollback.
        dts = checkVideoDtsRollback(pts, dts);
        if (dts < mLastVideoEncDts) {
            Logger.error(TAG, "publishVideoData dts rollback pts:" + pts + " dts:" + dts + " last:" + mLastVideoEncDts);
            // The previous and current pts/dts pairs are kept for the next encoded-bitrate report.
            mPtsDtsPairArray.add(mLastReportVideoPts);
            mPtsDtsPairArray.add(mLastReportVideoDts);
            mPtsDtsPairArray.add(pts);
            mPtsDtsPairArray.add(dts);
            handleDtsBack(dts, mLastVideoEncDts);
        }
        mLastVideoEncDts =  dts;

        collectSrtInfo();

        calcVideoEncodedFpsAndBitrate(size, pts, dts);
        if (disableNewGopSizeCalculate) {
            calVideoGopSize(data, codecType);
        }

        mLastReportVideoPts = pts;
        mLastReportVideoDts = dts;

        BufferData videoData = generateBufferWithSeiIfNeed(data, offset, size, pts, dts, codecType, pause, sourceType, effectData, capturedTime, encodedTime);

        // Example with interval 30 and threshold 100: a 60-byte frame of a useless type is skipped
        // only if it is the 30th, 60th and so on video frame seen. The same frame at index 31 is
        // queued.
        if (mEnableBlackOpt && mDropFrameInterval > 0) {
            ++mFrameIndexBeforeDrop;
            if (size < mDropFrameSizeLimit && NALUUtil.isUselessNaluType(codecType, videoData.parsedNaluType)) {
                if (mFrameIndexBeforeDrop % mDropFrameInterval == 0) {
                    Logger.info(TAG,"dropFrame by size:"+size +" index:"+ mFrameIndexBeforeDrop+" interval:"+mDropFrameInterval+ " limit:"+mDropFrameSizeLimit +" naluType:"+videoData.parsedNaluType);
                    return;
                }
            }
        }
        // Read before putEncodedData, because its reportNetworkStatus call may move
        // mLastNetworkReportedTime to the current time and hide the 2000 ms gap checked below.
        long lastNetworkReportedTime = mLastNetworkReportedTime;
        // A drop counts as weak network only if more than 2000 ms passed since the last drop
        // report. For example, a last report at 10000 ms with the current time at 12500 ms
        // qualifies.
        if (putEncodedData(videoData)) {
            if (SystemClock.elapsedRealtime() - lastNetworkReportedTime > UPLOAD_NETWORK_REPORT_INTERVAL_IN_MS) {
                mRtmpMonitorHandler.onChannelNetworkWeak();
                mNetworkWeak = true;
            }
        } else {
            if (mNetworkWeak) {
                mRtmpMonitorHandler.onChannelNetworkResume();
                mNetworkWeak = false;
            }
        }
        synchronized (mFrameLock) {
            mFrameLock.notifyAll();
        }
    }

    /**
     * Audio counterpart, without dts repair. A backward dts is only reported; the frame is then
     * counted, queued as tag type 8, and the worker is woken.
     */
    public void publishAudioData(byte[] data, int offset, int size, long dts, int codecType) {
        if (dts < mLastAudioEncDts) {
            Logger.error(TAG, "publishAudioData dts rollback dts:" + dts + " last:" + mLastAudioEncDts);
            handleDtsBack(dts, mLastAudioEncDts);
        }
        mLastAudioEncDts = dts;
        mTotalAudioFrameOfEncoded++;
        putEncodedData(new BufferData(data, offset, size, dts, 0, 8, codecType));
        synchronized (mFrameLock) {
            mFrameLock.notifyAll();
        }
    }
    /**
     * Resets the key-frame count, so GOP strategy 3 waits for two new key frames before reporting
     * again.
     */
    public void onVideoEncoderStart() {
        videoEncodedKeyFrameCnt = 0;
        Logger.error(TAG, "on encoder start");
    }

    /**
     * Queues one tag and returns whether frames were dropped to make room. Only the dropGOPFrame
     * path can return true. The priority path drops through the removal routines, which update the
     * drop counters, and then returns false.
     */
    private boolean putEncodedData(BufferData data) {
        if (useDropGop) {
            return dropGOPFrame(data);
        }
        // Priority dropping acts on video only. On each key frame, whole GOPs and then
        // low-priority frames are trimmed, with the cache duration re-measured after each step,
        // and FrameDropManager gets the result. Every video frame then takes a priority from the
        // current drop state.
        if (enableDropFrameByPriority && data.flvTagType == 9) {
            long videoCacheDuration = getVideoCacheDuration();
            if (data.isKeyFrame) {
                if (removeExpireFramesByGop(videoCacheDuration)) {
                    videoCacheDuration = getVideoCacheDuration();
                }
                if (removeExpireFramesByPriority()) {
                    videoCacheDuration = getVideoCacheDuration();
                }
                frameDropManager.updateBufferStatus(videoCacheDuration, mGopFrames, mFps);
            }
            frameDropManager.checkVideoCacheDropStatus(videoCacheDuration, videoFrameCacheNumber);
            data.priority = frameDropManager.getFramePriority(data);
        }
        synchronized (this) {
            mFlvTagCache.add(data);
            if (data.flvTagType == 9) {
                videoFrameCacheNumber++;
            } else if (data.flvTagType == 8) {
                audioFrameCacheNumber++;
            }
        }
        updateCacheInfo();
        return false;
    }

    /**
     * Alternative queue policy. While shouldDropUntilNextGop is set, video is discarded until a
     * GOP-start frame arrives. After 240 encoded frames, a queue of over 50 tags loses video from
     * its tail back to and including the last GOP-start frame, and later video is skipped until
     * the next GOP start. All queued audio goes if still over 50. Returns true whenever the size
     * check triggered.
     */
    private boolean dropGOPFrame(BufferData data) {
        boolean dropped;
        synchronized (this) {
            dropped = false;
            if (data.flvTagType == 9) {
                // A frame discarded here returns false without touching counters or sending cache
                // info.
                if (shouldDropUntilNextGop) {
                    // 丢弃直到下一个GOP起始帧
                    if (data.codecType == 1) {
                        // For H.265 a GOP start is an IDR (19, 20), a VPS (32) or an SPS (33). For
                        // H.264 it is an SPS (7) or an IDR (5).
                        int naluType = NALUUtil.getH265NaluType(data.byteBuffer);
                        if (naluType != 19 && naluType != 20 && naluType != 33 && naluType != 32) {
                            return false;
                        }
                        mFlvTagCache.add(data);
                        videoFrameCacheNumber++;
                        shouldDropUntilNextGop = false;
                    } else if (data.codecType == 0) {
                        int naluType = NALUUtil.getH264NaluType(data.byteBuffer);
                        if (naluType != 5 && naluType != 7) {
                            return false;
                        }
                        mFlvTagCache.add(data);
                        videoFrameCacheNumber++;
                        shouldDropUntilNextGop = false;
                    }
                } else {
                    mFlvTagCache.add(data);
                    videoFrameCacheNumber++;
                }
            } else if (data.flvTagType == 8) {
                mFlvTagCache.add(data);
                audioFrameCacheNumber++;
            }
            // Example: 200 video and 60 audio frames encoded (260 > 240) with 51 tags queued
            // triggers trimming.
            if (mNeedToDropGop && mTotalVideoFrameOfEncoded + mTotalAudioFrameOfEncoded > 240) {
                if (mFlvTagCache.size() > 50) {
                    boolean foundKeyFrame = false;
                    // This pass only detects whether any GOP-start frame is queued; it leaves the
                    // iterator at the tail for the backward pass.
                    ListIterator<BufferData> iterator = mFlvTagCache.listIterator();
                    while (iterator.hasNext()) {
                        BufferData frame = iterator.next();
                        if (frame.flvTagType == 9) {
                            if (frame.codecType == 1) {
                                int naluType = NALUUtil.getH265NaluType(frame.byteBuffer);
                                if (naluType != 19 && naluType != 20 && naluType != 33 && naluType != 32) {
                                    continue;
                                }
                            } else {
                                if (frame.codecType != 0) {
                                    continue;
                                }
                                int naluType = NALUUtil.getH264NaluType(frame.byteBuffer);
                                if (naluType != 5 && naluType != 7) {
                                    continue;
                                }
                            }
                            foundKeyFrame = true;
                        }
                    }
                    if (foundKeyFrame) {
                        shouldDropUntilNextGop = true;
                        // 从尾部往前丢弃视频帧，直到遇到GOP起始帧
                        while (iterator.hasPrevious()) {
                            BufferData frame = iterator.previous();
                            if (frame.flvTagType == 9) {
                                if (frame.codecType == 1) {
                                    int naluType = NALUUtil.getH265NaluType(frame.byteBuffer);
                                    // Each video frame is removed before its type is checked, so
                                    // the GOP-start frame that ends the walk is removed too. Audio
                                    // tags in between stay queued.
                                    iterator.remove();
                                    videoFrameCacheNumber--;
                                    mDropVideoFrameNum++;
                                    mTotalVideoFrameOfDropped++;
                                    videoFrameCount--;
                                    if (naluType != 19 && naluType != 20 && naluType != 33 && naluType != 32) {
                                        continue;
                                    }
                                    break;
                                }
                                if (frame.codecType == 0) {
                                    int naluType = NALUUtil.getH264NaluType(frame.byteBuffer);
                                    iterator.remove();
                                    videoFrameCacheNumber--;
                                    mDropVideoFrameNum++;
                                    mTotalVideoFrameOfDropped++;
                                    videoFrameCount--;
                                    if (naluType == 5 || naluType == 7) {
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    dropped = true;
                }
                if (mFlvTagCache.size() > 50) {
                    Iterator<BufferData> iterator = mFlvTagCache.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().flvTagType == 8) {
                            iterator.remove();
                            mDropAudioFrameNum++;
                            audioFrameCacheNumber--;
                        }
                    }
                }
            }
        }
        updateCacheInfo();
        return dropped;
    }

    private void updateCacheInfo() {
        mRtmpMonitorHandler.onChannelAudioCachePacketNum(audioFrameCacheNumber);
        mRtmpMonitorHandler.onChannelVideoCachePacketNum(videoFrameCacheNumber, checkVideoCacheStatus(videoFrameCacheNumber));
        reportNetworkStatus();
    }

    /**
     * At most once every 2000 ms, reports and zeroes the drop counters, so each report covers the
     * drops since the previous one.
     */
    private void reportNetworkStatus() {
        long curTime = SystemClock.elapsedRealtime();
        if (curTime - mLastNetworkReportedTime > UPLOAD_NETWORK_REPORT_INTERVAL_IN_MS) {
            mRtmpMonitorHandler.onChannelAudioDropedFrameNum((int) mDropAudioFrameNum);
            mRtmpMonitorHandler.onChannelVideoDroppedFrameNum((int) mDropVideoFrameNum);
            mLastNetworkReportedTime = curTime;
            mDropAudioFrameNum = 0;
            mDropVideoFrameNum = 0;
        }
    }

    /**
     * Maps the queued video count to a level: over 150 gives 3 and may raise a weak-network event,
     * over 100 gives 2, over 50 gives 1, and anything else gives 0. For example, 120 gives 2.
     */
    private int checkVideoCacheStatus(int cacheNumber) {
        if (cacheNumber > 150) {
            notifyWeakNetEvent();
            return 3;
        }
        if (cacheNumber > 100) {
            return 2;
        }
        if (cacheNumber > 50) {
            return 1;
        }
        return 0;
    }

    /**
     * Under drop strategy 2, removes whole GOPs that FrameDropManager marks through isDropGop, and
     * returns whether any video was dropped. A GOP is removed only once the key frame that ends it
     * is seen. So the tags before the first key frame after the head, and the GOP after the last
     * queued key frame, are never dropped.
     */
    public boolean removeExpireFramesByGop(long cacheDuration) {
        if (frameDropManager.getCurrentDropStrategy() != 2) {
            return false;
        }
        int videoDropped;
        int audioDropped;
        synchronized (this) {
            if (frameDropManager.getCurrentDropStrategy() != 2) {
                return false;
            }
            if (mFlvTagCache.isEmpty()) {
                return false;
            }
            LinkedList<BufferData> videoList = new LinkedList<>();
            LinkedList<BufferData> audioList = new LinkedList<>();
            int gopStart;
            // The search starts from index 1, so the head tag never starts a dropped GOP. gopStart
            // lands on the first key frame after the head, or on the queue size if there is none.
            for (gopStart = 1; gopStart < mFlvTagCache.size() && !mFlvTagCache.get(gopStart).isKeyFrame; gopStart++) {}
            int index = gopStart + 1;
            int[] dropGopState = {0};
            // Example with key frames at 0, 30, 60 and 90 in 100 tags: gopStart is 30, and at 60
            // isDropGop says yes, so 30 to 59 go. gopStart becomes 60; at 90 it says no, gopStart
            // moves to 90 and the scan ends, keeping 60 to 99.
            while (index < mFlvTagCache.size()) {
                // 找到下一个需要整GOP丢弃的关键帧
                while (index < mFlvTagCache.size()) {
                    if (mFlvTagCache.get(index).isKeyFrame) {
                        if (frameDropManager.isDropGop(cacheDuration, dropGopState)) {
                            break;
                        }
                        gopStart = index;
                    }
                    index++;
                }
                if (index >= mFlvTagCache.size()) {
                    break;
                }
                // Frames are collected rather than removed, so indices stay valid during the scan;
                // removeAll runs once at the end.
                for (int j = gopStart; j < index; j++) {
                    BufferData data = mFlvTagCache.get(j);
                    if (data.flvTagType == 9) {
                        if (!disableSeiDropFix && data.seiData != null) {
                            mDropSeiCache.write(data.seiData);
                            data.seiData = null;
                        }
                        videoList.add(data);
                    } else {
                        audioList.add(data);
                    }
                }
                gopStart = index;
                index = index + 1;
            }
            videoDropped = videoList.size();
            audioDropped = audioList.size();
            // Counters change by what was collected, under the same monitor that the removal uses.
            videoFrameCacheNumber -= videoDropped;
            audioFrameCacheNumber -= audioDropped;
            mDropVideoFrameNum += videoDropped;
            mTotalVideoFrameOfDropped += videoDropped;
            mDropAudioFrameNum += audioDropped;
            mFlvTagCache.removeAll(videoList);
            mFlvTagCache.removeAll(audioList);
            videoList.clear();
            audioList.clear();
        }
        Logger.debug(TAG, "removeExpireFramesByGop video:" + videoDropped + " audio:" + audioDropped);
        updateCacheInfo();
        return videoDropped > 0;
    }

    /**
     * Walks complete GOPs not yet examined and collects the frames FrameDropManager rates as
     * droppable by priority, plus a tail count taken from the end of each GOP. Returns whether any
     * video was dropped, and does nothing with drop strategy 0.
     */
    public boolean removeExpireFramesByPriority() {
        if (frameDropManager.getCurrentDropStrategy() == 0) {
            return false;
        }
        int videoDropped;
        int audioDropped;
        synchronized (this) {
            if (mFlvTagCache.isEmpty()) {
                return false;
            }
            int gopStart;
            // Skips frames already covered by an earlier pass, meaning those with dts up to the
            // key frame that closed the last examined GOP.
            for (gopStart = 0; gopStart < mFlvTagCache.size() && mFlvTagCache.get(gopStart).dts <= handledFrameDts; gopStart++) {}
            LinkedList<BufferData> videoList = new LinkedList<>();
            LinkedList<BufferData> audioList = new LinkedList<>();
            int index = gopStart + 1;
            // Each pass needs the next key frame to close the GOP; a trailing GOP without one is
            // left for a later call.
            while (index < mFlvTagCache.size()) {
                int gopEnd;
                for (gopEnd = index; gopEnd < mFlvTagCache.size(); gopEnd++) {
                    BufferData data = mFlvTagCache.get(gopEnd);
                    if (data.isKeyFrame) {
                        // Recorded before dropping, so the next call starts after this key frame.
                        handledFrameDts = data.dts;
                        break;
                    }
                }
                if (gopEnd >= mFlvTagCache.size()) {
                    break;
                }
                int tailDropCount;
                // Strategy 1 spaces drops around periods the encoder already dropped, and passes
                // that dropped count on to the tail calculation.
                if (dropBeforeEncoderStrategy == 1) {
                    int end = gopEnd - 1;
                    long droppedBeforeEncode = removeFramesConsideringDroppedBeforeEncode(gopStart, end,
                            frameDropManager.getTargetDropInterval(), videoList, audioList);
                    Logger.debug(TAG, "dropframe start:" + gopStart + " end:" + end);
                    tailDropCount = frameDropManager.getGopTailFrameDropCount(droppedBeforeEncode);
                } else {
                    for (int j = gopStart; j < gopEnd; j++) {
                        BufferData data = mFlvTagCache.get(j);
                        if (data.flvTagType == 9) {
                            if (frameDropManager.isDropFrameByPriority(data.priority, data.dts)) {
                                Logger.debug(TAG, "dropframe priority:" + data.priority + " size:" + mFlvTagCache.size() + " gop:" + gopEnd);
                                if (!disableSeiDropFix && data.seiData != null) {
                                    mDropSeiCache.write(data.seiData);
                                    data.seiData = null;
                                }
                                videoList.add(data);
                            }
                        } else if (frameDropManager.getCurrentDropStrategy() == 2) {
                            audioList.add(data);
                        }
                    }
                    tailDropCount = frameDropManager.getGopTailFrameDropCount();
                }
                // 从GOP尾部往前继续丢帧
                long lastDropDts = 0L;
                boolean hasTailDrop = false;
                // Tail dropping walks backward from the frame before the closing key frame, so
                // frames nearest the next GOP go first. Frames already collected are not added
                // twice, but they still use up the count.
                for (int j = gopEnd - 1; tailDropCount > 0 && !mFlvTagCache.isEmpty() && j >= gopStart; j--) {
                    BufferData data = mFlvTagCache.get(j);
                    if (data.flvTagType == 9 && frameDropManager.isDropFrameInTail(data.priority, data.dts)) {
                        if (!hasTailDrop) {
                            lastDropDts = data.dts;
                            hasTailDrop = true;
                        }
                        Logger.debug(TAG, "dropframe in tail priority:" + data.priority + " dts:" + data.dts + " size:" + mFlvTagCache.size());
                        if (!videoList.contains(data)) {
                            if (!disableSeiDropFix && data.seiData != null) {
                                mDropSeiCache.write(data.seiData);
                                data.seiData = null;
                            }
                            videoList.add(data);
                        }
                        tailDropCount--;
                    }
                }
                // The newest tail-dropped dts goes to the manager only when a tail drop happened.
                if (lastDropDts > 0L) {
                    frameDropManager.setLastDropFrameDts(lastDropDts);
                }
                frameDropManager.smoothDivideDiffIntoFuture();
                // The closing key frame becomes the start of the next GOP.
                index = gopEnd + 1;
                gopStart = gopEnd;
            }
            videoDropped = videoList.size();
            audioDropped = audioList.size();
            videoFrameCacheNumber -= videoDropped;
            audioFrameCacheNumber -= audioDropped;
            mDropVideoFrameNum += videoDropped;
            mTotalVideoFrameOfDropped += videoDropped;
            mDropAudioFrameNum += audioDropped;
            mFlvTagCache.removeAll(videoList);
            mFlvTagCache.removeAll(audioList);
            videoList.clear();
            audioList.clear();
        }
        Logger.debug(TAG, "removeExpireFramesByPriority video:" + videoDropped + " audio:" + audioDropped);
        updateCacheInfo();
        return videoDropped > 0;
    }

    /**
     * 在[start, end]范围内按优先级丢帧，同时跳过编码前已丢弃的区间，返回编码前已丢弃的帧数
     */
    public long removeFramesConsideringDroppedBeforeEncode(int start, int end, long interval, List<BufferData> videoList,
            List<BufferData> audioList) {
        // Both bounds must index the cache and start must not pass end; otherwise 0 is returned.
        // The range is walked in windows of interval dts units. Where a video frame's dts opens a
        // period in droppedPeriodsBeforeEncode, that period is skipped and its count added.
        // Otherwise one frame is dropped by priority ahead of the next period, or frames are
        // dropped across a window that has none. The map exists here because the only caller runs
        // with dropBeforeEncoderStrategy 1.
        if (start <= end && end < mFlvTagCache.size()) {
            long curDts = mFlvTagCache.get(start).dts;
            long endDts = mFlvTagCache.get(end).dts;
            long periodEndDts = curDts;
            long periodStartDts = periodEndDts;
            BufferData frame = null;
            long droppedBeforeEncode = 0L;
            int cursor = start;
            // Each round first moves start to the first video frame at or after curDts. When that
            // frame sits at or past end, or no such frame exists, the walk ends.
            do {
                int scanIndex = start;
                while (scanIndex <= end) {
                    frame = mFlvTagCache.get(scanIndex);
                    if (frame.flvTagType == 9 && frame.dts >= curDts) {
                        curDts = frame.dts;
                        start = scanIndex;
                        cursor = start;
                        break;
                    }
                    scanIndex++;
                }
                if (scanIndex >= end) {
                    return droppedBeforeEncode;
                }
                // First window, from curDts up to interval later and capped at endDts. For
                // example, curDts 1000, interval 200 and endDts 1500 give a limit of 1200.
                long windowLimit = Math.min(endDts, curDts + interval);
                long probeDts = curDts;
                boolean found = false;
                while (probeDts <= windowLimit) {
                    if (frame.flvTagType == 9) {
                        // Periods are looked up by exact dts, the same key
                        // updateDroppedVideoPeriodBeforeEncode stored them under.
                        DropPeriodsInfo info = droppedPeriodsBeforeEncode.get(probeDts);
                        if (info != null) {
                            periodEndDts = info.mEndDts;
                            droppedBeforeEncode += info.mDropInPeriod;
                            found = true;
                            break;
                        }
                    }
                    if (++cursor > end) {
                        return droppedBeforeEncode;
                    }
                    frame = mFlvTagCache.get(cursor);
                    probeDts = frame.dts;
                }
                // No period starts in the first window, so the next window is probed, starting at
                // the frame where the first probe stopped.
                if (!found) {
                    if (curDts > endDts) {
                        return droppedBeforeEncode;
                    }
                    long nextDts = mFlvTagCache.get(cursor).dts;
                    if (nextDts > endDts) {
                        return droppedBeforeEncode;
                    }
                    long windowEnd = nextDts + interval;
                    long nextWindowLimit = Math.min(endDts, windowEnd);
                    int probeIndex = cursor;
                    while (nextDts <= nextWindowLimit) {
                        if (frame.flvTagType == 9) {
                            DropPeriodsInfo info = droppedPeriodsBeforeEncode.get(nextDts);
                            if (info != null) {
                                periodEndDts = info.mEndDts;
                                droppedBeforeEncode += info.mDropInPeriod;
                                periodStartDts = nextDts;
                                found = true;
                                break;
                            }
                        }
                        probeIndex++;
                        if (probeIndex > end) {
                            break;
                        }
                        frame = mFlvTagCache.get(probeIndex);
                        nextDts = frame.dts;
                    }
                    if (found) {
                        // A period was found ahead, so at least interval is kept before its start.
                        // The code searches back for a video frame at or before periodStart minus
                        // interval, then drops the first droppable frame from there toward start.
                        // For example, a period at 1400 with interval 200 looks for a frame at or
                        // before 1200.
                        long keepBeforeDts = periodStartDts - interval;
                        for (; probeIndex >= cursor; probeIndex--) {
                            frame = mFlvTagCache.get(probeIndex);
                            if (frame.flvTagType == 9 && frame.dts <= keepBeforeDts) {
                                cursor = probeIndex;
                                break;
                            }
                        }
                        for (; cursor >= start; cursor--) {
                            frame = mFlvTagCache.get(cursor);
                            if (frame.flvTagType == 9) {
                                if (frameDropManager.isDropFrameByPriority(frame.priority, frame.dts)) {
                                    Logger.debug(TAG, "dropframe1 priority:" + frame.priority + " size:" + mFlvTagCache.size());
                                    if (!disableSeiDropFix && frame.seiData != null) {
                                        mDropSeiCache.write(frame.seiData);
                                        frame.seiData = null;
                                    }
                                    videoList.add(frame);
                                    break;
                                }
                            } else if (frameDropManager.getCurrentDropStrategy() == 2) {
                                audioList.add(frame);
                            }
                        }
                        // The walk resumes after the encoder-dropped period.
                        curDts = periodEndDts;
                        cursor = probeIndex;
                    } else {
                        // No period is in reach, so frames are dropped by priority across the
                        // window up to windowEnd or endDts. curDts moves to the last dropped frame
                        // or to the first frame outside the window.
                        for (int j = start; j <= end; j++) {
                            frame = mFlvTagCache.get(j);
                            long frameDts = frame.dts;
                            if (frameDts > windowEnd || frameDts >= endDts) {
                                curDts = frameDts;
                                break;
                            }
                            if (frame.flvTagType == 9) {
                                if (frameDropManager.isDropFrameByPriority(frame.priority, frameDts)) {
                                    Logger.debug(TAG, "dropframe2 priority:" + frame.priority + " size:" + mFlvTagCache.size());
                                    if (!disableSeiDropFix && frame.seiData != null) {
                                        mDropSeiCache.write(frame.seiData);
                                        frame.seiData = null;
                                    }
                                    videoList.add(frame);
                                    curDts = frame.dts;
                                }
                            } else if (frameDropManager.getCurrentDropStrategy() == 2) {
                                audioList.add(frame);
                            }
                        }
                        cursor = probeIndex;
                    }
                } else {
                    // A period opens in the first window: skip straight past it.
                    curDts = periodEndDts;
                    periodStartDts = probeDts;
                }
            } while (curDts <= endDts);
            return droppedBeforeEncode;
        }
        return 0L;
    }

    /**
     * Records that the encoder dropped dropCount frames between preDts and curDts, keyed by
     * preDts. The call is ignored unless strategy 1 is active; empty or reversed spans are only
     * logged.
     */
    public void updateDroppedVideoPeriodBeforeEncode(long preDts, long curDts, long dropCount) {
        if (dropBeforeEncoderStrategy == 1 && droppedPeriodsBeforeEncode != null) {
            if (curDts > preDts) {
                droppedPeriodsBeforeEncode.put(preDts, new DropPeriodsInfo(curDts, dropCount));
            } else {
                Logger.debug(TAG, "updateDroppedVideoPeriodBeforeEncode warning, pre dts:" + preDts + " cur dts:" + curDts);
            }
        }
    }

    /**
     * Resets all rate accumulators and totals, and sets mInvalidTime to the current time.
     */
    private void initCountAndTime() {
        mAudioDataLength = 0;
        mAudioFrameCount = 0;
        mAudioLastTimeMillis = 0;
        mAudioUploadBandwidthInKBps = 0;

        mVideoEncodedLength = 0;
        mLastEncodedBitrateReportedTime = 0;
        mVideoEncodedBitrateInKBps = 0;

        videoFrameCount = 0;
        videoDataLength = 0;
        mLastBWReportedTime = 0;
        mVideoUploadBindwidthInKBps = 0;
        mUploadFps = 0;
        mLastFpsReportedTime = 0;

        mTotalVideoFrameOfEncoded = 0;
        mTotalAudioFrameOfEncoded = 0;
        mTotalVideoFrameOfDropped = 0;
        mInvalidTime = SystemClock.elapsedRealtime();

        // All report clocks share one timestamp, so every window starts together.
        mAudioLastTimeMillis = mLastFpsReportedTime = mLastBWReportedTime
                = mLastNetworkReportedTime = mLastGopSizeReportedTime
                = mLastNetworkReportedTimeBeforeEncode = mLastEncodedBitrateReportedTime
                = SystemClock.elapsedRealtime();
    }

    /**
     * Used when disableNewGopSizeCalculate is set. At most once every 2000 ms, a key frame reports
     * the number of frames encoded since the last base point. For example, a point of 120 with a
     * total of 180 gives 60.
     */
    private void calVideoGopSize(byte[] data, int codecType) {
        long curTime = SystemClock.elapsedRealtime();
        if (curTime - mLastGopSizeReportedTime >= SSP_GOP_SIZE_REPORT_TIME) {
            // H.265 key types are 19, 20 and 32. Any codec other than 1 is parsed as H.264, where
            // type 5 counts.
            if (codecType == 1) {
                int naluType = NALUUtil.getH265NaluType(data);
                if (naluType == 19 || naluType == 20 || naluType == 32) {
                    int gopSize = mTotalVideoFrameOfEncoded - mVideoIFramePoint;
                    mVideoIFramePoint = mTotalVideoFrameOfEncoded;
                    if (gopSize > 0) {
                        mRtmpMonitorHandler.onChannelVideoGopSize(gopSize);
                    }
                    mLastGopSizeReportedTime = curTime;
                }
            } else if (NALUUtil.getH264NaluType(data) == 5) {
                int gopSize = mTotalVideoFrameOfEncoded - mVideoIFramePoint;
                mVideoIFramePoint = mTotalVideoFrameOfEncoded;
                if (gopSize > 0) {
                    mRtmpMonitorHandler.onChannelVideoGopSize(gopSize);
                }
                mLastGopSizeReportedTime = curTime;
            }
        }
    }

    /**
     * Rate is bytes per ms over at least mReportInterval ms, reported as bits per second by
     * multiplying by 1000 and then by 8. For example, 32000 bytes in 2000 ms is 16 bytes per ms,
     * reported as 128000.
     */
    private void calcAudioBitrateNew(int size, long dts) {
        mAudioDataLength += size;
        // The first window starts at the first audio frame sent after initCountAndTime.
        if (mAudioFrameCount == 0) {
            mAudioLastTimeMillis = SystemClock.elapsedRealtime();
        }
        mAudioFrameCount++;
        long curTime = SystemClock.elapsedRealtime();
        long duration = curTime - mAudioLastTimeMillis;
        if (duration >= mReportInterval) {
            mAudioUploadBandwidthInKBps = (double) mAudioDataLength / duration;
            mRtmpMonitorHandler.onChannelAudioBitrateChanged(mAudioUploadBandwidthInKBps * 1000 * 8);
            mAudioLastTimeMillis = curTime;
            mAudioDataLength = 0;
        }
    }

    /**
     * Encoder-side counterpart. Bitrate is bytes per ms times 8000 and fps is frames times 1000
     * divided by the elapsed ms, each computed once per mReportInterval. For example, 60 frames in
     * 2000 ms give 30 fps.
     */
    private void calcVideoEncodedFpsAndBitrate(int size, long pts, long dts) {
        mVideoEncodedLength += size;
        long curTime = SystemClock.elapsedRealtime();
        if (mTotalVideoFrameOfEncoded == 0) {
            mLastEncodedBitrateReportedTime = SystemClock.elapsedRealtime();
            mLastEncodedFpsTime = SystemClock.elapsedRealtime();
        }
        mVideoFramesOfEncoded++;
        mTotalVideoFrameOfEncoded++;
        long bitrateDuration = curTime - mLastEncodedBitrateReportedTime;
        if (bitrateDuration >= mReportInterval) {
            // With positive pts and dts, the list gains the previous and current pairs and is
            // flushed to tracking as a semicolon-joined string.
            if (pts > 0 && dts > 0) {
                mPtsDtsPairArray.add(mLastReportVideoPts);
                mPtsDtsPairArray.add(mLastReportVideoDts);
                mPtsDtsPairArray.add(pts);
                mPtsDtsPairArray.add(dts);
                StringBuilder builder = new StringBuilder();
                for (int j = 0; j < mPtsDtsPairArray.size(); j++) {
                    builder.append(mPtsDtsPairArray.get(j));
                    if (j < mPtsDtsPairArray.size() - 1) {
                        builder.append(";");
                    }
                }
                mVideoTrackingDataHelper.setPtsPairMsg(builder.toString());
                mPtsDtsPairArray.clear();
            }
            mVideoEncodedBitrateInKBps = (double) mVideoEncodedLength / bitrateDuration;
            if (mRtmpMonitorHandler != null) {
                mRtmpMonitorHandler.onChannelVideoEncodedBitrateChanged(mVideoEncodedBitrateInKBps * 1000 * 8);
            }
            mLastEncodedBitrateReportedTime = curTime;
            mVideoEncodedLength = 0;
        }
        long fpsDuration = curTime - mLastEncodedFpsTime;
        if (fpsDuration >= mReportInterval) {
            // SZNetworkChecker judges the drop level from the cumulative dropped and encoded
            // totals.
            if (mNetworkChecker != null
                    && mNetworkChecker.checkByDropInfo(mTotalVideoFrameOfDropped, mTotalVideoFrameOfEncoded)) {
                if (mRtmpMonitorHandler != null) {
                    mRtmpMonitorHandler.onChannelNetworkPoor();
                }
            }
            mEncodedFps = mVideoFramesOfEncoded * 1000.0 / fpsDuration;
            if (mRtmpMonitorHandler != null) {
                mRtmpMonitorHandler.onChannelVideoEncodeFpsChanged(mEncodedFps);
            }
            mVideoFramesOfEncoded = 0;
            mLastEncodedFpsTime = curTime;
            // The low-rate warning waits until more than 500 frames have been encoded, then fires
            // for every window below 10 fps.
            if (mTotalVideoFrameOfEncoded > SSP_INVALID_ENCODER_NUMBER && mEncodedFps < SSP_SOFTWARE_MIN_ENCODER_FRAME_RATE) {
                mRtmpMonitorHandler.onChannelVideoEncoderFrameRateLow(mEncodedFps);
            }
        }
    }

    /**
     * Send-side rates for video written by the worker. They are computed the same way over
     * mReportInterval windows and reported as bits per second and frames per second.
     */
    private void calcVideoFpsAndBitrateNew(int size, long dts) {
        videoDataLength += size;
        if (mTotalVideoFrameOfEncoded == 0) {
            mLastBWReportedTime = SystemClock.elapsedRealtime();
            mLastFpsReportedTime = SystemClock.elapsedRealtime();
        }
        long curTime = SystemClock.elapsedRealtime();
        long bwDuration = curTime - mLastBWReportedTime;
        if (bwDuration >= mReportInterval) {
            mVideoUploadBindwidthInKBps = (double) videoDataLength / bwDuration;
            mRtmpMonitorHandler.onChannelVideoBitrateChanged(mVideoUploadBindwidthInKBps * 1000 * 8);
            mLastBWReportedTime = curTime;
            videoDataLength = 0;
        }
        int frames = ++videoFrameCount;
        long fpsDuration = curTime - mLastFpsReportedTime;
        if (fpsDuration >= mReportInterval) {
            mUploadFps = frames * 1000.0 / fpsDuration;
            mRtmpMonitorHandler.onChannelVideoSendFpsChanged(mUploadFps);
            videoFrameCount = 0;
            mLastFpsReportedTime = curTime;
        }
    }

    /**
     * About once per second, asks the muxer for SRT statistics and passes them to tracking; the
     * first call only starts the clock. Errors are swallowed, so publishVideoData carries on.
     */
    private void collectSrtInfo() {
        try {
            long curTime = SystemClock.elapsedRealtime();
            if (mLastCollectSrtTime == 0L) {
                mLastCollectSrtTime = curTime;
            }
            if (curTime - mLastCollectSrtTime >= 1000) {
                if (mFlvMuxer != null && mFlvMuxer.requestSrtStatistic()) {
                    mVideoTrackingDataHelper.setSrtStatistic(mFlvMuxer.getSrtTrackingStatistics());
                }
                mLastCollectSrtTime = curTime;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Heartbeat every mReportPushingInterval ms, 10000 by default, carrying the URL, codec, CDN id
     * and server IP. The first call only starts the clock.
     */
    private void handlePushingReport() {
        if (!mEnableReportPushing) {
            return;
        }
        long curTime = SystemClock.elapsedRealtime();
        if (mLastReportPushingTime == 0L) {
            mLastReportPushingTime = curTime;
        }
        if (curTime - mLastReportPushingTime >= mReportPushingInterval) {
            mLastReportPushingTime = curTime;
            if (mRtmpMonitorHandler != null) {
                Bundle bundle = new Bundle();
                bundle.putString("ORIGIN_PUSH_URL", mUrl);
                SSZVideoConfig videoConfig = mVideoConfig;
                bundle.putString("VIDEO_ENCODER_TYPE", (videoConfig != null && videoConfig.codec != 0) ? "H265" : "H264");
                bundle.putString("PUSH_CDNID", extractCDNInfoFromUrl(mUrl));
                bundle.putString("PUSH_SERVER_IP", mFlvMuxer != null ? mFlvMuxer.getServerIp() : "0.0.0.0");
                mRtmpMonitorHandler.onChannelPushing(bundle);
            }
        }
    }

    /**
     * Runs only with the new strategy and a video config, at most once every 2000 ms. Weak network
     * is reported when drop-before-encode is on, or when statisticNetwork has flagged weakNet. The
     * clock moves even if nothing is reported.
     */
    private void notifyWeakNetEvent() {
        if (mEnableNewStrategy) {
            if (mRtmpMonitorHandler != null && mVideoConfig != null) {
                long curTime = SystemClock.elapsedRealtime();
                if (curTime - mLastNetworkReportedTimeBeforeEncode > UPLOAD_NETWORK_REPORT_INTERVAL_IN_MS) {
                    if (mVideoConfig.enableDropBeforeEncode) {
                        Logger.debug(TAG, "notifyWeakNetEvent with drop before encode");
                        mRtmpMonitorHandler.onChannelNetworkWeak();
                    } else if(weakNet.get()){
                        Logger.debug(TAG, "notifyWeakNetEvent with net loss");
                        mRtmpMonitorHandler.onChannelNetworkWeak();
                    }
                    mLastNetworkReportedTimeBeforeEncode = curTime;
                }
            }
        }
    }

    /**
     * Wraps one encoded video unit as tag type 9 with cts pts − dts, a key-frame flag from the
     * parsed NALU type and at most one attached SEI, then updates GOP-size reporting. With pause
     * (type 1), key frames take a pause SEI and other frames take one every
     * mSendPauseLiveSeiInterval frames, falling back to a regular SEI. Otherwise regular SEI go
     * only to ordinary slice types.
     */
    private BufferData generateBufferWithSeiIfNeed(byte[] array, int offset, int size, long pts, long dts, int codecType, int type, int sourceType, String effectData, long capturedTime, long encodedTime) {
        SeiData sei = null ;
        BufferData bufferData = null;

        if (codecType == 1) {
            // h265
            int naluType_h265 = NALUUtil.getH265NaluType(array);
            boolean isKeyFrame = checkKeyFrame(naluType_h265, codecType);
            if (type == 1) {
                if (naluType_h265 == 19 || naluType_h265 == 20) {
                    sei = getPauseSeiDataV2();
                    if (sei != null) {
                        bufferData = new BufferData(array, offset, size, dts, pts - dts, 9, codecType, type, sourceType, sei, isKeyFrame, effectData, capturedTime, encodedTime);
                    } else {
                        bufferData = new BufferData(array, offset, size, dts, pts - dts, 9, codecType, type, sourceType, null, isKeyFrame, effectData, capturedTime, encodedTime);
                    }
                } else {
                    // Example with interval 10: the 10th pause frame polls the pause queue. A
                    // sourceType 1 or 2 SEI restarts the count; otherwise a regular SEI is used
                    // and the next frame tries again.
                    sendFrameCounts++;
                    if(sendFrameCounts >= mSendPauseLiveSeiInterval){
                        sei = getPauseSeiDataV2();
                        if (sei != null && (sei.sourceType == 1 || sei.sourceType == 2)) {
                            sendFrameCounts = 0;
                            bufferData = new BufferData(array, offset, size, dts, pts - dts, 9, codecType, type, sourceType, sei, isKeyFrame, effectData, capturedTime, encodedTime);
                        } else{
                            sei = getSeiDataV2();
                            if (sei != null) {
                                bufferData = new BufferData(array, offset, size, dts, pts - dts, 9, codecType, type, sourceType, sei, isKeyFrame, effectData, capturedTime, encodedTime);
                            } else {
                                bufferData = new BufferData(array, offset, size, dts, pts - dts, 9, codecType, type, sourceType, null, isKeyFrame, effectData, capturedTime, encodedTime);
                            }
                        }
                    } else{
                        sei = getSeiDataV2();
                        if (sei != null) {
                            bufferData = new BufferData(array, offset, size, dts, pts - dts, 9, codecType, type, sourceType, sei, isKeyFrame, effectData, capturedTime, encodedTime);
                        } else {
                            bufferData = new BufferData(array, offset, size, dts, pts - dts, 9, codecType, type, sourceType, null, isKeyFrame, effectData, capturedTime, encodedTime);
                        }
                    }
                }
            } else {
                //连续帧
                //过滤SEI NALU 的类型
                if ((naluType_h265 > 0 && naluType_h265 < 19) || (naluType_h265 > 23 && naluType_h265 < 32)) {
                    sei = getSeiDataV2();
                    if (sei != null) {
                        Logger.debug(TAG, "generate h265 frame nalu:" + naluType_h265 + ", seiData:" + new String(sei.byteBuffer) + ", type:" + sei.sourceType+ ", dts:" + dts);
                        bufferData = new BufferData(array, offset, size, dts, pts - dts, 9, codecType, type, sourceType, sei, isKeyFrame, effectData, capturedTime, encodedTime);
                    } else {
                        bufferData = new BufferData(array, offset, size, dts, pts - dts, 9, codecType, type, sourceType, null, isKeyFrame, effectData, capturedTime, encodedTime);
                    }
                } else {
                    bufferData = new BufferData(array, offset, size, dts, pts - dts, 9, codecType, type, sourceType, null, isKeyFrame, effectData, capturedTime, encodedTime);
                }
            }
            bufferData.parsedNaluType = naluType_h265;
        } else if (codecType == 0) {
            final int ret = NALUUtil.getH264NaluType(array);
            boolean isKeyFrame = checkKeyFrame(ret, codecType);
            if (type == 1) {
                if (ret == 5) {
                    sei = getPauseSeiDataV2();
                    if (sei != null) {
                        bufferData = new BufferData(array, offset, size, dts, pts - dts, 9, codecType, type, sourceType, sei, isKeyFrame, effectData, capturedTime, encodedTime);
                    } else {
                        bufferData = new BufferData(array, offset, size, dts, pts - dts, 9, codecType, type, sourceType, null, isKeyFrame, effectData, capturedTime, encodedTime);
                    }
                } else {
                    //记录补帧的帧数
                    sendFrameCounts++;
                    if(sendFrameCounts >= mSendPauseLiveSeiInterval){
                        sei = getPauseSeiDataV2();
                        // H.264 accepts only sourceType 1 here, where H.265 also accepts 2.
                        if (sei != null && sei.sourceType == 1) {
                            sendFrameCounts = 0;
                            bufferData = new BufferData(array, offset, size, dts, pts - dts, 9, codecType, type, sourceType, sei, isKeyFrame, effectData, capturedTime, encodedTime);
                        } else{
                            sei = getSeiDataV2();
                            if (sei != null) {
                                bufferData = new BufferData(array, offset, size, dts, pts - dts, 9, codecType, type, sourceType, sei, isKeyFrame, effectData, capturedTime, encodedTime);
                            } else {
                                bufferData = new BufferData(array, offset, size, dts, pts - dts, 9, codecType, type, sourceType, null, isKeyFrame, effectData, capturedTime, encodedTime);
                            }
                        }
                    } else{
                        sei = getSeiDataV2();
                        if (sei != null) {
                            bufferData = new BufferData(array, offset, size, dts, pts - dts, 9, codecType, type, sourceType, sei, isKeyFrame, effectData, capturedTime, encodedTime);
                        } else {
                            bufferData = new BufferData(array, offset, size, dts, pts - dts, 9, codecType, type, sourceType, null, isKeyFrame, effectData, capturedTime, encodedTime);
                        }
                    }
                }
            } else {
                // 过滤SEI NALU 的类型
                if (ret == 1) {//NonIDR
                    sei = getSeiDataV2();
                    if (sei != null) {
                         Logger.debug(TAG, "generate h264 frame nalu:" + ret + ", seiData:" + new String(sei.byteBuffer) + ", type:" + sei.sourceType+ ", dts:" + dts);
                        bufferData = new BufferData(array, offset, size, dts, pts - dts, 9, codecType, type, sourceType, sei, isKeyFrame, effectData, capturedTime, encodedTime);
                    } else {
                        bufferData = new BufferData(array, offset, size, dts, pts - dts, 9, codecType, type, sourceType, null, isKeyFrame, effectData, capturedTime, encodedTime);
                    }
                } else {
                    bufferData = new BufferData(array, offset, size, dts, pts - dts, 9, codecType, type, sourceType, null, isKeyFrame, effectData, capturedTime, encodedTime);
                }
            }
            bufferData.parsedNaluType = ret;
        } else {
            bufferData = null;
        }

        // Strategy 3 takes the GOP size from the dts spacing between counted key frames, divided
        // by 1000 and rounded. For example, key frames at 10000 and 12000 report 2. Only
        // increasing dts are counted, and the first counted key frame only sets the base.
        if (3 == gopCalStrategy) {
            if (bufferData.isKeyFrame && bufferData.naluType == 0) {
                if (bufferData.dts > mLastKeyFrameDts) {
                    videoEncodedKeyFrameCnt++;
                    if (videoEncodedKeyFrameCnt >= 2) {
                        int videoGopSize = Math.round((bufferData.dts - mLastKeyFrameDts) / 1000f);
                        if (videoGopSize >= 0) {
                            mRtmpMonitorHandler.onChannelVideoGopSize(videoGopSize);
                        }

                    }
                    mLastKeyFrameDts = bufferData.dts;
                    mVideoIFramePoint = mTotalVideoFrameOfEncoded;
                }
            }
        } else {
            // Otherwise the size is the number of frames encoded since the last key frame,
            // reported only when above 10.
            if (!disableNewGopSizeCalculate) {
                if (bufferData.isKeyFrame && bufferData.naluType == 0) {
                    int gopSize = mTotalVideoFrameOfEncoded - mVideoIFramePoint;
                    mVideoIFramePoint = mTotalVideoFrameOfEncoded;
                    if (gopSize > 10) {
                        mRtmpMonitorHandler.onChannelVideoGopSize(gopSize);
                    }
                }
            }
        }

        return bufferData;
    }

    /**
     * Prefixes a fixed marker to the effect string and wraps its UTF-8 bytes as SEI for the given
     * codec through SSZVideoUtil.encodeSei.
     */
    private byte[] generateEffectSeiData(int codecType, String effectData) {
        String data = "shopeelivestream" + effectData;
        byte[] seiData = data.getBytes(StandardCharsets.UTF_8);
        byte[] result = SSZVideoUtil.encodeSei(seiData, codecType, (byte) 0x05);
        return result;
    }

    /**
     * Set from enableDtsRepairFix in the network config.
     */
    private boolean mEnableDtsRepairFix = false;

    /**
     * Changes only frames with pts ≠ dts and a dts below the last one. For example, last 1000, dts
     * 990 and pts 1050 give 1010, while pts 1005 gives 1005, so dts never exceeds pts.
     */
    private long checkVideoDtsRollback(long pts, long dts) {
        if (mEnableDtsRepairFix) {
            if (pts != dts) { 
                if (dts < mLastVideoEncDts) {
                    long adjustedDts;
                    if (mLastVideoEncDts + RTMP_VIDEO_DTS_ADJUST_DIFF < pts) {
                        adjustedDts = mLastVideoEncDts + RTMP_VIDEO_DTS_ADJUST_DIFF;
                    } else {
                        adjustedDts = pts;
                    }
                    Logger.info(TAG, "dts rollback, adjust to " + adjustedDts + " ori_pts:" + pts + " ori_dts:" + dts + " last:" + mLastVideoEncDts);
                    dts = adjustedDts;
                }
            }
        }
        return dts;
    }

    /**
     * Builds a semicolon-separated record of client version, device model, OS version, codec and
     * bitrate, each behind a one-letter tag, and wraps it as SEI. Returns null if any step throws.
     */
    private byte[] generateUserSeiData(int codecType) {
        try {
            String data = "v" + SSZCommonUtils.getClientVersion() +
                    ";d" + SSZCommonUtils.getDeviceModel() +
                    ";o" + SSZCommonUtils.getSystemVersion() +
                    ";c" + codecType +
                    ";b" + mVideoBitrate;
            byte[] seiData = data.getBytes(StandardCharsets.UTF_8);
            byte[] result = SSZVideoUtil.encodeSei(seiData, codecType, (byte) 0x05);
            return result;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Oldest SEI saved from a dropped frame, or null when none is held.
     */
    private SeiData getDropSeiData() {
        return mDropSeiCache.read();
    }
    private SeiData getPauseSeiDataV2() {
        return mSeiQueueV2.poll();
    }
    private SeiData getSeiDataV2() {
        return mSeiCacheV2.poll();
    }

    /**
     * Chooses the transport from the scheme and rewrites the scheme to rtmp for the muxer. srtrtmp
     * gives 2, quicrtmp gives 3 unless QUIC push is disabled (then 0), and anything else gives 0.
     * mUrl keeps the original URL for reports.
     */
    public void url(String url) {
        mUrl = url;
        if (url.startsWith("srtrtmp://")) {
            Logger.info(TAG, "[srtrtmp] startsWith srtrtmp, srtrtmp --> rtmp");
            socketType = 2;
            mFixedUrl = url.replace("srtrtmp", "rtmp");
        } else if (url.startsWith("quicrtmp://")) {
            Logger.info(TAG, "[srtrtmp] startsWith quicrtmp, quicrtmp --> rtmp");
            socketType = mDisableQuicPush ? 0 : 3;
            mFixedUrl = url.replace("quicrtmp", "rtmp");
        } else {
            socketType = 0;
            mFixedUrl = url;
        }
    }

    /**
     * Width and height are sent to the muxer at the next open.
     */
    public void videoSize(int width, int height) {
        mWidth = width;
        mHeight = height;
        Logger.info(TAG, "set videoSize ,mWidth: " + mWidth + " ,mHeight: " + mHeight);
    }

    /**
     * 更新网络配置
     */
    public void setPusherNetworkConfig(String networkConfig){
        // A null or empty config leaves the previous one in place.
        if(networkConfig != null && !networkConfig.isEmpty()) {
            this.mTransmissionConfig = networkConfig;
            parseRtmpInternalConfig(networkConfig);
            parseActivePauseInternal(networkConfig);
            parseNetworkBusyConfig(networkConfig);
            parseSrtReportConfig(networkConfig);
            parseBlackOptConfig(networkConfig);
            Logger.debug(TAG, "[setPusherNetworkConfig] " + "TransmissionConfig: " + mTransmissionConfig);
        }
    }
    /**
     * Only replaces the stored config; the GOP frames and bitrate copied in the constructor keep
     * their values.
     */
    public void updateVideoConfig(SSZVideoConfig videoConfig){
        this.mVideoConfig = videoConfig;
    }
    
    /**
     * Empty paths are ignored; otherwise the muxer opens that file as well.
     */
    public void setFilePath(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            fileName = filePath;
            Logger.debug(TAG, "setFileName " + fileName);
            mFlvMuxer.file_open(fileName);
        }
    }

    public void closeFile() {
        Logger.debug(TAG, "file close");
        mFlvMuxer.file_close();
    }
    /**
     * Values of 5 or less are ignored.
     */
    public void setQosDropFrameThreshold(int threshold) {
        if (threshold > 5) {
            mQosDropFrameThreshold = threshold;
        }
    }

    /**
     * Window, in ms, for all bitrate and fps reports; 2000 by default.
     */
    public void setReportInterval(int interval) {
        Logger.info(TAG, "setReportInterval:" + interval);
        mReportInterval = interval;
    }


    /**
     * Reads bitrate, channel count, sample rate and AAC profile from the encoder's output format
     * and passes them to the muxer.
     */
    public void addAudioTrack(MediaFormat mediaFormat) {

        int bitrate = mediaFormat.getInteger(MediaFormat.KEY_BIT_RATE);
        int channels = mediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        int sampleRate = mediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        int profile = mediaFormat.getInteger(MediaFormat.KEY_AAC_PROFILE);

        mFlvMuxer.initAudioFormat(1, bitrate, sampleRate, channels, profile);
    }

    /**
     * Returns the muxer's status and also feeds it into the weak-network window.
     */
    public int checkRtmpNetworkWell() {
        int status = mFlvMuxer.checkRtmpNetworkWell();
        statisticNetwork(status);
        return status;
    }

    /**
     * Applies only with the new strategy, with drop-before-encode off and 0 < maxWeakSum ≤
     * weakNetSize. Once weakNetSize results are held, weakNet is set if the newest maxWeakSum are
     * all -1, then the oldest is dropped. For example, with sizes 3 and 2, results 0, -1, -1 set
     * it and a following 0 clears it.
     */
    private void statisticNetwork(int statistic) {
        if(mEnableNewStrategy){
            if (mVideoConfig != null && !mVideoConfig.enableDropBeforeEncode) {
                if (weakNetSize > 0 && maxWeakSum > 0 && maxWeakSum <= weakNetSize) {
                    mWeakNetArray.add(statistic);
                    int size = mWeakNetArray.size();
                    if (size >= weakNetSize) {
                        boolean weak = true;
                        for (int j = size-1; j >= size - maxWeakSum; j--) {
                            if (mWeakNetArray.get(j) == -1) {
                                weak = weak & true;
                            } else
                                weak = false;
                        }
                        weakNet.set(weak);
                        mWeakNetArray.remove(0);
                    }
                }
            }
        }
    }

    /**
     * Forwards the rolled-back dts and the previous dts to the monitor.
     */
    private void handleDtsBack(final long back, final long last) {
        if (mRtmpMonitorHandler != null) {
            mRtmpMonitorHandler.onChannelVideoDtsBack(back, last);
        }
    }

    @Override
    public void onBytesTransferred(int bytes) {
        if (mRtmpMonitorHandler != null) {
            mRtmpMonitorHandler.onBytesTransferred(bytes);
        }
    }

    @Override
    public void onConnected() {
        Logger.debug(TAG, "onConnected");
        if (mRtmpMonitorHandler != null) {
            Bundle bundle = new Bundle();
            bundle.putString("ORIGIN_PUSH_URL", mUrl);
            SSZVideoConfig videoConfig = mVideoConfig;
            bundle.putString("VIDEO_ENCODER_TYPE", (videoConfig != null && videoConfig.codec != 0) ? "H265" : "H264");
            bundle.putString("PUSH_CDNID", extractCDNInfoFromUrl(mUrl));
            bundle.putString("PUSH_SERVER_IP", (mFlvMuxer != null && mFlvMuxer.getServerIp() != null) ? mFlvMuxer.getServerIp() : "0.0.0.0");
            bundle.putInt("SOCKET_TYPE", socketType);
            mRtmpMonitorHandler.onChannelConnected(bundle);
        }
    }

    /**
     * In speed-test mode the server IP comes from speed-test event 2; otherwise it comes from the
     * muxer.
     */
    @Override
    public void onHandShaked() {
        Logger.debug(TAG, "onHandShaked");
        if (mRtmpMonitorHandler != null) {
            Bundle bundle = new Bundle();
            bundle.putString("ORIGIN_PUSH_URL", mUrl);
            SSZVideoConfig videoConfig = mVideoConfig;
            bundle.putString("VIDEO_ENCODER_TYPE", (videoConfig != null && videoConfig.codec != 0) ? "H265" : "H264");
            bundle.putString("PUSH_CDNID", extractCDNInfoFromUrl(mUrl));
            String serverIp;
            if (mEnableNewPreviewSpeedTest) {
                serverIp = mServerIP;
            } else {
                serverIp = mFlvMuxer != null ? mFlvMuxer.getServerIp() : "0.0.0.0";
            }
            bundle.putString("PUSH_SERVER_IP", serverIp);
            bundle.putInt("SOCKET_TYPE", socketType);
            mRtmpMonitorHandler.onChannelBeginPush("url-" + mUrl + ", width-" + mWidth + "\uff0cheight-" + mHeight, bundle);
        }
    }

    /**
     * The muxer may switch transport while connecting; the new type then appears in later reports
     * and bundles.
     */
    @Override
    public void onSocketType(int socketType) {
        if (this.socketType != socketType) {
            Logger.info(TAG, "onSocketType change " + this.socketType + " -> " + socketType);
            this.socketType = socketType;
        }
    }

    @Override
    public void onStreamOpened() {
        Logger.debug(TAG, "onStreamOpened");
    }

    /**
     * Builds the error bundle for a failure callback. With reconnect info enabled it fills
     * mConnectInfo: a non-zero error code and message from the muxer win over the passed code.
     * Time cost is the server-time difference since connect divided by 1000, and the average RTT
     * drains the sample buffer. The muxer's error code is then reset to 0.
     */
    private Bundle generateChannelErrorMsg(int errorCode) {
        if (mFlvMuxer != null) {
            mFlvMuxer.getLastError();
        }

        Bundle info = null;
        if (mConnectInfo != null) {
            int errcode = mFlvMuxer.getErrorCode();
            String errmsg = mFlvMuxer.getErrorMsg();
            String ipTemp = mFlvMuxer.getServerIp();
            String cdnID = extractCDNInfoFromUrl(mUrl);
            if (!mDisableReconnectOpt) {

                mConnectInfo.setServer_ip(ipTemp);
                mConnectInfo.setCdn(cdnID);
                String protocol = "";
                // Names match the URL schemes that url() accepts; any other socket type leaves the
                // protocol empty.
                if(socketType == 0) {
                    protocol = "rtmp";
                } else if (socketType == 2) {
                    protocol = "srtrtmp";
                } else if (socketType == 3) {
                    protocol = "quicrtmp";
                }
                mConnectInfo.setProtocol(protocol);
                mConnectInfo.setErr_code(errcode != 0 ? errcode : errorCode);
                mConnectInfo.setStart_timestamp(mStartTimestamp);
                mConnectInfo.setErr_msg(errcode == 0 ? SZRtmpResult.getName(errorCode) : errmsg); // 以错误码的为基准
                mConnectInfo.setTime_cost((SSZStatus.getCurrentServerTimestamp() - mStartTimestamp) / 1000);
                mConnectInfo.setRtt(calcAverageRtt());
            }

            try {
                info = new Bundle();
                if (!mDisableReconnectOpt) {
                    String json = JsonHelper.converter.toJson(mConnectInfo);
                    info.putString("PUSH_RECONNECT_MSG", json);
                }
                info.putInt("PUSH_RECONNECT_ERROR_CODE", errorCode);
                info.putString("PUSH_RECONNECT_ERROR_MSG", SZRtmpResult.getName(errorCode));
                info.putString("ORIGIN_PUSH_URL", mUrl);
                SSZVideoConfig videoConfig = mVideoConfig;
                String videoCodec = (videoConfig != null && videoConfig.codec != 0) ? "H265" : "H264";
                info.putString("VIDEO_ENCODER_TYPE", videoCodec);
                info.putString("PUSH_CDNID", cdnID);
                info.putString("PUSH_SERVER_IP", ipTemp);

                mFlvMuxer.setErrorCode(0);
            } catch (Throwable throwable) {
                Logger.warn(TAG, "generate connect info failed");
            }
            Logger.debug(TAG, LogMessages.format("generateChannelErrorMsg message:", info));
        }
        return info;
    }

    /**
     * Reads every stored sample, emptying the buffer, and returns the integer mean, or -1 if there
     * were none. For example, samples 40, 60 and 50 give 50.
     */
    private int calcAverageRtt() {
        int count = 0;
        int sum = 0;
        while (true) {
            Integer rtt = mRttCacheQueue.read();
            if (rtt == null) {
                return count > 0 ? sum / count : -1;
            }
            sum += rtt;
            count++;
        }
    }

    /**
     * Returns the cdnID query parameter, or an empty string when it is absent or the URL is null
     * or empty.
     */
    private static String extractCDNInfoFromUrl(String url) {
        if (url != null && !url.isEmpty()) {
            Uri uri = Uri.parse(url);
            String cdnInfo = uri.getQueryParameter("cdnID");
            if (cdnInfo != null) {
                return cdnInfo;
            }
        }
        return "";
    }
    /**
     * Each call also stores the current SRT RTT sample for the next error report's average.
     */
    public SrtNetworkStatistic getSrtNetStatus() {
        if (mRttCacheQueue != null) {
            mRttCacheQueue.write(mFlvMuxer.getSrtRttMs());
        }
        return mFlvMuxer.getSrtNetworkStatistic();
    }

    public QuicTraceStatistic getQuicTraceStat() {
        return mFlvMuxer.getQuicTraceStatistic();
    }

    /**
     * Sets key inside network.srt. If either object is missing, getJSONObject throws and the input
     * string is returned unchanged.
     */
    private String putIntIntoJson(String json, String key, int value) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject network = jsonObject.getJSONObject("network");
            if (network != null) {
                JSONObject srt = network.getJSONObject("srt");
                if (srt != null) {
                    srt.put(key, value);
                }
            }
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return json;
        }
    }

    /**
     * Returns qos_strategy.quic_config as a JSON string. It is taken from the QUIC experiment when
     * one is set and from the transmission config otherwise, and is empty when absent or
     * unparsable.
     */
    private String parseCommonConfigJson() {
        String quicConfig = "";
        try {
            String abTestConfig = SSZPushABTestUtils.getExperimentValueForKeyV2("rtmp_over_quic_android", null);
            if (abTestConfig != null) {
                JSONObject jsonObject = new JSONObject(abTestConfig);
                if (jsonObject.has("qos_strategy")) {
                    JSONObject qosStrategy = jsonObject.getJSONObject("qos_strategy");
                    if (qosStrategy != null && qosStrategy.has("quic_config")) {
                        JSONObject quic = qosStrategy.getJSONObject("quic_config");
                        if (quic != null) {
                            quicConfig = quic.toString();
                        }
                    }
                }
            } else if (mTransmissionConfig != null && !mTransmissionConfig.isEmpty()) {
                JSONObject jsonObject = new JSONObject(mTransmissionConfig);
                if (jsonObject.has("qos_strategy")) {
                    JSONObject qosStrategy = jsonObject.getJSONObject("qos_strategy");
                    if (qosStrategy != null && qosStrategy.has("quic_config")) {
                        JSONObject quic = qosStrategy.getJSONObject("quic_config");
                        if (quic != null) {
                            quicConfig = quic.toString();
                        }
                    }
                }
            }
            Logger.debug(TAG, "parseCommonConfigJson config:" + quicConfig);
        } catch (Throwable ex) {
            Logger.error(TAG, "parseCommonConfigJson failed " + ex);
        }
        return quicConfig;
    }


    /**
     * Only a config that has a reportsrt object changes mDisableDetailReport; without one,
     * getJSONObject throws and the value stays.
     */
    private void parseSrtReportConfig(String networkConfig) {
        if (!TextUtils.isEmpty(networkConfig)) {
            try {
                JSONObject jsonObject = new JSONObject(networkConfig);
                JSONObject reportsrt = jsonObject.getJSONObject("reportsrt");
                if(reportsrt != null) {
                    mDisableDetailReport = reportsrt.optBoolean("disableDetailReport", true);
                }

            } catch (Throwable ex) {
                Logger.warn(TAG, "parseSrtReportConfig failed "+ex);
            }
        }
    }

    /**
     * Defaults when the section exists but keys are missing: disabled, interval 30 and threshold
     * 100.
     */
    private void parseBlackOptConfig(String networkConfig) {
        if (!TextUtils.isEmpty(networkConfig)) {
            try {
                JSONObject jsonObject = new JSONObject(networkConfig);
                if (jsonObject.has("blackOpt")) {
                    JSONObject blackOpt = jsonObject.getJSONObject("blackOpt");
                    mEnableBlackOpt = blackOpt.optBoolean("enable", false);
                    mDropFrameInterval = blackOpt.optInt("interval", 30);
                    mDropFrameSizeLimit = blackOpt.optInt("threshold", 100);
                    Logger.info(TAG, "parseBlackOptConfig enable:"+ mEnableBlackOpt+" interval:"+mDropFrameInterval+" limit:"+mDropFrameSizeLimit);
                }
            } catch (Throwable ex) {
                Logger.warn(TAG, "parsePushConfig error, error=" + ex);
            }
        }
    }


    /**
     * Creates, reconfigures or discards the SZNetworkChecker according to networkCheck.enable. A
     * config without networkCheck leaves it as it is.
     */
    private void parseNetworkBusyConfig(String networkConfig) {
        if (!TextUtils.isEmpty(networkConfig) && networkConfig.contains("networkCheck")) {
            try {
                JSONObject jsonObject = new JSONObject(networkConfig);
                JSONObject jsonObject1 = jsonObject.getJSONObject("networkCheck");
                if(jsonObject1 != null) {
                    boolean enableNetCheck = jsonObject1.optBoolean("enable", false);
                    if (enableNetCheck) {
                        if(mNetworkChecker == null){
                            mNetworkChecker = new SZNetworkChecker(networkConfig);
                        } else {
                            mNetworkChecker.reset();
                            mNetworkChecker.updateConfig(networkConfig);
                        }
                    }else{
                        if(mNetworkChecker != null){
                            mNetworkChecker.reset();
                            mNetworkChecker = null;
                        }
                    }
                }

            } catch (Throwable ex) {
                Logger.warn(TAG, "parseNetworkBusyConfig failed");
            }
        }
    }

    /**
     * seiTimeInterval is required inside pausecfg. Values of 0 or less fall back to 10 frames.
     */
    private void parseActivePauseInternal(String networkConfig) {
        if (!TextUtils.isEmpty(networkConfig) && networkConfig.contains("pausecfg")) {
            try {
                JSONObject jsonObject = new JSONObject(networkConfig);
                JSONObject pausecfg = jsonObject.getJSONObject("pausecfg");
                int interval = pausecfg.getInt("seiTimeInterval");
                if(interval<=0){
                    interval = 10;
                }
                mSendPauseLiveSeiInterval = interval;
            } catch (Throwable ex) {
                Logger.warn(TAG, "parseActivePauseInternal failed");
            }
        }
    }

    //动态配置
    private void parseRtmpInternalConfig(String networkConfig) {
        // Reads enableDtsRepairFix, which is false when absent.
        if (!TextUtils.isEmpty(networkConfig)) {
            try {
                JSONObject jsonObject = new JSONObject(networkConfig);
                mEnableDtsRepairFix = jsonObject.optBoolean("enableDtsRepairFix", false);
            } catch (Throwable ex) {
                Logger.warn(TAG, "parseRtmpInternalConfig failed");
            }
        }
    }

    /**
     * Set from AnchorSpeedTest.enableNewStrategy; it gates the weak-network statistics and events.
     */
    private boolean mEnableNewStrategy = false;
    private void parseNetworkConfig(String networkConfig) {
        parseWeakNetConfig(networkConfig);
    }
    /**
     * Defaults: a 2000 ms report window, detailed SRT reports off and the heartbeat on every 10000
     * ms.
     */
    private int mReportInterval = UPLOAD_BINDWIDTH_REPORT_INTERVAL_IN_MS;
    private boolean mDisableDetailReport = true;
    private boolean mEnableReportPushing = true;
    private int mReportPushingInterval = 10000;
    private long mLastReportPushingTime;

    /**
     * Constructor-time parse of the transmission config. The nested sections AnchorSpeedTest,
     * reportHeart and stopPushAsync are read as strings and parsed again. Any exception skips the
     * remaining keys. Drop-frame settings come from the PUSH_EXP_DROP_FRAME_ADR experiment when it
     * is set, and from this config otherwise.
     */
    private void parseWeakNetConfig(String networkConfig) {
        if (!TextUtils.isEmpty(networkConfig)) {
            try {
                JSONObject jsonObject = new JSONObject(networkConfig);
                if (jsonObject.has("weakNetSize")) {
                    weakNetSize = jsonObject.getInt("weakNetSize");
                }
                if (jsonObject.has("maxWeakSum")) {
                    maxWeakSum = jsonObject.getInt("maxWeakSum");
                }

                if (jsonObject.has("AnchorSpeedTest")) {
                    String networkStrategy = jsonObject.getString("AnchorSpeedTest");
                    JSONObject jsonObject1 = new JSONObject(networkStrategy);
                    if (jsonObject1 != null && jsonObject1.has("enableNewStrategy")) {
                        mEnableNewStrategy = jsonObject1.getBoolean("enableNewStrategy");
                    }
                }

                if (jsonObject.has("reportHeart")) {
                    String networkStrategy = jsonObject.getString("reportHeart");
                    JSONObject jsonObject1 = new JSONObject(networkStrategy);
                    if (jsonObject1 != null && jsonObject1.has("enable")) {
                        mEnableReportPushing = jsonObject1.getBoolean("enable");
                    }
                    if (jsonObject1 != null && jsonObject1.has("interval")) {
                        // The config gives seconds, so an interval of 5 becomes 5000 ms.
                        mReportPushingInterval = jsonObject1.getInt("interval")*1000;
                    }
                }

                if (jsonObject.has("stopPushAsync")) {
                    String networkStrategy = jsonObject.getString("stopPushAsync");
                    JSONObject jsonObject1 = new JSONObject(networkStrategy);
                    if (jsonObject1 != null) {
                        if (jsonObject1.has("enableStopAsync")) {
                            enableStopAsync = jsonObject1.getBoolean("enableStopAsync");
                            Logger.debug(TAG, "parse enableStopAsync:" + enableStopAsync);
                        }
                        if (jsonObject1.has("startAwaitStopAsync")) {
                            startAwaitStopAsync = jsonObject1.getInt("startAwaitStopAsync");
                            Logger.debug(TAG, "parse startAwaitStopAsync:" + startAwaitStopAsync);
                        }
                    }
                }

                // realTimeLog defaults to true; false turns off trace collection in the
                // constructor.
                disableRealTimeLog = !jsonObject.optBoolean("realTimeLog", true);

                disableNewGopSizeCalculate = jsonObject.optBoolean("disableNewGopSizeCalculate", false);
                disableSeiDropFix = jsonObject.optBoolean("disableSeiDropFix", false);
                gopCalStrategy = jsonObject.optInt("gopCalStrategy", 3);
                mRttCacheSize = jsonObject.optInt("rttCacheSize", 5 * 60);
                mSendUserDataIntervalGop = jsonObject.optInt("sendUserDataIntervalGop", 0);
                mDisableReconnectOpt = jsonObject.optBoolean("disableRtmpReconnectOpt", false);
                Logger.debug(TAG, "parse disableReconnectOpt:" + mDisableReconnectOpt);

                if(jsonObject.has("reportsrt")) {
                    JSONObject reportsrt = jsonObject.getJSONObject("reportsrt");
                    if (reportsrt != null) {
                        mDisableDetailReport = reportsrt.optBoolean("disableDetailReport", true);
                    }
                }
                Logger.debug(TAG, "parse disableDetailReport:" + mDisableDetailReport);

                // Any non-zero disableQuicPush makes url() map quicrtmp URLs to socket type 0.
                mDisableQuicPush = jsonObject.optInt("disableQuicPush", 0) == 0 ? false : true;
                Logger.info(TAG, "parse disableQuicPush:" + mDisableQuicPush);
            } catch (Throwable ex) {
                Logger.warn(TAG, "parseWeakNetConfig failed");
            }
        }
        String dropFrameAbTest = SSZPushABTestUtils.getExperimentValueForKeyV2("PUSH_EXP_DROP_FRAME_ADR", null);
        Logger.info(TAG, "drop_frame_abTest:" + dropFrameAbTest);
        if (dropFrameAbTest != null) {
            parseDropFrameConfig(dropFrameAbTest);
        } else {
            parseDropFrameConfig(networkConfig);
        }
    }

    /**
     * Priority dropping is on only when dropframe.strategy equals 4, and FrameDropManager then
     * reads the whole config. A dropBeforeEncoderStrategy of 1 gets a fresh 144-entry period
     * cache, replacing any earlier one.
     */
    private void parseDropFrameConfig(String networkConfig) {
        if (!TextUtils.isEmpty(networkConfig)) {
            try {
                JSONObject jsonObject = new JSONObject(networkConfig);
                JSONObject dropobj = jsonObject.optJSONObject("dropframe");
                if (dropobj != null) {
                    if (dropobj.has("strategy")) {
                        enableDropFrameByPriority = dropobj.getInt("strategy") == SSZAV_DROPFRAME_BYRIORITY;
                    }
                    if (enableDropFrameByPriority) {
                        frameDropManager.updateDropFrameConfig(networkConfig);
                    }
                    if (dropobj.has("dropBeforeEncoderStrategy")) {
                        dropBeforeEncoderStrategy = dropobj.getInt("dropBeforeEncoderStrategy");
                    }
                }
            } catch (Throwable ex) {
                Logger.warn(TAG, "[parseConfig] failed");
            }
        }
        if (dropBeforeEncoderStrategy == 1) {
            droppedPeriodsBeforeEncode = new LockFreeFIFOFixedSizeCache<>(144);
        }
    }

	private boolean mDisableQuicPush = false; 
    private String mSpeedConfig;
    private VideoTrackingDataHelper mVideoTrackingDataHelper;
    private AudioTrackingDataHelper mAudioTrackingDataHelper;
    // tracking
    public int getVideoFrameCacheNumber() {
        return videoFrameCacheNumber;
    }

    public int getAudioFrameCacheNumber() {
        return audioFrameCacheNumber;
    }

    /**
     * Queued video converted to ms at mFps, plus 1 so the result is at least 1. For example, 45
     * frames at 30 fps give 1501.
     */
    public long getVideoCacheDuration() {
        synchronized (SZRtmpPublisher.this) {
            return videoFrameCacheNumber * 1000L / mFps + 1L;
        }
    }

    /**
     * Value type for droppedPeriodsBeforeEncode: the dts where an encoder-side drop period ends
     * and how many frames it dropped.
     */
    public class DropPeriodsInfo {
        public DropPeriodsInfo(long end, long dropInPeriod){
            mEndDts = end;
            mDropInPeriod = dropInPeriod;
        }
        long mEndDts;
        long mDropInPeriod;
    }

    /**
     * enableStopAsync and startAwaitStopAsync come from the stopPushAsync config, the latter being
     * the worker's wait budget in ms. stopPushtaskSize counts stopAsync tasks not yet finished;
     * workers wait on it through stopPushlock and stopPushcond.
     */
    private boolean enableStopAsync = false;
    private long startAwaitStopAsync = 10000L;
    private boolean mFirstResumeSeiSent = false;
    private final AtomicInteger stopPushtaskSize = new AtomicInteger(0);
    private final ReentrantLock stopPushlock = new ReentrantLock();
    private final Condition stopPushcond = stopPushlock.newCondition();
    /**
     * A daemon thread, so pending stop tasks do not keep the JVM alive.
     */
    private final ExecutorService stopExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "SZRtmpPublisher-stop-executor");
            t.setDaemon(true);
            return t;
        }
    });

    public void setVideoGopFrames(int gop) {
        mGopFrames = gop;
    }

    public void setVideoEncodedFps(int fps) {
        mFps = fps;
    }

    public void setVideoBitrate(int bitrate){
        mVideoBitrate = bitrate;
    }

    /**
     * Values are cast to int, so they are expected to be Integer objects. Missing keys leave the
     * previous values.
     */
    public void setCaptureMetaData(HashMap<String, Object> captureMetaData) {
        if (captureMetaData != null) {
            if (captureMetaData.containsKey("BeautyModel")) {
                mBeautyModel = (int) captureMetaData.get("BeautyModel");
            }
            if (captureMetaData.containsKey("BeautyGear")) {
                mBeautyGear = (int) captureMetaData.get("BeautyGear");
            }
        }
    }

    /**
     * Experiment values read in the constructor. They are added to the SRT config only when above
     * 0.
     */
    private int fastRexmitRatio = 0;
    private int inputBw = 0;

    public SZRtmpFlvMuxerV2 getFlvMuxer() {
        return mFlvMuxer;
    }

    public int getSocketType() {
        return socketType;
    }

    // 监控
    public boolean updateSrtNetworkStatus() {
        return mFlvMuxer.updateSrtNetworkStatus();
    }

    public NetworkStatistic getNetworkStatistics() {
        return mFlvMuxer.getNetworkStatistics();
    }

    public boolean updateQuicTraceStat() {
        return mFlvMuxer.updateQuicTraceStat();
    }

    /**
     * URL with an rtmp scheme, as passed to the muxer and the speed test; url() sets it.
     */
    private String mFixedUrl;

    public void updateNetworkStatistic() {
        mFlvMuxer.updateNetworkStatistics(socketType);
    }

    /**
     * The first call only stores the data, which connect passes to open(). Later calls also flag
     * the worker to resend it in-band.
     */
    public void setUserInfo(SZMetadataInfo metadataInfo) {
        if (mMetadataInfo != null) {
            isUserInfoUpdate = true;
        }
        mMetadataInfo =  metadataInfo;
        Logger.debug(TAG, "setUserInfo:"+mMetadataInfo+" updated:"+isUserInfoUpdate);
    }
}
