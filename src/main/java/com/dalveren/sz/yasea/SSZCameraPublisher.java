/*
 * Holds the state of a live-stream publisher that is both the publisher and its own push monitor.
 * The state covers the push URLs, the image and view sources, the MP4/RTMP channel and encoder,
 * QoS bitrate tiers, audio and video settings, SEI pacing, lag statistics and tracking helpers,
 * and the handlers, thread and executors that work runs on. Fields that more than one thread reads
 * are volatile or atomic. The final fields with no initializer must each be assigned exactly once
 * in every constructor: the SEI type, the lag queues and paths, the SEI runnables, the lifecycle
 * thread and handler, and the monitors.
 */
package com.dalveren.sz.yasea;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import com.dalveren.sz.data.sei.SSZPauseSei;
import com.dalveren.sz.reactnative.SSZRNManager;
import com.dalveren.sz.reactnative.js.JSManager;
import com.dalveren.sz.yasea.capture.SSZImageSource;
import com.dalveren.sz.yasea.capture.SSZViewGroupSource;
import com.dalveren.sz.yasea.channel.SSZMp4RtmpChannel;
import com.dalveren.sz.yasea.contract.SSZAudioConfig;
import com.dalveren.sz.yasea.contract.SSZAudioEngineConfig;
import com.dalveren.sz.yasea.contract.SSZFilterParameter;
import com.dalveren.sz.yasea.contract.SSZLivePushListener;
import com.dalveren.sz.yasea.contract.SSZPublisher;
import com.dalveren.sz.yasea.contract.SSZRecordCommon;
import com.dalveren.sz.yasea.contract.SSZVideoConfig;
import com.dalveren.sz.yasea.encode.SSChanelCallback;
import com.dalveren.sz.yasea.internal.SSZChannelMonitorImpl;
import com.dalveren.sz.yasea.internal.SSZEncoderMonitorImpl;
import com.dalveren.sz.yasea.internal.SSZSourceMonitorImpl;
import com.dalveren.sz.yasea.qos.SSZCaptureFrameDropper;
import com.dalveren.sz.yasea.qos.SSZQoS;
import com.dalveren.sz.yasea.szlibrtmp.SrtNetworkStatistic;
import com.dalveren.sz.yasea.tracking.AudioTrackingDataHelper;
import com.dalveren.sz.yasea.tracking.VideoLagStatistic;
import com.dalveren.sz.yasea.tracking.VideoTrackingDataHelper;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Because it implements both SSZPublisher and its nested SSZPushMonitor, a single instance
 * satisfies either type wherever one is expected.
 */
public class SSZCameraPublisher implements SSZPublisher, SSZPublisher.SSZPushMonitor {

    private static final String TAG = "SSZCameraPublisher";
    /**
     * Being static, this one reference is shared by every publisher instance in the process rather
     * than held per object.
     */
    private static Application globalApplication;
    /**
     * Both URLs are volatile, so a value written on one thread is seen by reads on any other
     * thread without taking a lock.
     */
    private volatile String mOriginalPushUrl;
    private volatile String mPushUrl;
    /**
     * A final, private lock object keeps one identity for the life of the instance, so every block
     * synchronizing on it contends on the same monitor.
     */
    private final Object mTextureFence = new Object();

    // Guards the lifecycle of mChanel.
    private final Object mChannelLifecycleLock = new Object();
    // Set once destroy() has been requested.
    private final AtomicBoolean mDestroyRequested = new AtomicBoolean(false);
    // Set once teardown has completed.
    private volatile boolean mDestroyed = false;
    private boolean receiveActivePause; // check receive active pause msg
    private boolean isMute;
    private boolean isAdjustResolution;
    /**
     * Bitrate adjustment starts enabled while resolution adjustment starts disabled, since a
     * boolean field otherwise defaults to false.
     */
    private boolean isAdjustBitrate = true;
    private boolean isConnected;
    private int videoQuality;
    private int mMaxQosBitrateIndex;
    private int mCurQosBitrateIndex;
    private Map<Integer, SSZQosBitrateConfig> mQosBitrateConfigMap;
    private String mQosABTestString;
    private SSZQoS mQos;
    private Handler mPushlishHandler;
    private int mNetworkdFailTimes = 0; // 网络出错的次数统计
    private long mStartTime = 0;
    /**
     * isStarted is volatile but isCollecting is not, so only isStarted is promised to be visible
     * across threads without other synchronization.
     */
    private volatile boolean isStarted = false;
    private boolean isCollecting = false;
    /**
     * An AtomicBoolean allows a single compareAndSet to flip the close state, so among racing
     * callers exactly one sees the false-to-true transition succeed.
     */
    private final AtomicBoolean isCloseStatus = new AtomicBoolean(false);
    private SSZLivePushListener sszLivePushListener;
    private SSZRecordCommon.SSZRecordMonitor sszRecordMonitor;
    private PushOrientationListener mPushOrientationListener;
    private CameraPushCallBack mCameraPushCallBack;
    private int networkQuality_out = 0;
    private String mTransmissionConfig = "";
    private String mBaseTransmissionConfig = "";
    private String mQosConfig = "";
    private String mEncoderExtendConfig = ""; // encoderExtendConfig
    private SrtNetworkStatistic lastSrtInfo = null;

    private SSZImageSource mActivePauseSource;
    private SSZImageSource mPauseSource;
    private SSZViewGroupSource mViewSource;
    private SSZMp4RtmpChannel mChanel;
    private SSChanelCallback mChannelEncodeCallback;
    private SSZLivePushConfig mConfig;
    private SSZCameraEncoder mEncoder;
    private boolean mIsUseTextureEncoder;
    private SSZVideoConfig mVideoConfig;
    private SSZAudioConfig mAudioConfig;
    private int mAudioBitrate;
    private int mAudioChannels;
    private int mAudioCodec;
    private boolean mAudioEnableHardwareEncode;
    private int mAudioSampleRate;
    private String mSavedUserInfo;
    private int mSpeedTestBandwidth;
    private SSZPauseSei sszPauseSei;
    private final AudioTrackingDataHelper mAudioTrackingDataHelper = new AudioTrackingDataHelper();
    private final VideoTrackingDataHelper mVideoTrackingDataHelper = new VideoTrackingDataHelper();
    private final SSZFilterParameter sszFilterParameter = new SSZFilterParameter(0.5F, 0.9F, 0.5F);
    private SSZCaptureFrameDropper sszCapFrameDropper = null;
    private int mRenderRotation = 0;

    /**
     * These SEI and pause-image defaults are non-final, so they can be reassigned after
     * construction, unlike PAUSE_SEI_TYPE.
     */
    private int seiInterval = 2000;
    private int seiMaxCount = 5;
    /**
     * Despite its upper-case name this is a blank final instance field, fixed per publisher once a
     * constructor assigns it, not a shared constant.
     */
    private final int PAUSE_SEI_TYPE;
    private int pauseImgFps = 10;
    private int resumeSeiSendCountMax = 10;


    private boolean dropEncodedGOP;
    private int dropBeforeEncoderStrategy;
    private float dropBeforeEncoderMaxRatio;
    private int mDisableAudioEchoCancell;
    private boolean mDisableAudioRouteOpt;
    private boolean mEnableAudioStatistic;
    private boolean mDisableCaptureTimestamp;
    private boolean mIsReconnecting;
    private int mReconnectTimes;
    private SSZAudioEngineConfig mAudioEngineConfig;
    private int lastDroppedFrames;
    private boolean mEnablePushAudioConfig;
    private int mAudioEncoderType;
    /**
     * ConcurrentLinkedQueue is unbounded and non-blocking, so several threads can offer and poll
     * lag entries without external locking, and poll returns null when the queue is empty.
     */
    private final ConcurrentLinkedQueue<String> previewLagQueue;
    private final ConcurrentLinkedQueue<String> encodedLagQueue;
    private int mLatestSceneId;
    private double mAudioBitrateInQosRatio;
    private int mTargetCodec;
    private int mTargetSoftType;
    private int mTargetEncoderType;
    private String mTargetEncoderExtra;
    private boolean hasReportSrtErr;
    private int mQualityChangeCnt;
    private boolean mIsRestartPush;
    private String mSeiInfo;
    private String mFirstConnectionInfo;
    private boolean mIsSpeedTest;
    private boolean mEnableNewPreviewSpeedTest;
    private boolean mReportSrt;
    private boolean mReportQuic;
    private boolean mDisableDetailReport;
    private boolean mSrtReportLite;
    private int mSampleRateConfig;
    private boolean mDisableAsyncTransReport;
    private String mSpeedTestConfig;
    private List<String> mSpeedTestUrlList;
    private JSManager mJSManager;
    private SSZRNManager mSSZRNManager;
    private boolean mEnableSelfReactNative;
    private boolean mEnableLifeCycleHandler;
    private boolean mFirstVideoFrame;
    private boolean mFirstAudioFrame;
    private boolean mIsFirstStartPush;
    private long mPushCreateTime;
    private int mPauseResumeDelay;
    private String mQuicCdnWhiteList;
    private String mSpeQuicCdnWhiteList;
    private boolean mDisableTransSocketType;
    private boolean mIsInQuicCdnWhiteList;
    private boolean mIsInSpeQuicCdnWhiteList;

    /**
     * Keeping each SEI runnable in a final field means the same instance is always available,
     * which Handler.removeCallbacks needs because it matches posted callbacks by identity.
     */
    private final Runnable pauseSeiRunnable;
    private int resumeSeiRunCount;
    private final Runnable resumeSeiRunnable;
    private long lastPreviewLagTs;
    private long lastEncodeLagTs;
    private final VideoLagStatistic.LagFullPath lagPreviewFullPath;
    private final VideoLagStatistic.LagFullPath lagEncodeFullPath;
    private final VideoLagStatistic.NodeLagReportCallback mNodeCallback;
    private Runnable mTrackingDataRunning;
    private Context mContext;
    private Handler mHandler;
    /**
     * A HandlerThread has a Looper only after start(), so a Handler bound to this thread can only
     * be built once the thread is running.
     */
    private final HandlerThread mLifecycleThread;
    private final Handler mLifecycleHandler;
    /**
     * The channel, encoder and source monitors are final, so each keeps one object for the
     * publisher's whole life.
     */
    private final SSZChannelMonitorImpl sszChannelMonitor;
    private final SSZEncoderMonitorImpl sszEncodeMonitor;
    private final SSZSourceMonitorImpl sszSourceMonitor;
    /**
     * These executors are not final and may be replaced. An ExecutorService that has been shut
     * down rejects further submitted tasks.
     */
    private ExecutorService mSrtWorkerExecutor;
    private ExecutorService mQuicWorkerExecutor;

}
