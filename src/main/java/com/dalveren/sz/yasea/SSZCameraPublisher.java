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

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.Tracer;
import com.dalveren.sdk.util.JsonSerializer;
import com.dalveren.shopeexlog.config.Logger;
import com.dalveren.shopeexlog.config.ShopeeXLog;
import com.dalveren.shopeexlog.config.XLog;
import com.dalveren.shopeexlog.config.XLogger;
import com.dalveren.shopeexlog.config.shopeeLog;
import com.dalveren.sz.data.sei.SSZNewPauseSei;
import com.dalveren.sz.data.sei.SSZPauseSei;
import com.dalveren.sz.loguploader.LogUploader;
import com.dalveren.sz.loguploader.utils.TimeUtils;
import com.dalveren.sz.mediasdk.live.pub.logicbridge.contracts.RetreatCardCallback;
import com.dalveren.sz.reactnative.JSExecutor;
import com.dalveren.sz.reactnative.SSZRNManager;
import com.dalveren.sz.reactnative.ShopeeRNJSExecutor;
import com.dalveren.sz.reactnative.js.JSManager;
import com.dalveren.sz.reactnative.js.JSStat;
import com.dalveren.sz.reactnative.js.SSZJSDownloader;
import com.dalveren.sz.reactnative.js.SSZJSManager;
import com.dalveren.sz.reactnative.js.ScriptNameComparator;
import com.dalveren.sz.yasea.capture.SSZCloudVideoView;
import com.dalveren.sz.yasea.capture.SSZImageSource;
import com.dalveren.sz.yasea.capture.SSZViewGroupSource;
import com.dalveren.sz.yasea.channel.SSZLibrtmpChannel;
import com.dalveren.sz.yasea.channel.SSZMp4RtmpChannel;
import com.dalveren.sz.yasea.contract.SSZAVFrame;
import com.dalveren.sz.yasea.contract.SSZAudioConfig;
import com.dalveren.sz.yasea.contract.SSZAudioEngineConfig;
import com.dalveren.sz.yasea.contract.SSZFilterParameter;
import com.dalveren.sz.yasea.contract.SSZLivePushListener;
import com.dalveren.sz.yasea.contract.SSZPublisher;
import com.dalveren.sz.yasea.contract.SSZRecordCommon;
import com.dalveren.sz.yasea.contract.SSZSize;
import com.dalveren.sz.yasea.contract.SSZVideoConfig;
import com.dalveren.sz.yasea.contract.onTakePictureResultCallback;
import com.dalveren.sz.yasea.encode.SSChanelCallback;
import com.dalveren.sz.yasea.internal.SSZChannelMonitorImpl;
import com.dalveren.sz.yasea.internal.SSZEncoderMonitorImpl;
import com.dalveren.sz.yasea.internal.SSZSourceMonitorImpl;
import com.dalveren.sz.yasea.qos.QosConfig;
import com.dalveren.sz.yasea.qos.SSZCaptureFrameDropper;
import com.dalveren.sz.yasea.qos.SSZQoS;
import com.dalveren.sz.yasea.szlibrtmp.NetworkStatistic;
import com.dalveren.sz.yasea.szlibrtmp.QuicTraceStatistic;
import com.dalveren.sz.yasea.szlibrtmp.SZMetadataInfo;
import com.dalveren.sz.yasea.szlibrtmp.SZRtmpFlvMuxerV2;
import com.dalveren.sz.yasea.szlibrtmp.SrtNetworkStatistic;
import com.dalveren.sz.yasea.tracking.AudioTrackingDataHelper;
import com.dalveren.sz.yasea.tracking.VideoLagStatistic;
import com.dalveren.sz.yasea.tracking.VideoTrackingDataHelper;
import com.dalveren.sz.yasea.util.SSZAVTraceHelper;
import com.dalveren.sz.yasea.util.SSZCommonUtils;
import com.dalveren.sz.yasea.util.SSZPushABTestUtils;
import com.dalveren.szconfigurationcenter.network.CommonUtilsApi;
import com.facebook.shopee.react.ReactInstanceManager;
import com.facebook.shopee.react.ReactNativeHost;
import com.tencent.mars.xlog.Log;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import org.json.JSONObject;

/**
 * Implements both the publisher contract and its push-monitor callback; the state shown here
 * mostly serves the periodic SRT statistics loop below.
 */
/**
 * Acts as both publisher and push monitor; the fields below hold the channel, listener, handler
 * and switches that the periodic statistics loop in collectSrt reads and updates.
 */
/**
 * Acts as both the publisher and its own push monitor, so the private callbacks below change the
 * same fields that the parse methods set.
 */
/**
 * Acts as the publisher API and also as its own push monitor. The three monitor objects pass
 * source, encoder and channel events on to whatever listener setPushListener installed.
 */
// This file is an excerpt: part of SSZCameraPublisher, covering the pause and resume
// of the pusher and the message handler that routes events to the publisher.
// Members used here, declared in other parts:
//   private void adjustByFps()
//   private void handleChannelFirstFrame(int channelType, long timestamp)
//   private void handleChannelFirstResumeSei()
//   private void handleEncodeFailed(String message, String frameType)
//   private void handleHWEncodeError(int errorCode)
//   private void notifyVideoCacheState(int state)
//   private void onConnectFailed(Bundle info)
//   private void onConnectSucess()
//   private void onRestartStream(Bundle bundle)
//   private void onSpeedTestResult(int mSpeedTestBandwidth)
//   private void onSpeedTestSrtStatistics(Bundle bundle)
//   private void onSrtErrorCode(int errorCode, String serverIp)
//   private void onStreamSuccess()
//   private void pause()
//   private void pauseResumeAudio(int captureType)
//   private boolean rebot(int networkBrokenTimes, Bundle info)
//   private void restartCamera()
//   private void resume()
//   private void startPauseSourceWithImage(int sceneId)
//   private void startSendResumeSeiByTimes(int times)
//   private void startSendSeiByInternal()
//   private void stopSendPauseSei()
//   private void stopSendResumeSei()
//   private void switchEncoderConfig(Bundle bundle)
//   private void switchQualityIndex(int index)
//   private void updateAudioEncoderType(int mAudioEncoderType)
//   public void updateDroppedVideoPeriodBeforeEncode(long preEncodeDts, long currentEncodeDts, long dropInPeriod)
//   public void updateQualityStatistics(int score, int minQp, int aveQp, int maxQp, int aveSkip)
/**
 * Because it implements both SSZPublisher and its nested SSZPushMonitor, a single instance
 * satisfies either type wherever one is expected.
 */
public class SSZCameraPublisher implements SSZPublisher, SSZPublisher.SSZPushMonitor {

    /**
     * Tag for the XLogger message written by the delivery runnable.
     */
    private static final String TAG = "SSZCameraPublisher";
    /**
     * Being static, this one reference is shared by every publisher instance in the process rather
     * than held per object.
     */
    private static Application globalApplication;
    /**
     * Every retry restarts with this url, so reconnects always go to the same address.
     */
    /**
     * Both URLs are volatile, so a value written on one thread is seen by reads on any other
     * thread without taking a lock.
     */
    private volatile String mOriginalPushUrl;
    /**
     * Volatile because it is read on the handler thread when a report is delivered, not on the
     * thread that builds it.
     */
    /**
     * Push URL copied into the video_url key of each report; volatile so the thread running
     * collectSrt sees the latest write.
     */
    /**
     * Effective URL reported by the publisher after a connection; it can differ from
     * mOriginalPushUrl, which retries always reuse.
     */
    /**
     * Volatile because the SRT callbacks read it to fill "video_url" in the bundles they send.
     */
    /**
     * Holds the URL actually pushed, after any speed-test or QUIC rewrite, not the URL the caller
     * passed in.
     */
    /**
     * Both URLs are volatile so other threads see the latest value without locking; an encoder
     * switch restarts with mOriginalPushUrl, not mPushUrl.
     */
    private volatile String mPushUrl;
    /**
     * Guards mIsUseTextureEncoder, which the source's video-config callback writes from whatever
     * thread it runs on.
     */
    /**
     * Lock object around writes to mIsUseTextureEncoder, so code that synchronizes on the same
     * object sees a consistent value.
     */
    /**
     * Guards the read and write of mIsUseTextureEncoder in startCameraPreview.
     */
    /**
     * A final, private lock object keeps one identity for the life of the instance, so every block
     * synchronizing on it contends on the same monitor.
     */
    private final Object mTextureFence = new Object();

    /**
     * Held while reading mChanel and calling update then get, so both calls see the same channel
     * instance.
     */
    /**
     * Serializes the statistics query with any other code holding this lock, so
     * updateSrtNetworkStatus and getSrtNetStatus run back to back without interleaving.
     */
    /**
     * Held while reading mChanel so that the null check and the getSszLibrtmpChannel calls all see
     * the same channel reference.
     */
    /**
     * Held while collectSrt reads mChanel and queries it, so that read is serialized with any
     * other block holding the same lock.
     */
    /**
     * Held while mChanel and its librtmp channel and publisher are read in onConnectedInternal, so
     * that those reads see one consistent channel.
     */
    /**
     * Guards every read and call on mChanel in pause, resume and resumeQosModule.
     */
    /**
     * Serialises channel start and stop with the statistics read in status(), so the channel is
     * not stopped while those figures are read.
     */
    /**
     * Every read or call of mChanel in this class happens inside this lock, so channel calls made
     * here never interleave with each other.
     */
    /**
     * Every use of mChanel in this class holds this lock and checks for null first, so the channel
     * can be absent while settings are still applied.
     */
    /**
     * Held around every use of mChanel; updateMobileOrientation only reads whether the channel is
     * null under it, then releases it before doing the work.
     */
    // Guards the lifecycle of mChanel.
    private final Object mChannelLifecycleLock = new Object();
    /**
     * onDestory uses compareAndSet on this flag, so only the first call schedules teardown and
     * later calls return at once.
     */
    // Set once destroy() has been requested.
    private final AtomicBoolean mDestroyRequested = new AtomicBoolean(false);
    /**
     * Set once the publisher is destroyed; checked at the top of initLocked and inlineStopPusher
     * and inside the reconnect runnable, so nothing is rebuilt or restarted afterwards.
     */
    /**
     * Volatile because handler runnables read these flags; a delayed retry does nothing unless the
     * publisher is started and not destroyed.
     */
    /**
     * Read under the lifecycle lock in startPusherInternal; stopPusherWithoutEncoder reads it
     * without the lock and returns at once when it is set.
     */
    /**
     * Volatile so threads other than the one that called onDestory see the flag without taking a
     * lock.
     */
    /**
     * Volatile so a destroy request made on any thread is seen by startPusher and stopPusher,
     * which both return early once it is true.
     */
    // Set once teardown has completed.
    private volatile boolean mDestroyed = false;
	/**
	 * Only a successful pausePusher sets this to true, and only a successful resumePusher sets it
	 * to false; a failed call leaves it unchanged.
	 */
	private boolean receiveActivePause = false; // check receive active pause msg
    private boolean isMute;
    private boolean isAdjustResolution;
    /**
     * Bitrate adjustment starts enabled while resolution adjustment starts disabled, since a
     * boolean field otherwise defaults to false.
     */
    private boolean isAdjustBitrate = true;
	/**
	 * Decides whether pausePusher starts the pause image and SEI, and whether resumePusher stops
	 * the image source.
	 */
	private boolean isConnected = false;
    private int videoQuality;
    private int mMaxQosBitrateIndex;
    private int mCurQosBitrateIndex;
    /**
     * Keyed by quality index: switchQualityIndex ignores any index missing from this map, and a
     * null map makes every manual switch a no-op.
     */
    /**
     * Kept by updateBitrateConfigMap even when no QoS module exists yet.
     */
    private Map<Integer, SSZQosBitrateConfig> mQosBitrateConfigMap;
    private String mQosABTestString;
    //QoS
    private SSZQoS mQos;
    /**
     * Null until the first parsePushConfig that gets as far as handler creation; it is never
     * replaced afterwards.
     */
    /**
     * Carries the delayed reconnect runnables; a retry clears every pending callback on it before
     * restarting the pusher.
     */
    /**
     * The full stop removes every pending callback on this handler without a null check, so it
     * must be set before that stop runs.
     */
    /**
     * Target of all control messages; switchEncoderConfig clears its whole queue before it applies
     * a new config.
     */
    private Handler mPushlishHandler;
    /**
     * Counts failed connects since the last give-up, and is compared against
     * mConfig.mConnectRetryCount in onConnectFailed; it is reset to 0 only when retrying stops.
     */
    /**
     * Incremented once per retry that actually runs, not per failure reported to rebot.
     */
    private int mNetworkdFailTimes = 0;
    /**
     * Elapsed-realtime mark, reset by switchCamera, switchVideoEncoder and every
     * updatePushVideoConfig.
     */
 // 网络出错的次数统计
    private long mStartTime = 0L;
    /**
     * Volatile because collectQuicAsync reads it without a lock.
     */
    /**
     * When false, collectSrt returns at once without reporting or reposting, which ends the loop.
     */
    /**
     * Volatile so that a change to the started state made on another thread is seen by
     * onSrtErrorCode, which drops errors while this is false.
     */
    /**
     * Volatile because status() reads it on the handler thread. It is set before the push starts
     * and cleared first on full stop.
     */
    /**
     * Volatile because isPushing reads it without taking any lock.
     */
    /**
     * Volatile, and set before the internal start is dispatched, so stopPusher reports its stop
     * trace only when a start was actually accepted.
     */
    /**
     * isStarted is volatile but isCollecting is not, so only isStarted is promised to be visible
     * across threads without other synchronization.
     */
    /**
     * Volatile, so the tracking runnable on the main thread sees a change to this flag made on
     * another thread on its next run.
     */
    private volatile boolean isStarted = false;
    /**
     * Read on the handler thread before each re-arm; clearing it stops rescheduling, but a delayed
     * collectQuicAsync already queued still runs once.
     */
    /**
     * Gates rescheduling: once false, the round in progress is the last one queued. The handler's
     * runnables read it without synchronization.
     */
    // 是否已收集过
    /**
     * Must be true for collectSrt to schedule its next run.
     */
    /**
     * Cleared when the lighter stop removes all mHandler callbacks.
     */
    /**
     * Gates two things in the tracking runnable: building the report and reposting the runnable.
     * Once this is false, the loop ends after the current run.
     */
    private boolean isCollecting = false;
    /**
     * Once true, the handler runnable removes all callbacks, including the retry it has just
     * posted.
     */
    /**
     * Set when closing. Each posted runnable checks it after re-arming the next round and, if set,
     * clears all handler callbacks so the loop stops.
     */
    // 是否已关闭状态收集
    /**
     * Once set, the end of collectSrt drops lastSrtInfo and removes every pending callback on
     * mHandler.
     */
    /**
     * Once set, status() clears every pending callback on mHandler after it has rescheduled
     * itself, which ends the reporting loop.
     */
    /**
     * An AtomicBoolean allows a single compareAndSet to flip the close state, so among racing
     * callers exactly one sees the false-to-true transition succeed.
     */
    private final AtomicBoolean isCloseStatus = new AtomicBoolean(false);
    /**
     * Receives each stats Bundle through onQuicTraceStats; when it is null the Bundle is built but
     * dropped.
     */
    /**
     * Receives each finished bundle through onSrtNetStatus on the handler thread; when null,
     * reports are still built and logged but not delivered.
     */
    /**
     * Receives the finished bundle; when it is null, collectSrt does not read a status at all.
     */
    private SSZLivePushListener sszLivePushListener;
    private SSZRecordCommon.SSZRecordMonitor sszRecordMonitor;
    private PushOrientationListener mPushOrientationListener;
    private CameraPushCallBack mCameraPushCallBack;
    /**
     * Last reported network quality, starting at 0; onNetworkQualityChange posts an event only
     * when the new value differs from it.
     */
    /**
     * The last network quality sent to the listener. Only a change from this value posts an event.
     */
    private int networkQuality_out = 0;
    /**
     * Passed to the channel only when non-null and non-empty.
     */
    /**
     * Starts empty, so updateParams changes nothing until a JSON config string is stored here.
     */
    /**
     * The raw network config string, stored without change by setPusherNetworkConfig. It is empty
     * until the first non-empty config arrives.
     */
    private String mTransmissionConfig = "";
    /**
     * Fallback used when the PUSH_EXP_QUIC_ANDROID experiment has no value; while empty, no QUIC
     * whitelist is derived.
     */
    private String mBaseTransmissionConfig = "";
    private String mQosConfig = "";
    /**
     * Replaced only by non-empty strings, so an empty or null value keeps the previous setting.
     */
    private String mEncoderExtendConfig = ""; // encoderExtendConfig
    /**
     * Previous successful sample and the baseline for every delta; null means the next report
     * carries raw cumulative totals. It is replaced only after a sample is fully built, kept by
     * rounds without data, and cleared on close.
     */
    /**
     * Previous sample, used as the baseline for interval deltas; when it is null, the next report
     * carries full cumulative totals.
     */
    private SrtNetworkStatistic lastSrtInfo = null;

    /**
     * Image-resource pause source, kept separate from mPauseSource; every stop path stops both.
     */
    /**
     * Both pause sources are resized to realWidth and realHeight each time a video config is
     * applied.
     */
    /**
     * resumePusher stops this source with stopSource(true) and clears it, but only while
     * isConnected is true.
     */
    private SSZImageSource mActivePauseSource;
    private SSZImageSource mPauseSource;
    private SSZViewGroupSource mViewSource;
    /**
     * Source of the statistics; null is treated the same as a failed update.
     */
    /**
     * Current channel. Here it is read only inside mChannelLifecycleLock and may be null, in which
     * case a round produces no report.
     */
    /**
     * Channel whose socket type and network status are sampled; when it is null, collectSrt skips
     * the report for that round.
     */
    private SSZMp4RtmpChannel mChanel;
    private SSChanelCallback mChannelEncodeCallback;
    private SSZLivePushConfig mConfig;
    private SSZCameraEncoder mEncoder;
    private boolean mIsUseTextureEncoder;
    // 推流视频编码配置
    private SSZVideoConfig mVideoConfig;
    private SSZAudioConfig mAudioConfig;
    private int mAudioBitrate;
    private int mAudioChannels;
    /**
     * When mEnablePushAudioConfig is set, setConfig copies these values into the config's audio
     * fields, overriding what the caller supplied.
     */
    private int mAudioCodec;
    private boolean mAudioEnableHardwareEncode;
    private int mAudioSampleRate;
    /**
     * Holds the last string given to sendUserInfo, and is stored even when no channel exists yet.
     */
    private String mSavedUserInfo;
    /**
     * Overwritten on every onSpeedTestResult call rather than accumulated.
     */
    /**
     * Reported as SPEED_TEST_BANDWIDTH only when both mIsSpeedTest and mEnableNewPreviewSpeedTest
     * are true; otherwise the bundle carries -1.
     */
    private int mSpeedTestBandwidth;
    private SSZPauseSei sszPauseSei;
    private final AudioTrackingDataHelper mAudioTrackingDataHelper = new AudioTrackingDataHelper();
    private final VideoTrackingDataHelper mVideoTrackingDataHelper = new VideoTrackingDataHelper();
    /**
     * Starting filter levels; setBeauty overwrites the beauty, bright and white levels with one
     * shared value.
     */
    private final SSZFilterParameter sszFilterParameter = new SSZFilterParameter(0.5F, 0.9F, 0.5F);
    /**
     * Rebuilt on each restart-push network config when dropBeforeEncoderStrategy is 1. The old
     * instance is destroyed first.
     */
    private SSZCaptureFrameDropper sszCapFrameDropper = null;
    private int mRenderRotation = 0;
    /**
     * Milliseconds between pause SEIs; setPauseConfig converts its seconds value into this field.
     */
    /**
     * These SEI and pause-image defaults are non-final, so they can be reassigned after
     * construction, unlike PAUSE_SEI_TYPE.
     */
    // sei info, sign push status
    private int seiInterval = 2000;
    private int seiMaxCount = 5;
    /**
     * Despite its upper-case name this is a blank final instance field, fixed per publisher once a
     * constructor assigns it, not a shared constant.
     */
    private final int PAUSE_SEI_TYPE = 101;
    private int pauseImgFps = 10;
    /**
     * setPauseConfig only accepts replacements of 5 or more.
     */
//default 2s
    /**
     * Caps how many resume SEIs one resume sequence sends. The pause runnable has no such cap.
     */
    private int resumeSeiSendCountMax = 10;
    /**
     * On a retry, true stops the pusher without its encoder; false does a full inline stop.
     */
    /**
     * Frame dropping settings around the encoder.
     */
    private boolean dropEncodedGOP = false;
    /**
     * A value of 1 turns on the capture frame dropper, limited by dropBeforeEncoderMaxRatio.
     */
    private int dropBeforeEncoderStrategy = 0;
    private float dropBeforeEncoderMaxRatio = 0f;
    /**
     * An int rather than a flag, defaulting to 1; it is passed together with mDisableAudioRouteOpt
     * to the view source.
     */
    private int mDisableAudioEchoCancell = 0;
    private boolean mDisableAudioRouteOpt = false;
    private boolean mEnableAudioStatistic = false;
    private boolean mDisableCaptureTimestamp = true;
    /**
     * Reconnect bookkeeping: onStreamSuccess reads mIsReconnecting and mReconnectTimes, then
     * clears both.
     */
    /**
     * Set true after a retry restarts the pusher and false once the retry budget is spent.
     */
    /**
     * While false, a start clears mFirstConnectionInfo; while true, a start keeps it.
     */
    private boolean mIsReconnecting = false;
    private int mReconnectTimes = 0;
    private SSZAudioEngineConfig mAudioEngineConfig = new SSZAudioEngineConfig(false, false, false,
            4, 1);
    /**
     * Encoder drop count seen at the previous report; status() subtracts it to get the drops of
     * the current interval only.
     */
    private int lastDroppedFrames = 0;
    /**
     * Becomes true once either the experiment or "push_audio_config" supplies audio settings;
     * nothing here sets it back to false.
     */
    /**
     * When true, generateMetaData reports the mAudio* fields below instead of mAudioConfig.
     */
    /**
     * When true, the audio fields below replace the matching fields of every config passed to
     * setPushAudioConfig.
     */
//last dropped frame count
    private boolean mEnablePushAudioConfig = false;
    private int mAudioEncoderType = 10;
    // 预览帧率积压数
    /**
     * Holds serialized lag paths, at most one per second per node, filled by handleLagState.
     */
    /**
     * ConcurrentLinkedQueue is unbounded and non-blocking, so several threads can offer and poll
     * lag entries without external locking, and poll returns null when the queue is empty.
     */
    /**
     * Concurrent queues let one thread add lag entries while the tracking runnable on the main
     * thread reads them, without extra locking.
     */
    private final ConcurrentLinkedQueue<String> previewLagQueue = new ConcurrentLinkedQueue<>();
    // 预览编码队列积压数
    private final ConcurrentLinkedQueue<String> encodedLagQueue = new ConcurrentLinkedQueue<>();
    /**
     * pauseResumeAudio stores the 0/1 background flag here, not the scene id itself.
     */
    private int mLatestSceneId = 0;
    /**
     * Defaults to 0.5 whenever parsePushConfig finds no "audioBitrateInQosRatio" key.
     */
    /**
     * When positive, this share of the audio bitrate is taken off each video bitrate passed to
     * setPushVideoBitrate.
     */
    private double mAudioBitrateInQosRatio = 0f;
    /**
     * Hold the values chosen by the last switchEncoderConfig call that actually changed something.
     */
    /**
     * Target encoder overrides. When all three ints are negative and the extra is null, no
     * override happens. If any one is set, all four are written into the video config.
     */
    /**
     * Encoder overrides: updatePushVideoConfig treats all three ints being negative and
     * mTargetEncoderExtra being null as no override; otherwise all four replace the matching
     * fields of every incoming video config.
     */
    // target encoder settings
    private int mTargetCodec = -1;
    private int mTargetSoftType = -1;
    private int mTargetEncoderType = -1;
    private String mTargetEncoderExtra = null;
    /**
     * Cleared on every delivered report; the shown code never sets it to true.
     */
    /**
     * Cleared after every round that reads a status successfully.
     */
    private boolean hasReportSrtErr = false;
    // 质量改变次数
    private int mQualityChangeCnt = 0;
    /**
     * Set by onRestartStream.
     */
    /**
     * A one-shot flag. setPusherNetworkConfig clears it before it reapplies the channel config,
     * the params and the frame dropper.
     */
    //重推逻辑开关
    private boolean mIsRestartPush = false;
    private String mSeiInfo = null;
    /**
     * Message from the first failure of the current failure run, kept so the give-up event reports
     * the original cause rather than the latest one.
     */
    /**
     * Holds the PUSH_RECONNECT_MSG of the first failure only; it is attached to the final give-up
     * event.
     */
//当前sei信息
    private String mFirstConnectionInfo = null;
    /**
     * When this and mEnableNewPreviewSpeedTest are both true, the pause sources and the QoS module
     * are skipped entirely.
     */
    /**
     * Only set and logged here; no method shown reads it.
     */
//第一次连接的sei信息
    private boolean mIsSpeedTest = false;
    private boolean mEnableNewPreviewSpeedTest = true;
    /**
     * Must be true for any status to be read.
     */
    /**
     * Filled by parseSrtReportConfig; when a key is absent the defaults are true, true, true and
     * false in field order.
     */
    private boolean mReportSrt = true;
    private boolean mReportQuic = true;
    /**
     * When true, no per-event detail array is copied into the bundle; the log lines further down
     * still print several of them.
     */
    /**
     * When true, the per-event sample arrays are left out of the bundle, although they are still
     * logged.
     */
    private boolean mDisableDetailReport = true;
    /**
     * When true, status() adds RTT and packet-loss figures taken from the channel.
     */
    //true: srt flow report lite version
    private boolean mSrtReportLite = true;
    /**
     * Exactly 1 enables the extended detail arrays and the extra bandwidth and round-count fields;
     * any other value leaves them out of the bundle.
     */
    /**
     * A value of 1 adds the extended event arrays, bandwidth estimates and round counters to each
     * report.
     */
    /**
     * The "enabled" integer from qos_strategy.sample_rate_config; stays 0 until a config that
     * contains that path is parsed.
     */
    private int mSampleRateConfig = 0;
    private boolean mDisableAsyncTransReport = false;
    /**
     * The default speed-test settings: enabled, bitrate bounds of 400000 and 6000000, and at most
     * 5000 ms.
     */
    private String mSpeedTestConfig = "{\"enable\":true,\"min_bitrate\":400000,\"max_bitrate\":6000000,\"max_duration_ms\":5000}";
    /**
     * Its first entry replaces the push URL in new-preview speed-test mode; a null or empty list
     * turns mEnableNewPreviewSpeedTest off at start.
     */
    private List<String> mSpeedTestUrlList = null;
    /**
     * Created lazily by parseJSManagerConfig and then reused across later calls.
     */
    //react-native
    private com.dalveren.sz.reactnative.js.JSManager mJSManager = null;
    /**
     * Reassigned from the manager's getInstance on every executeJSBySelfRN call.
     */
    private com.dalveren.sz.reactnative.SSZRNManager mSSZRNManager = null;
    private boolean mEnableSelfReactNative = false;
    /**
     * Read once by parsePushConfig to choose which looper the handler runs on.
     */
    /**
     * When true, onConnected, onDisconnected and retryConnet run their work on the lifecycle
     * thread instead of the caller's thread.
     */
    /**
     * When true, the internal start and stop run through runOnLifecycleThread instead of on the
     * caller's thread.
     */
    private boolean mEnableLifeCycleHandler = false;
 //false: not enable

    /**
     * If either first-frame flag is still false when retries run out, an EVT_PUSH_FAIL trace is
     * reported.
     */
    //save status of first frame
    private boolean mFirstVideoFrame = false;
    private boolean mFirstAudioFrame = false;
    /**
     * While false, a successful startPush records the trace extras and the push-start event, then
     * sets this so later starts skip them.
     */
    //status at first push
    private boolean mIsFirstStartPush = false;
    /**
     * Handed to the trace helper as the "push_create" node time at the end of parsePushConfig.
     */
    private long mPushCreateTime = 0L;
    /**
     * Defaults to 100 when parsePushConfig finds no "pauseResumeDelay" key.
     */
    /**
     * When above zero, leaving scene 1 for an ordinary scene sends resume SEIs and does not call
     * resumeAudio.
     */
	/**
	 * When this is nonzero, resumePusher does not start the five rounds of resume SEI.
	 */
    //pause & resume delay
    private int mPauseResumeDelay = 100;
    /**
     * Refreshed by refreshQuicCdnWhiteLists during parsePushConfig and included in that method's
     * final log line.
     */
    // cdn quic white lists
    private String mQuicCdnWhiteList = null;
    private String mSpeQuicCdnWhiteList = null;
    /**
     * When true, SOCKET_TYPE is left out of the status bundle.
     */
    private boolean mDisableTransSocketType = false;
    /**
     * This flag and the next are cleared on every start and set again only when the current URL
     * matches its allow-list.
     */
    private boolean mIsInQuicCdnWhiteList = false;
    private boolean mIsInSpeQuicCdnWhiteList = false;
    /**
     * The pause and resume SEI runnables are cancelled on mHandler in stopCameraPreview, which
     * also resets resumeSeiRunCount to 0.
     */
    /**
     * Keeping each SEI runnable in a final field means the same instance is always available,
     * which Handler.removeCallbacks needs because it matches posted callbacks by identity.
     */
    /**
     * Repeats every seiInterval ms for as long as getSendSeiForPause(true) returns non-empty text
     * and mHandler exists. It stops when that text is empty, when sending throws, or when it is
     * removed from the handler.
     */
    private final Runnable pauseSeiRunnable = new Runnable() {
        @Override
        public void run() {
            long startThreadTime = SystemClock.currentThreadTimeMillis();
            // Tracer.begin runs only on the main thread, and the same flag guards Tracer.end, so
            // the begin and end calls always pair up.
            boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
            if (onMainThread) {
                Tracer.begin("run", "com/dalveren/sz/yasea/SSZCameraPublisher$12", "runnable");
            }

            String sei = getSendSeiForPause(true);

            if (!TextUtils.isEmpty(sei)) {
                try {
                    // String.getBytes() uses the platform default charset to encode the SEI text.
                    byte[] sei_b = sei.getBytes();
                    if (sei_b != null) {
                        sendMessage(sei_b, 1);//PAUSE_SEI_TYPE - 100
                        XLog.info(TAG, "send pause sei");
                        if (mHandler != null) {
                            // The repost sits inside the try after sendMessage. If sendMessage
                            // throws, nothing is reposted and the pause loop ends.
                            mHandler.postDelayed(this, seiInterval);
                        }
                    }
                } catch (Throwable t) {
                    XLog.error(TAG, "send pause sei failed");
                }
            }

            if (onMainThread) {
                Tracer.end("run", "com/dalveren/sz/yasea/SSZCameraPublisher$12", "runnable");
            }
            CpuAsmEntry.asmRunnableEntry(startThreadTime,
                    "java/lang/Object-com/dalveren/sz/yasea/SSZCameraPublisher$12");
        }
    };
    /**
     * Reset to 0 whenever the resume SEI runnable is removed.
     */
    /**
     * Counts resume sends in the current sequence. It is reset to 0 when the cap is reached, so a
     * later resume sequence starts again from zero.
     */
    private int resumeSeiRunCount = 0;
    /**
     * Like the pause runnable, but it sends type 2 and counts its runs. With the default cap of 10
     * and interval of 2000, the 10th run posts itself again, sees a count of 10, and cancels that
     * post. The sequence therefore sends exactly 10 resume SEIs, 2000 ms apart.
     */
    private final Runnable resumeSeiRunnable = new Runnable() {
        @Override
        public void run() {
            long startThreadTime = SystemClock.currentThreadTimeMillis();
            boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
            if (onMainThread) {
                Tracer.begin("run", "com/dalveren/sz/yasea/SSZCameraPublisher$13", "runnable");
            }

            String sei = getSendSeiForPause(false);

            if (!TextUtils.isEmpty(sei)) {
                try {
                    byte[] sei_b = sei.getBytes();
                    if (sei_b != null) {
                        sendMessage(sei_b, 2);
                        XLog.info(TAG, "send resume sei");
                        if (mHandler != null) {
                            mHandler.postDelayed(this, seiInterval);
                            resumeSeiRunCount += 1;
                            if (resumeSeiRunCount >= resumeSeiSendCountMax) {
                                XLog.info(TAG, "send resume sei over " + resumeSeiSendCountMax + ", should stop send");
                                // The post has already happened above, so this removeCallbacks
                                // cancels the pending run just scheduled. That ordering is what
                                // keeps an 11th send from firing.
                                mHandler.removeCallbacks(this);
                                resumeSeiRunCount = 0;
                            }
                        }
                    }
                } catch (Throwable t) {
                    XLog.error(TAG, "send resume sei failed");
                }
            }

            if (onMainThread) {
                Tracer.end("run", "com/dalveren/sz/yasea/SSZCameraPublisher$13", "runnable");
            }
            CpuAsmEntry.asmRunnableEntry(startThreadTime,
                    "java/lang/Object-com/dalveren/sz/yasea/SSZCameraPublisher$13");
        }
    };
    /**
     * Last elapsedRealtime at which a preview lag path was flushed into previewLagQueue;
     * lastEncodeLagTs plays the same role for the encode path.
     */
    private long lastPreviewLagTs = 0;
    private long lastEncodeLagTs = 0;
    private final VideoLagStatistic.LagFullPath lagPreviewFullPath = new VideoLagStatistic.LagFullPath(null, null);
    private final VideoLagStatistic.LagFullPath lagEncodeFullPath = new VideoLagStatistic.LagFullPath(null, null);
    /**
     * Forwards each node-lag state that VideoLagStatistic reports to onNodeLag.
     */
    private final VideoLagStatistic.NodeLagReportCallback mNodeCallback = (state) -> {
        handleLagState(state);
    };
    /**
     * Builds the periodic tracking report and reschedules itself. When the publisher is not
     * started, it returns before reposting, so stopping ends the loop for good. The report goes
     * out only when both isCollecting is true and a listener is set. Rescheduling needs only
     * isCollecting, so the loop keeps ticking even without a listener.
     */
    private Runnable mTrackingDataRunning = new Runnable() {
        @Override
        public void run() {
            long startThreadTime = SystemClock.currentThreadTimeMillis();
            boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
            if (onMainThread) {
                Tracer.begin("run", "com/dalveren/sz/yasea/SSZCameraPublisher$23", "runnable");
            }

            if (!isStarted) {
                if (onMainThread) {
                    Tracer.end("run", "com/dalveren/sz/yasea/SSZCameraPublisher$23", "runnable");
                }
                CpuAsmEntry.asmRunnableEntry(startThreadTime,
                        "java/lang/Object-com/dalveren/sz/yasea/SSZCameraPublisher$23");
                return;
            }

            if (isCollecting && sszLivePushListener != null) {
                Map<String, Object> info = new HashMap<>();
                info.put("a_fps_in", mAudioTrackingDataHelper.getInFps());
                info.put("a_fps_out", mAudioTrackingDataHelper.getOutFps());
                info.put("a_bitrate_in", mAudioTrackingDataHelper.getInBitrates());
                info.put("a_bitrate_out", mAudioTrackingDataHelper.getOutBitrates());
                info.put("v_fps_in", mVideoTrackingDataHelper.getInFps());
                info.put("v_fps_out", mVideoTrackingDataHelper.getOutFps());
                info.put("v_bitrate_in", mVideoTrackingDataHelper.getInBitrates());
                info.put("v_bitrate_out", mVideoTrackingDataHelper.getOutBitrates());
                info.put("height_in", mVideoTrackingDataHelper.getInHeight());
                info.put("height_out", mVideoTrackingDataHelper.getOutHeight());
                info.put("width_in", mVideoTrackingDataHelper.getInWidth());
                info.put("width_out", mVideoTrackingDataHelper.getOutWidth());
                info.put("coding_type", mVideoTrackingDataHelper.getCodeType());
                info.put("transmission_type", mVideoTrackingDataHelper.getTransmissionType());
                info.put("is_texture_encoder", mVideoTrackingDataHelper.getIsTextureEncoder());
                collectPreviewLag(info);
                collectEncodedLag(info);
                info.put("v_captured_time", mVideoTrackingDataHelper.getCapturedNptTime());//npt time
                info.put("v_encoded_time", mVideoTrackingDataHelper.getEncodedNptTime());//npt time
                info.put("v_uploaded_time", mVideoTrackingDataHelper.getUploadedNptTime());//npt time
                info.put("v_sei_time", mVideoTrackingDataHelper.getSeiNptTime());//npt time
                // Reports one combined count: video buffer frames plus audio buffer frames.
                info.put("frame_buffer", mVideoTrackingDataHelper.getBufferNum() + mAudioTrackingDataHelper.getBufferNum());
                info.put("ip", sszChannelMonitor != null ? sszChannelMonitor.getServerIp() : "");
                info.put("cdn_id", sszChannelMonitor != null ? sszChannelMonitor.getCdnID() : "");
                // current time from a shared UTC calendar
                if (TimeUtils.utcCalendar == null) {
                    TimeUtils.utcCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                }
                TimeUtils.utcCalendar.setTime(new Date());
                // getTimeInMillis returns epoch milliseconds whatever the zone, so event_ts is the
                // current wall-clock time in ms.
                info.put("event_ts", TimeUtils.utcCalendar.getTimeInMillis());
                info.put("capture_type", mVideoTrackingDataHelper.getCapture_type());
                info.put("stream_id", mVideoTrackingDataHelper.getStreamId());
                info.put("device_model", CommonUtilsApi.getDeviceModel());

                info.put("v_camera_fps", mVideoTrackingDataHelper.getCameraFps());
                info.put("v_controlled_fps", mVideoTrackingDataHelper.getControlledFps());
                info.put("capture_ar_rate", mVideoTrackingDataHelper.getCaptureArRate());
                info.put("capture_ar_rate_ctrl", mVideoTrackingDataHelper.getCaptureArRateCtrl());
                info.put("capture_fps_sd", mVideoTrackingDataHelper.getCaptureFpsSd());
                info.put("capture_fps_sd_ctrl", mVideoTrackingDataHelper.getCaptureFpsSdCtrl());
                info.put("capture_fps_cv", mVideoTrackingDataHelper.getCaptureFpsCv());
                info.put("capture_fps_cv_ctrl", mVideoTrackingDataHelper.getCaptureFpsCvCtrl());
                info.put("capture_render_drop_rate", mVideoTrackingDataHelper.getCaptureRenderDropRate());
                info.put("capture_max_ti", mVideoTrackingDataHelper.getCaptureMaxTi());
                info.put("capture_exposure_time", mVideoTrackingDataHelper.getCaptureExposureTime());
                info.put("v_target_fps", mVideoTrackingDataHelper.getTargetFps());
                info.put("v_encoded_fps", mVideoTrackingDataHelper.getEncodedFps());

                SrtNetworkStatistic perform = mVideoTrackingDataHelper.getSrtStatistic();
                if (perform != null) {
                    info.put("srt_rtt_ms", perform.getMs_rtt());
                    // Loss rate is lost packets divided by sent packets, for example 20 lost of
                    // 1000 sent gives 0.02. When nothing has been sent, the code reports 0 instead
                    // of dividing by zero.
                    info.put("srt_lost_rate", perform.getPkt_sent_total() > 0 ? ((perform.getPkt_snd_loss_total() * 1.0) / perform.getPkt_sent_total()) : 0);
                    info.put("pkt_frame_count", perform.getPkt_frame_count());
                    info.put("pkt_frame_miss", perform.getPkt_frame_miss());
                    info.put("ms_frame_miss", perform.getMs_frame_miss());
                    info.put("pkt_frame_time_event", perform.getPkt_frame_time_event());
                    info.put("pkt_frame_length_event", perform.getPkt_frame_length_event());
                    // Converts kbps to Mbps, for example 4500 kbps becomes 4.5.
                    info.put("mbps_pacing_rate", perform.getKbps_max_bw() / 1000f);
                } else {
                    // Without SRT statistics, the same keys are set to 0, so the listener always
                    // receives the same set of keys.
                    info.put("srt_rtt_ms", 0);
                    info.put("srt_lost_rate", 0);
                    info.put("pkt_frame_count", 0);
                    info.put("pkt_frame_miss", 0);
                    info.put("ms_frame_miss", 0);
                    info.put("pkt_frame_time_event", 0);
                    info.put("pkt_frame_length_event", 0);
                    info.put("mbps_pacing_rate", 0);
                }

                // NET_SPEED is added only through this branch. The keys before it are always
                // present.
                if (sszChannelMonitor != null) {
                    info.put("NET_SPEED", sszChannelMonitor.getTransformSpeed());
                }

                // CPU usage goes in as a string with a percent sign, such as "37%", while the
                // other values are numeric.
                info.put("CPU_USAGE", SSZStatus.getCpuUsage() + "%");

                sszLivePushListener.onTrackingData(info);
            }

            if (mHandler != null && isCollecting) {
                // The interval must be at least 1000 ms. A smaller value, such as 500, means this
                // run is the last one until something posts the runnable again.
                long interval = getTrackingDataInterval();
                if (interval >= 1000) {
                    mHandler.postDelayed(this, interval);
                }
            }

            if (onMainThread) {
                Tracer.end("run", "com/dalveren/sz/yasea/SSZCameraPublisher$23", "runnable");
            }
            CpuAsmEntry.asmRunnableEntry(startThreadTime,
                    "java/lang/Object-com/dalveren/sz/yasea/SSZCameraPublisher$23");
        }
    };
    private Context mContext;
    /**
     * Created on the main looper in the constructor. The SEI runnables and the tracking runnable
     * post to it, so they all run serially on the main thread.
     */
    /**
     * Every delivery and retry is posted here; when it is null nothing is delivered and nothing is
     * rescheduled, so the polling loop ends.
     */
    /**
     * Thread on which reports are delivered and the next round is scheduled; when null, nothing is
     * posted and the collection loop ends after the current round.
     */
    /**
     * Runs the ten-second collection loop; when null, collectSrt neither reschedules nor clears
     * the queue on close.
     */
    private Handler mHandler;
    /**
     * Started in the constructor. Work posted to mLifecycleHandler runs on this thread, not on the
     * main thread.
     */
    /**
     * Supplies the looper for the handler only when enableLifeCycleHandler is true.
     */
    /**
     * A HandlerThread has a Looper only after start(), so a Handler bound to this thread can only
     * be built once the thread is running.
     */
    private final HandlerThread mLifecycleThread;
    /**
     * Target of runOnLifecycleThread when the caller is not already on the lifecycle thread.
     */
    /**
     * Final target for lifecycle work; if it is null or refuses a post, onDestory falls back to a
     * new thread.
     */
    private final Handler mLifecycleHandler;
    /**
     * Source of the server IP written into each report; when null, the IP falls back to a fixed
     * string.
     */
    /**
     * Source of the server IP placed in each report; a missing monitor or an empty IP is replaced
     * by a fixed address literal.
     */
    //监控编码与推流状态
    /**
     * Source of most status counters; reset after each report and its flag reset on full stop.
     */
    /**
     * The channel, encoder and source monitors are final, so each keeps one object for the
     * publisher's whole life.
     */
    private final SSZChannelMonitorImpl sszChannelMonitor;
    /**
     * Both monitors are final and receive the same PushlishHandler from parsePushConfig.
     */
    private final SSZEncoderMonitorImpl sszEncodeMonitor;
    private final SSZSourceMonitorImpl sszSourceMonitor;
    /**
     * Each executor is single-threaded, so tasks given to it run one at a time in the order they
     * were submitted.
     */
    /**
     * These executors are not final and may be replaced. An ExecutorService that has been shut
     * down rejects further submitted tasks.
     */
    private ExecutorService mSrtWorkerExecutor;
    private ExecutorService mQuicWorkerExecutor;

    /*
     * Publishes a camera stream and reports on it. A single main-thread Handler drives three repeating
     * jobs. The pause runnable and the resume runnable each send an SEI message through sendMessage
     * every seiInterval ms. The tracking runnable packs audio, video, SRT and channel statistics into
     * a map for the SSZLivePushListener. The constructor builds the shared main-thread handler, a
     * separate lifecycle thread, three monitors given that same handler, and two single-thread
     * executors. The volatile isStarted flag and the isCollecting flag decide whether the tracking
     * loop reports and whether it keeps rescheduling itself.
     */

    public SSZCameraPublisher(Context context) {
        Context appContext = LogUploader.appContext;
        mContext = context;

        // Main-looper handler, so every runnable posted through mHandler runs on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
        mLifecycleThread = new HandlerThread("SSZCameraPublisher-lifecycle");
        mLifecycleThread.start();
        mLifecycleHandler = new Handler(mLifecycleThread.getLooper());

        // All three monitors get the same main-thread handler that the SEI and tracking runnables
        // use.
        sszChannelMonitor = new SSZChannelMonitorImpl(mHandler);
        sszEncodeMonitor = new SSZEncoderMonitorImpl(mHandler);
        sszSourceMonitor = new SSZSourceMonitorImpl(mHandler);

        mSrtWorkerExecutor = Executors.newSingleThreadExecutor();
        mQuicWorkerExecutor = Executors.newSingleThreadExecutor();

        // The configuration loads only when none is present yet, so building a second publisher
        // does not reload it.
        if (com.dalveren.szconfigurationcenter.ConfigurationCenter.getInstance().config == null) {
            com.dalveren.szconfigurationcenter.ConfigurationCenter.getInstance().loadConfig();
        }
        // Records the creation time from SSZStatus.getCurrentServerTimestamp rather than from
        // SystemClock.
        mPushCreateTime = SSZStatus.getCurrentServerTimestamp();
    }

    /**
     * Prints the stack trace only when BuildConfig2.FOR_PUBLIC is false. Otherwise the exception
     * is dropped silently.
     */
    public static void printStackTrace(Throwable ex){
        if (!BuildConfig2.FOR_PUBLIC) {
            ex.printStackTrace();
        }
    }

    /**
     * Hands mVideoConfig to QoS only when auto bitrate adjustment is on, a QoS object exists, and
     * more than 4000 ms have passed since mStartTime. For example, with mStartTime at 10000, a
     * call at 13500 does nothing and a call at 14500 applies the config. mVideoConfig must be
     * non-null before this is called.
     */
    private void adjustByFps(){
        if (mVideoConfig.autoAdjustBitrate) {
            if (mQos == null) {
                return;
            }
            // The check compares against SystemClock.elapsedRealtime, so mStartTime needs to come
            // from that same clock. If mStartTime is still at its default of 0, the check passes
            // as soon as device uptime exceeds 4 seconds.
            if (SystemClock.elapsedRealtime() - mStartTime > 4 * 1000) {
                mQos.setVideoConfig(mVideoConfig);
            }
        }
    }

    /*
     * Polls QUIC trace statistics from the RTMP channel, copies them into a Bundle and hands that
     * Bundle to the push listener on the handler's thread. It then re-arms itself every 10000 ms while
     * isCollecting is set. The channel is read and queried under mChannelLifecycleLock, and the Bundle
     * is built outside that lock. Whether or not the update succeeded, control ends on the handler
     * thread. There it schedules the next collectQuicAsync and, once isCloseStatus is set, clears
     * every pending handler callback so polling stops after close.
     */

    // Reads the QUIC trace statistics from the channel, hands them to the listener on the
    // handler thread and schedules the next collection while collecting is on.
    private void buildQuicBundleOnWorker() {
        // These two locals carry the lock's result out, so the Bundle work below runs without
        // holding the lock.
        final boolean updated;
        final QuicTraceStatistic stat;
        synchronized (mChannelLifecycleLock) {
            // Copied to a local so that a concurrent reassignment of mChanel cannot land between
            // the update and get calls.
            final SSZMp4RtmpChannel chanel = mChanel;
            // Short-circuits on a null channel; a false result from updateQuicTraceStat means
            // there is no fresh data, so get is skipped.
            updated = (chanel != null && chanel.updateQuicTraceStat());
            stat = updated ? chanel.getQuicTraceStat() : null;
        }

        // On failure nothing is delivered, but the loop is still re-armed so that a later poll can
        // succeed.
        if (!updated) {
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Thread CPU time taken here is passed to CpuAsmEntry when the runnable
                        // exits, on every path.
                        long startTime = SystemClock.currentThreadTimeMillis();
                        // The tracing span is opened only on the main looper and closed under the
                        // same condition.
                        boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                        if (onMainThread) {
                            Tracer.begin("run", "com/dalveren/sz/yasea/SSZCameraPublisher$21", "runnable");
                        }
                        if (mHandler != null && isCollecting) {
                            // 10000 ms gives one poll every 10 s, counted from when this runnable
                            // runs and not from the previous poll.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    long startTime = SystemClock.currentThreadTimeMillis();
                                    boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                                    if (onMainThread) {
                                        Tracer.begin("run", "com/dalveren/sz/yasea/SSZCameraPublisher$21$1", "runnable");
                                    }
                                    collectQuicAsync();
                                    if (onMainThread) {
                                        Tracer.end("run", "com/dalveren/sz/yasea/SSZCameraPublisher$21$1", "runnable");
                                    }
                                    CpuAsmEntry.asmRunnableEntry(startTime,
                                            "java/lang/Object-com/dalveren/sz/yasea/SSZCameraPublisher$21$1");
                                }
                            }, 10000);
                        }
                        // This check comes after the postDelayed above on purpose:
                        // removeCallbacksAndMessages(null) then cancels that fresh retry as well
                        // as anything older.
                        if (isCloseStatus.get()) {
                            try {
                                // Locks the publisher instance rather than mChannelLifecycleLock,
                                // and checks isCloseStatus again inside the lock before clearing.
                                synchronized (SSZCameraPublisher.this) {
                                    if (isCloseStatus.get() && null != mHandler) {
                                        mHandler.removeCallbacksAndMessages(null);
                                    }
                                }
                            } catch (Throwable e) {
                                // Closes the trace span and CPU timing before rethrowing, so begin
                                // and end stay paired even on failure.
                                if (onMainThread) {
                                    Tracer.end("run", "com/dalveren/sz/yasea/SSZCameraPublisher$21", "runnable");
                                }
                                CpuAsmEntry.asmRunnableEntry(startTime,
                                        "java/lang/Object-com/dalveren/sz/yasea/SSZCameraPublisher$21");
                                throw e;
                            }
                        }
                        if (onMainThread) {
                            Tracer.end("run", "com/dalveren/sz/yasea/SSZCameraPublisher$21", "runnable");
                        }
                        CpuAsmEntry.asmRunnableEntry(startTime,
                                "java/lang/Object-com/dalveren/sz/yasea/SSZCameraPublisher$21");
                    }
                });
            }
            // The failure path stops here; only a successful update reaches the Bundle code.
            return;
        }

        // Built on the calling worker thread, outside the lock, from the snapshot taken above.
        Bundle bundle = new Bundle();
        if(stat!=null){
            // Array and string values are added only when they are non-null, so a listener must
            // treat a missing key as absent; int and double values are always present.
            if(stat.getProbe_bw_mbps() != null)
                bundle.putDoubleArray("probe_bw_mbps",stat.getProbe_bw_mbps());
            // Count values are copied as they are; no scaling or unit change happens here.
            bundle.putInt("cache_high_count",stat.getCache_high_count());
            if(stat.getVbr_upper_mbps() != null)
                bundle.putDoubleArray("vbr_upper_mbps",stat.getVbr_upper_mbps());
            bundle.putInt("low_bound_count",stat.getLow_bound_count());
            bundle.putInt("up_bound_count",stat.getUp_bound_count());
            bundle.putDouble("send_input_ratio",stat.getSend_input_ratio());
            if(stat.getInput_mbps() != null)
                bundle.putDoubleArray("input_mbps",stat.getInput_mbps());
            if(stat.getSend_mbps() != null)
                bundle.putDoubleArray("send_mbps",stat.getSend_mbps());
            if(stat.getMin_rtt_ms() != null)
                bundle.putDoubleArray("min_rtt_ms",stat.getMin_rtt_ms());
            bundle.putInt("rtt_high_count",stat.getRtt_high_count());
            bundle.putInt("rtt_very_high_count",stat.getRtt_very_high_count());
            bundle.putInt("loss_high_count",stat.getLoss_high_count());
            bundle.putInt("loss_very_high_count",stat.getLoss_very_high_count());
            bundle.putDouble("ack_rate_mbps", stat.getAck_rate_mbps());

            // Throughput and unacked-byte arrays follow the same null rule as the other arrays.
            if(stat.getThroughput_mbps() != null)
                bundle.putDoubleArray("throughput_mbps",stat.getThroughput_mbps());
            if(stat.getUnacked_bytes() != null)
                bundle.putDoubleArray("unacked_bytes",stat.getUnacked_bytes());

            // Congestion counts and the random-loss flag are stored as ints exactly as the stat
            // object returns them.
            bundle.putInt("rtt_congestion_count",stat.getRtt_congestion_count());
            bundle.putInt("loss_congestion_count",stat.getLoss_congestion_count());
            bundle.putInt("random_loss_active",stat.getRandom_loss_active());
            if(stat.getTarget_bandwidth_mbps() != null)
                bundle.putDoubleArray("target_bandwidth_mbps",stat.getTarget_bandwidth_mbps());
            if(stat.getPacing_rate_mbps() != null)
                bundle.putDoubleArray("pacing_rate_mbps",stat.getPacing_rate_mbps());
            // The upper, lower and long-term target bounds are single doubles, unlike the
            // per-sample target and pacing arrays above.
            bundle.putDouble("upper_bound_mbps", stat.getUpper_bound_mbps());
            bundle.putDouble("lower_bound_mbps",stat.getLower_bound_mbps());
            bundle.putDouble("long_term_target_bandwidth_mbps", stat.getLong_term_target_bandwidth_mbps());
            bundle.putInt("down_res_count", stat.getDown_res_count());
            bundle.putInt("up_res_count", stat.getUp_res_count());
            // The round counts for each phase are copied one per key, with the same names as their
            // getters.
            bundle.putInt("round_count_startup",stat.getRound_count_startup());
            bundle.putInt("round_count_cruise",stat.getRound_count_cruise());
            bundle.putInt("round_count_up",stat.getRound_count_up());
            bundle.putInt("round_count_drain",stat.getRound_count_drain());
            bundle.putInt("round_count_high_buffer",stat.getRound_count_high_buffer());

            // QUIC-level RTT, loss rate, congestion-control name and send-window samples close the
            // Bundle.
            bundle.putDouble("quic_rtt_ms", stat.getQuic_rtt_ms());
            bundle.putDouble("quic_loss_rate", stat.getQuic_loss_rate());
            if(stat.getQuic_cc_name() != null)
                bundle.putString("quic_cc_name", stat.getQuic_cc_name());
            if(stat.getQuic_snd_wnd_byte() != null)
                bundle.putDoubleArray("quic_snd_wnd_byte", stat.getQuic_snd_wnd_byte());
        }

        // A final copy lets the anonymous Runnable capture the Bundle.
        final Bundle rpcData = bundle;
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    long startTime = SystemClock.currentThreadTimeMillis();
                    boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                    if (onMainThread) {
                        Tracer.begin("run", "com/dalveren/sz/yasea/SSZCameraPublisher$22", "runnable");
                    }
                    // The listener is called before the next poll is scheduled, on the handler's
                    // thread.
                    if(rpcData != null) {
                        if(sszLivePushListener != null) {
                            sszLivePushListener.onQuicTraceStats(rpcData);
                        }
                    } else {
                        com.dalveren.shopeexlog.config.XLogger.log(TAG, "buildQuicBundleOnWorker return null");
                    }
                    // Same re-arm as on the failure path, so success and failure keep the same 10
                    // s rhythm.
                    if (mHandler != null && isCollecting) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                long startTime = SystemClock.currentThreadTimeMillis();
                                boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                                if (onMainThread) {
                                    Tracer.begin("run", "com/dalveren/sz/yasea/SSZCameraPublisher$22$1", "runnable");
                                }
                                collectQuicAsync();
                                if (onMainThread) {
                                    Tracer.end("run", "com/dalveren/sz/yasea/SSZCameraPublisher$22$1", "runnable");
                                }
                                CpuAsmEntry.asmRunnableEntry(startTime,
                                        "java/lang/Object-com/dalveren/sz/yasea/SSZCameraPublisher$22$1");
                            }
                        }, 10000);
                    }
                    // As on the failure path, clearing after the re-arm cancels the retry that was
                    // just queued once the publisher is closed.
                    if (isCloseStatus.get()) {
                        try {
                            synchronized (SSZCameraPublisher.this) {
                                if (isCloseStatus.get() && null != mHandler) {
                                    mHandler.removeCallbacksAndMessages(null);
                                }
                            }
                        } catch (Throwable e) {
                            // Ends the trace span and timing before the exception propagates.
                            if (onMainThread) {
                                Tracer.end("run", "com/dalveren/sz/yasea/SSZCameraPublisher$22", "runnable");
                            }
                            CpuAsmEntry.asmRunnableEntry(startTime,
                                    "java/lang/Object-com/dalveren/sz/yasea/SSZCameraPublisher$22");
                            throw e;
                        }
                    }
                    // Normal exit: closes the span opened at the start of this runnable.
                    if (onMainThread) {
                        Tracer.end("run", "com/dalveren/sz/yasea/SSZCameraPublisher$22", "runnable");
                    }
                    CpuAsmEntry.asmRunnableEntry(startTime,
                            "java/lang/Object-com/dalveren/sz/yasea/SSZCameraPublisher$22");
                }
            });
        }
    }

    /*
     * Samples SRT transport statistics from the current channel, turns cumulative counters into
     * per-interval differences against the previous sample, and hands the result to the push listener
     * as a Bundle on the handler thread. The shown method reads the channel under
     * mChannelLifecycleLock, then builds and logs the bundle on the calling thread. It stores the
     * sample in lastSrtInfo as the next baseline and posts delivery. Every posted runnable re-arms
     * collectSrtAsync ten seconds later while isCollecting holds. If isCloseStatus is set, the
     * runnable then clears the baseline and drops all queued handler work, which also cancels the
     * round it just armed.
     */

    /**
     * Runs one collection round. If the channel yields fresh data, it builds a bundle of deltas
     * and gauges, logs the bandwidth metrics, advances the baseline and posts delivery. Otherwise
     * it posts a runnable that only keeps the loop alive. Both paths end in a handler runnable
     * that schedules the next round and handles a pending close.
     */
    private void buildSrtBundleAndUpdateLastInfoOnWorker() {
        SrtNetworkStatistic sysinfo = null;
        boolean hasInfo = false;
        // The lock spans both calls so the refresh and the snapshot come from one uninterrupted
        // query; getSrtNetStatus runs only when updateSrtNetworkStatus reports fresh data.
        synchronized (mChannelLifecycleLock) {
            final SSZMp4RtmpChannel ch = mChanel;
            if (mReportSrt && ch != null && ch.getSszLibrtmpChannel() != null
                    && ch.getSszLibrtmpChannel().getSocketType() == 2) {
                hasInfo = ch.updateSrtNetworkStatus();
                if (hasInfo) {
                    sysinfo = ch.getSrtNetStatus();
                }
            }
        }
        // No channel or no fresh data: nothing is reported and lastSrtInfo keeps its old value.
        // The next successful round's deltas therefore span both intervals, for example twenty
        // seconds instead of ten.
        if (!hasInfo) {
            if (this.mHandler != null) {
                this.mHandler.post(new Runnable() {
                    public void run() {
                        // startTime is thread CPU time handed to CpuAsmEntry at every exit. The
                        // Tracer begin and end pair is emitted only when the runnable runs on the
                        // main looper.
                        long startTime = SystemClock.currentThreadTimeMillis();
                        boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                        if (onMainThread) {
                            Tracer.begin("run", "com/dalveren/sz/yasea/SSZCameraPublisher$18", "runnable");
                        }
                        // schedule the next collection round
                        if (SSZCameraPublisher.this.mHandler != null && SSZCameraPublisher.this.isCollecting) {
                            // The 10000 ms delay sets the round period. It is armed before the
                            // close check, so removeCallbacksAndMessages below can cancel it in
                            // the same pass.
                            SSZCameraPublisher.this.mHandler.postDelayed(new Runnable() {
                                public void run() {
                                    long startTime = SystemClock.currentThreadTimeMillis();
                                    boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                                    if (onMainThread) {
                                        Tracer.begin("run", "com/dalveren/sz/yasea/SSZCameraPublisher$18$1", "runnable");
                                    }
                                    // Re-enters the collection entry point, which leads back into
                                    // a round like this one.
                                    SSZCameraPublisher.this.collectSrtAsync();
                                    if (onMainThread) {
                                        Tracer.end("run", "com/dalveren/sz/yasea/SSZCameraPublisher$18$1", "runnable");
                                    }
                                    CpuAsmEntry.asmRunnableEntry(startTime,
                                            "java/lang/Object-com/dalveren/sz/yasea/SSZCameraPublisher$18$1");
                                }
                            }, 10000L);
                        }
                        // The flag and handler are re-read under this object's monitor before
                        // clearing. removeCallbacksAndMessages(null) drops every pending runnable
                        // and message on this handler, not only statistics rounds.
                        if (SSZCameraPublisher.this.isCloseStatus.get()) {
                            try {
                                synchronized (SSZCameraPublisher.this) {
                                    if (SSZCameraPublisher.this.isCloseStatus.get() && SSZCameraPublisher.this.mHandler != null) {
                                        SSZCameraPublisher.this.lastSrtInfo = null;
                                        SSZCameraPublisher.this.mHandler.removeCallbacksAndMessages(null);
                                    }
                                }
                            } catch (Throwable e) {
                                // On any throwable the trace section and CPU entry are still
                                // closed before rethrowing, so begin and end stay paired.
                                if (onMainThread) {
                                    Tracer.end("run", "com/dalveren/sz/yasea/SSZCameraPublisher$18", "runnable");
                                }
                                CpuAsmEntry.asmRunnableEntry(startTime,
                                        "java/lang/Object-com/dalveren/sz/yasea/SSZCameraPublisher$18");
                                throw e;
                            }
                        }
                        if (onMainThread) {
                            Tracer.end("run", "com/dalveren/sz/yasea/SSZCameraPublisher$18", "runnable");
                        }
                        CpuAsmEntry.asmRunnableEntry(startTime,
                                "java/lang/Object-com/dalveren/sz/yasea/SSZCameraPublisher$18");
                    }
                });
            }
            // Returning here skips the bundle build, which would otherwise dereference a null
            // sysinfo.
            return;
        }

        // counters are reported as the delta against the previous sample
        final Bundle srtBundle = new Bundle();
        // These ten are plain, unclamped differences. With a previous pkt_sent_total of 1200 and a
        // current one of 1500, 300 is reported; with lastSrtInfo null, the full 1500 is reported.
        srtBundle.putInt("pkt_retrans_total", sysinfo.getPkt_retrans_total() - (lastSrtInfo != null ? lastSrtInfo.getPkt_retrans_total() : 0));
        srtBundle.putLong("pkt_sent_total", sysinfo.getPkt_sent_total() - (lastSrtInfo != null ? lastSrtInfo.getPkt_sent_total() : 0));
        srtBundle.putInt("pkt_snd_loss_total", sysinfo.getPkt_snd_loss_total() - (lastSrtInfo != null ? lastSrtInfo.getPkt_snd_loss_total() : 0));
        srtBundle.putLong("byte_snd_drop_total", sysinfo.getByte_snd_drop_total() - (lastSrtInfo != null ? lastSrtInfo.getByte_snd_drop_total() : 0));
        srtBundle.putLong("byte_sent_total", sysinfo.getByte_sent_total() - (lastSrtInfo != null ? lastSrtInfo.getByte_sent_total() : 0));
        srtBundle.putInt("pkt_snd_drop_total", sysinfo.getPkt_snd_drop_total() - (lastSrtInfo != null ? lastSrtInfo.getPkt_snd_drop_total() : 0));
        srtBundle.putLong("us_snd_duration_total", sysinfo.getUs_snd_duration_total() - (lastSrtInfo != null ? lastSrtInfo.getUs_snd_duration_total() : 0));
        srtBundle.putInt("pkt_recv_nack_total", sysinfo.getPkt_recv_nack_total() - (lastSrtInfo != null ? lastSrtInfo.getPkt_recv_nack_total() : 0));
        srtBundle.putInt("pkt_recv_ack_total", sysinfo.getPkt_recv_ack_total() - (lastSrtInfo != null ? lastSrtInfo.getPkt_recv_ack_total() : 0));
        srtBundle.putLong("byte_retrans_total", sysinfo.getByte_retrans_total() - (lastSrtInfo != null ? lastSrtInfo.getByte_retrans_total() : 0));

        // A zero or negative difference falls back to the raw current total. Previous 50 and
        // current 10 gives -40, so 10 is reported; an idle interval at 50 also reports 50, not 0.
        int deltaPkt_snd_filter_extra_total = sysinfo.getPkt_snd_filter_extra_total() - (lastSrtInfo != null ? lastSrtInfo.getPkt_snd_filter_extra_total() : 0);
        srtBundle.putInt("pkt_snd_filter_extra_total", deltaPkt_snd_filter_extra_total <= 0 ? sysinfo.getPkt_snd_filter_extra_total() : deltaPkt_snd_filter_extra_total);
        // Same rule as the line above. With readings of 20000 then 30000, 10000 is reported; on
        // the first sample the raw timestamp is reported.
        long deltaMs_time_stamp = sysinfo.getMs_time_stamp() - (lastSrtInfo != null ? lastSrtInfo.getMs_time_stamp() : 0L);
        srtBundle.putLong("ms_time_stamp", deltaMs_time_stamp <= 0 ? sysinfo.getMs_time_stamp() : deltaMs_time_stamp);
        // Gauges, not counters: current values are copied without differencing.
        srtBundle.putInt("ms_snd_buf", sysinfo.getMs_snd_buf());
        srtBundle.putInt("byte_avail_snd_buf", sysinfo.getByte_avail_snd_buf());
        srtBundle.putLong("kbps_band_width", sysinfo.getKbps_band_width());

        srtBundle.putInt("ms_rtt", sysinfo.getMs_rtt());
        srtBundle.putInt("pkt_flight_size", sysinfo.getPkt_flight_size());
        srtBundle.putInt("pkt_congestion_window", sysinfo.getPkt_congestion_window());
        srtBundle.putInt("pkt_flow_window", sysinfo.getPkt_flow_window());
        srtBundle.putLong("us_pkt_snd_period", sysinfo.getUs_pkt_snd_period());
        srtBundle.putInt("kbps_max_bw", sysinfo.getKbps_max_bw());

        // Frame counters use a different fallback. Only a negative difference is replaced, by the
        // current total if positive or else 0, and a zero difference stays 0. Previous 400 and
        // current 120 gives -280, so 120 is reported.
        int pkt_frame_count = sysinfo.getPkt_frame_count() - (lastSrtInfo != null ? lastSrtInfo.getPkt_frame_count() : 0);
        if (pkt_frame_count < 0) {
            pkt_frame_count = sysinfo.getPkt_frame_count() > 0 ? sysinfo.getPkt_frame_count() : 0;
        }
        srtBundle.putInt("pkt_frame_count", Integer.valueOf(pkt_frame_count));
        int pkt_frame_miss = sysinfo.getPkt_frame_miss() - (lastSrtInfo != null ? lastSrtInfo.getPkt_frame_miss() : 0);
        if (pkt_frame_miss < 0) {
            pkt_frame_miss = sysinfo.getPkt_frame_miss() > 0 ? sysinfo.getPkt_frame_miss() : 0;
        }
        srtBundle.putInt("pkt_frame_miss", Integer.valueOf(pkt_frame_miss));
        long m_frame_miss = sysinfo.getMs_frame_miss() - (lastSrtInfo != null ? lastSrtInfo.getMs_frame_miss() : 0);
        if (m_frame_miss < 0) {
            m_frame_miss = sysinfo.getMs_frame_miss() > 0 ? sysinfo.getMs_frame_miss() : 0;
        }
        srtBundle.putLong("ms_frame_miss", Long.valueOf(m_frame_miss));
        int pkt_frame_time_event = sysinfo.getPkt_frame_time_event() - (lastSrtInfo != null ? lastSrtInfo.getPkt_frame_time_event() : 0);
        if (pkt_frame_time_event < 0) {
            pkt_frame_time_event = sysinfo.getPkt_frame_time_event() > 0 ? sysinfo.getPkt_frame_time_event() : 0;
        }
        srtBundle.putInt("pkt_frame_time_event", Integer.valueOf(pkt_frame_time_event));
        int pkt_frame_length_event = sysinfo.getPkt_frame_length_event() - (lastSrtInfo != null ? lastSrtInfo.getPkt_frame_length_event() : 0);
        if (pkt_frame_length_event < 0) {
            pkt_frame_length_event = sysinfo.getPkt_frame_length_event() > 0 ? sysinfo.getPkt_frame_length_event() : 0;
        }
        srtBundle.putInt("pkt_frame_length_event", Integer.valueOf(pkt_frame_length_event));


        // Unit conversion of kbps_max_bw: 2500 becomes 2.5. The same value is computed again for
        // the log line further down.
        double mbps_pacing_rate = (double) sysinfo.getKbps_max_bw() / 1000.0D;
        srtBundle.putDouble("mbps_pacing_rate", mbps_pacing_rate);

        // Same rule as the frame counters: a negative difference becomes the current total floored
        // at zero, and a zero difference stays 0.
        int pkt_fast_retrans_total = sysinfo.getPkt_fast_retrans_total() - (lastSrtInfo != null ? lastSrtInfo.getPkt_fast_retrans_total() : 0);
        srtBundle.putInt("pkt_fast_retrans_total", pkt_fast_retrans_total < 0 ? Math.max(sysinfo.getPkt_fast_retrans_total(), 0) : pkt_fast_retrans_total);

        // Detail arrays are put as read, without differencing, and missing keys are simply
        // skipped. These first three are renamed with a _detail suffix and are added whenever
        // detail reporting is on.
        if (!mDisableDetailReport) {
            HashMap<String, double[]> trans_event = sysinfo.getTrans_event();
            if (trans_event != null) {
                double[] pkt_ack_rate = trans_event.get("pkt_ack_rate");
                if (pkt_ack_rate != null) {
                    srtBundle.putDoubleArray("pkt_ack_rate_detail", pkt_ack_rate);
                }

                double[] ratio_snd_input_rate = trans_event.get("ratio_snd_input_rate");
                if (ratio_snd_input_rate != null) {
                    srtBundle.putDoubleArray("ratio_snd_input_rate_detail", ratio_snd_input_rate);
                }

                double[] input_rate = trans_event.get("input_rate");
                if (input_rate != null) {
                    srtBundle.putDoubleArray("input_rate_detail", input_rate);
                }

                // The remaining arrays keep their map key names and are added only when
                // mSampleRateConfig is 1.
                if (mSampleRateConfig == 1) {
                    double[] long_term_target_bandwidth = trans_event.get("long_term_target_bandwidth");
                    if (long_term_target_bandwidth != null) {
                        srtBundle.putDoubleArray("long_term_target_bandwidth", long_term_target_bandwidth);
                    }

                    double[] rtt_congestion_count = trans_event.get("rtt_congestion_count");
                    if (rtt_congestion_count != null) {
                        srtBundle.putDoubleArray("rtt_congestion_count", rtt_congestion_count);
                    }

                    double[] loss_congestion_count = trans_event.get("loss_congestion_count");
                    if (loss_congestion_count != null) {
                        srtBundle.putDoubleArray("loss_congestion_count", loss_congestion_count);
                    }

                    double[] jitter_count = trans_event.get("jitter_count");
                    if (jitter_count != null) {
                        srtBundle.putDoubleArray("jitter_count", jitter_count);
                    }

                    double[] min_rtt = trans_event.get("min_rtt");
                    if (min_rtt != null) {
                        srtBundle.putDoubleArray("min_rtt", min_rtt);
                    }

                    double[] throughput = trans_event.get("throughput");
                    if (throughput != null) {
                        srtBundle.putDoubleArray("throughput", throughput);
                    }

                    double[] unack_pkt_count = trans_event.get("unack_pkt_count");
                    if (unack_pkt_count != null) {
                        srtBundle.putDoubleArray("unack_pkt_count", unack_pkt_count);
                    }

                    double[] target_bandwidth = trans_event.get("target_bandwidth");
                    if (target_bandwidth != null) {
                        srtBundle.putDoubleArray("target_bandwidth", target_bandwidth);
                    }

                    double[] cache_level = trans_event.get("cache_level");
                    if (cache_level != null) {
                        srtBundle.putDoubleArray("cache_level", cache_level);
                    }

                    double[] upper_bound_bandwidth = trans_event.get("upper_bound_bandwidth");
                    if (upper_bound_bandwidth != null) {
                        srtBundle.putDoubleArray("upper_bound_bandwidth", upper_bound_bandwidth);
                    }

                    double[] lower_bound_bandwidth = trans_event.get("lower_bound_bandwidth");
                    if (lower_bound_bandwidth != null) {
                        srtBundle.putDoubleArray("lower_bound_bandwidth", lower_bound_bandwidth);
                    }

                    double[] vbr_encode_bandwidth = trans_event.get("vbr_encode_bandwidth");
                    if (vbr_encode_bandwidth != null) {
                        srtBundle.putDoubleArray("vbr_encode_bandwidth", vbr_encode_bandwidth);
                    }

                    double[] low_bound_count = trans_event.get("low_bound_count");
                    if (low_bound_count != null) {
                        srtBundle.putDoubleArray("low_bound_count", low_bound_count);
                    }

                    double[] down_res_count = trans_event.get("down_res_count");
                    if (down_res_count != null) {
                        srtBundle.putDoubleArray("down_res_count", down_res_count);
                    }

                    double[] up_bound_count = trans_event.get("up_bound_count");
                    if (up_bound_count != null) {
                        srtBundle.putDoubleArray("up_bound_count", up_bound_count);
                    }

                    double[] up_res_count = trans_event.get("up_res_count");
                    if (up_res_count != null) {
                        srtBundle.putDoubleArray("up_res_count", up_res_count);
                    }

                    double[] max_probe_bandwidth = trans_event.get("max_probe_bandwidth");
                    if (max_probe_bandwidth != null) {
                        srtBundle.putDoubleArray("max_probe_bandwidth", max_probe_bandwidth);
                    }

                    double[] sending_rate = trans_event.get("sending_rate");
                    if (sending_rate != null) {
                        srtBundle.putDoubleArray("sending_rate", sending_rate);
                    }
                    
                    double[] rtt_high = trans_event.get("rtt_high");
                    if (rtt_high != null) {
                        srtBundle.putDoubleArray("rtt_high", rtt_high);
                    }
                    
                    double[] rtt_very_high = trans_event.get("rtt_very_high");
                    if (rtt_very_high != null) {
                        srtBundle.putDoubleArray("rtt_very_high", rtt_very_high);
                    }
                    
                    double[] loss_rate_high = trans_event.get("loss_rate_high");
                    if (loss_rate_high != null) {
                        srtBundle.putDoubleArray("loss_rate_high", loss_rate_high);
                    }
                    
                    double[] loss_rate_very_high = trans_event.get("loss_rate_very_high");
                    if (loss_rate_very_high != null) {
                        srtBundle.putDoubleArray("loss_rate_very_high", loss_rate_very_high);
                    }
                }
            }
        }

        // Also gated on mSampleRateConfig being 1, but independent of mDisableDetailReport.
        // Bandwidth values and buffer_bytes are current readings; the five round counts are
        // unclamped differences against lastSrtInfo.
        if (mSampleRateConfig == 1) {
            srtBundle.putDouble("mbps_active_probe_rate", sysinfo.getMbps_active_probe_rate());
            srtBundle.putDouble("mbps_upper_bound_bandwidth", sysinfo.getMbps_upper_bound_bandwidth());
            srtBundle.putDouble("mbps_lower_bound_bandwidth", sysinfo.getMbps_lower_bound_andwidth());
            srtBundle.putDouble("mbps_target_bandwidth", sysinfo.getMbps_target_bandwidth());
            srtBundle.putLong("buffer_bytes", sysinfo.getBuffer_bytes());
            srtBundle.putLong("round_count_startup", sysinfo.getRound_count_startup() - (lastSrtInfo != null ? lastSrtInfo.getRound_count_startup() : 0L));
            srtBundle.putLong("round_count_cruise", sysinfo.getRound_count_cruise() - (lastSrtInfo != null ? lastSrtInfo.getRound_count_cruise() : 0L));
            srtBundle.putLong("round_count_up", sysinfo.getRound_count_up() - (lastSrtInfo != null ? lastSrtInfo.getRound_count_up() : 0L));
            srtBundle.putLong("round_count_drain", sysinfo.getRound_count_drain() - (lastSrtInfo != null ? lastSrtInfo.getRound_count_drain() : 0L));
            srtBundle.putLong("round_count_high_buffer", sysinfo.getRound_count_high_buffer() - (lastSrtInfo != null ? lastSrtInfo.getRound_count_high_buffer() : 0L));
        }

        // The log lines use cumulative totals, not the interval differences placed in the bundle,
        // and are written every round regardless of either config flag.
        long pktSentTotal = sysinfo.getPkt_sent_total();
        int pktSndLossTotal = sysinfo.getPkt_snd_loss_total();
        int pktRetransTotal = sysinfo.getPkt_retrans_total();
        int msRtt = sysinfo.getMs_rtt();
        int msSndBuf = sysinfo.getMs_snd_buf();
        // Ratios cover the whole session: 30 lost out of 1500 sent gives 0.02. With nothing sent,
        // both ratios are 0 instead of a division by zero.
        double lossRatio = pktSentTotal > 0 ? (double) pktSndLossTotal / (double) pktSentTotal : 0;
        double retransRatio = pktSentTotal > 0 ? (double) pktRetransTotal / (double) pktSentTotal : 0;
        XLogger.info(TAG, "[BW_METRICS_0] ms_rtt=" + msRtt + ", pkt_snd_loss_total=" + pktSndLossTotal + ", pkt_retrans_total=" + pktRetransTotal + ", pkt_sent_total=" + pktSentTotal + ", loss_ratio=" + lossRatio + ", retrans_ratio=" + retransRatio + ", ms_snd_buf=" + msSndBuf);

        double bwUpper = sysinfo.getMbps_upper_bound_bandwidth();
        double bwLower = sysinfo.getMbps_lower_bound_andwidth();
        double pacingRate = (double) sysinfo.getKbps_max_bw() / 1000.0;
        double currentTarget = sysinfo.getMbps_target_bandwidth();
        double activeProbeRate = sysinfo.getMbps_active_probe_rate();
        long bufferBytes = sysinfo.getBuffer_bytes();
        long roundStartup = sysinfo.getRound_count_startup();
        long roundCruise = sysinfo.getRound_count_cruise();
        long roundUp = sysinfo.getRound_count_up();
        long roundDrain = sysinfo.getRound_count_drain();
        long roundHighBuffer = sysinfo.getRound_count_high_buffer();
        XLogger.info(TAG, "[BW_METRICS_1] mbps_upper_bound_bw=" + bwUpper + ", mbps_lower_bound_bw=" + bwLower + ", mbps_pacing_rate=" + pacingRate + ", mbps_target_bw=" + currentTarget + ", mbps_active_probe_rate=" + activeProbeRate + ", buffer_bytes=" + bufferBytes + ", round_startup=" + roundStartup + ", round_cruise=" + roundCruise + ", round_up=" + roundUp + ", round_drain=" + roundDrain + ", round_high_buf=" + roundHighBuffer);

        // The same map as in the detail path, read again for logging; Arrays.toString prints a
        // missing key as "null".
        HashMap<String, double[]> traceEvent = sysinfo.getTrans_event();
        if (traceEvent != null) {
            double[] vbrEncodeInfo = traceEvent.get("vbr_encode_bandwidth");
            XLogger.info(TAG, "[BW_METRICS_2] vbr_encode_bw=" + Arrays.toString(vbrEncodeInfo));
            double[] sendingRateInfo = traceEvent.get("sending_rate");
            XLogger.info(TAG, "[BW_METRICS_3] sending_rate=" + Arrays.toString(sendingRateInfo));
            double[] ratioSndInputRateInfo = traceEvent.get("ratio_snd_input_rate");
            XLogger.info(TAG, "[BW_METRICS_4] ratio_snd_input_rate=" + Arrays.toString(ratioSndInputRateInfo));
            double[] inputRateInfo = traceEvent.get("input_rate");
            XLogger.info(TAG, "[BW_METRICS_5] input_rate=" + Arrays.toString(inputRateInfo));
            double[] rttCongestionInfo = traceEvent.get("rtt_congestion_count");
            double[] lossCongestionInfo = traceEvent.get("loss_congestion_count");
            double[] jitterCountInfo = traceEvent.get("jitter_count");
            XLogger.info(TAG, "[BW_METRICS_6] rtt_congestion=" + Arrays.toString(rttCongestionInfo) + ", loss_congestion=" + Arrays.toString(lossCongestionInfo) + ", jitter=" + Arrays.toString(jitterCountInfo));
            double[] minRttInfo = traceEvent.get("min_rtt");
            XLogger.info(TAG, "[BW_METRICS_7] min_rtt=" + Arrays.toString(minRttInfo));
            double[] throughputInfo = traceEvent.get("throughput");
            XLogger.info(TAG, "[BW_METRICS_8] throughput=" + Arrays.toString(throughputInfo));
        }

        // The baseline advances here on the calling thread, before delivery is posted, so the next
        // round differences against this sample whether or not a listener is set.
        lastSrtInfo = sysinfo;
        if (this.mHandler != null) {
            // Delivery, rescheduling and close handling happen on the handler thread. The captured
            // bundle is completed there with the server IP and URL.
            this.mHandler.post(new Runnable() {
                public void run() {
                    long startTime = SystemClock.currentThreadTimeMillis();
                    boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                    if (onMainThread) {
                        Tracer.begin("run", "com/dalveren/sz/yasea/SSZCameraPublisher$19", "runnable");
                    }
                    if (srtBundle != null) {
                        // A missing monitor and an empty IP both end up as a fixed fallback
                        // string; the push URL is copied when non-empty, otherwise an empty string
                        // is stored.
                        String ip = SSZCameraPublisher.this.sszChannelMonitor != null ? SSZCameraPublisher.this.sszChannelMonitor.getServerIp() : "";
                        ip = ip.isEmpty() ? "255.255.255.255" : ip;
                        String url = !SSZCameraPublisher.this.mPushUrl.isEmpty() ? SSZCameraPublisher.this.mPushUrl : "";
                        srtBundle.putString("server_ip", ip);
                        srtBundle.putString("video_url", url);
                        // Each delivered report clears hasReportSrtErr before the listener is
                        // called.
                        SSZCameraPublisher.this.hasReportSrtErr = false;
                        if (SSZCameraPublisher.this.sszLivePushListener != null) {
                            SSZCameraPublisher.this.sszLivePushListener.onSrtNetStatus(srtBundle);
                        }
                    } else {
                        XLogger.warn(TAG, "collectSrtAsync buildSrtBundleAndUpdateLastInfo return null");
                    }
                    // schedule the next collection round
                    if (SSZCameraPublisher.this.mHandler != null && SSZCameraPublisher.this.isCollecting) {
                        // The same ten-second re-arm as in the no-data path, placed before the
                        // close check so a pending close cancels it.
                        SSZCameraPublisher.this.mHandler.postDelayed(new Runnable() {
                            public void run() {
                                long startTime = SystemClock.currentThreadTimeMillis();
                                boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                                if (onMainThread) {
                                    Tracer.begin("run", "com/dalveren/sz/yasea/SSZCameraPublisher$19$1", "runnable");
                                }
                                SSZCameraPublisher.this.collectSrtAsync();
                                if (onMainThread) {
                                    Tracer.end("run", "com/dalveren/sz/yasea/SSZCameraPublisher$19$1", "runnable");
                                }
                                CpuAsmEntry.asmRunnableEntry(startTime,
                                        "java/lang/Object-com/dalveren/sz/yasea/SSZCameraPublisher$19$1");
                            }
                        }, 10000L);
                    }
                    // The same close handling as in the no-data runnable: under the object monitor
                    // the baseline is cleared and all handler work is dropped, ending the loop.
                    if (SSZCameraPublisher.this.isCloseStatus.get()) {
                        try {
                            synchronized (SSZCameraPublisher.this) {
                                if (SSZCameraPublisher.this.isCloseStatus.get() && SSZCameraPublisher.this.mHandler != null) {
                                    lastSrtInfo = null;
                                    SSZCameraPublisher.this.mHandler.removeCallbacksAndMessages(null);
                                }
                            }
                        } catch (Throwable e) {
                            if (onMainThread) {
                                Tracer.end("run", "com/dalveren/sz/yasea/SSZCameraPublisher$19", "runnable");
                            }
                            CpuAsmEntry.asmRunnableEntry(startTime,
                                    "java/lang/Object-com/dalveren/sz/yasea/SSZCameraPublisher$19");
                            throw e;
                        }
                    }
                    if (onMainThread) {
                        Tracer.end("run", "com/dalveren/sz/yasea/SSZCameraPublisher$19", "runnable");
                    }
                    CpuAsmEntry.asmRunnableEntry(startTime,
                            "java/lang/Object-com/dalveren/sz/yasea/SSZCameraPublisher$19");
                }
            });
        }
    }

    /*
     * Gathers push-monitoring data: each report pulls one pending preview-lag and one encode-lag
     * string into the caller's map, closeStatus cancels everything queued on mHandler to stop
     * collection, and collectQuicAsync checks the current channel and hands QUIC stats building to a
     * worker executor. The channel-lifecycle lock guards only the read of mChanel, and isStarted gates
     * QUIC collection.
     */

    /**
     * Each call polls only one entry, so the oldest pending stat is used; an empty string is
     * consumed but adds nothing, and with a null map the polled value is dropped.
     */
    private void collectPreviewLag(Map<String, Object> dataMap) {
        String previewLagStat = previewLagQueue.poll();
        if (!TextUtils.isEmpty(previewLagStat) && dataMap != null) {
            dataMap.put("preview_lag_stat", previewLagStat);
        }
    }

    /**
     * Same one-entry drain as collectPreviewLag, stored under encode_lag_stat.
     */
    private void collectEncodedLag(Map<String, Object> dataMap) {
        String encodedQueueLagStat = encodedLagQueue.poll();
        if (!TextUtils.isEmpty(encodedQueueLagStat) && dataMap != null) {
            dataMap.put("encode_lag_stat", encodedQueueLagStat);
        }
    }

    /**
     * Passing null removes every pending callback and message; both flags change only when
     * mHandler exists, so with no handler isCloseStatus stays false.
     */
    private synchronized void closeStatus() {
        XLog.debug(TAG, "closeStatus closeStatus");
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            isCollecting = false;
            isCloseStatus.set(true);
        }
    }

    private void collectQuicAsync() {
        if (!isStarted) {
            return;
        }
        XLog.info(TAG, "collectQuicAsync");
        boolean canReportQuic;
        // The snapshot keeps the check consistent; sszLivePushListener and mQuicWorkerExecutor are
        // read afterwards without the lock.
        synchronized (mChannelLifecycleLock) {
            final SSZMp4RtmpChannel chanelSnapshot = mChanel;
            // socket type 3 is the QUIC transport
            canReportQuic = mReportQuic && chanelSnapshot != null
                    && chanelSnapshot.getSszLibrtmpChannel() != null
                    && chanelSnapshot.getSszLibrtmpChannel().getSocketType() == 3;
        }
        if (canReportQuic && sszLivePushListener != null && mQuicWorkerExecutor != null) {
            mQuicWorkerExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    // Thread CPU time taken before the work is passed to CpuAsmEntry afterwards.
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                    // beginTrace and endTrace both depend on the same onMainThread value, so they
                    // always come in pairs.
                    if (onMainThread) {
                        Tracer.beginTrace("run", "com/dalveren/sz/yasea/SSZCameraPublisher$20", "runnable");
                    }
                    buildQuicBundleOnWorker();
                    if (onMainThread) {
                        Tracer.endTrace("run", "com/dalveren/sz/yasea/SSZCameraPublisher$20", "runnable");
                    }
                    CpuAsmEntry.asmRunnableEntry(currentThreadTimeMillis,
                            "java/lang/Object-com/dalveren/sz/yasea/SSZCameraPublisher$20");
                }
            });
        }
    }

    /*
     * Samples send-side network statistics from the publishing channel every ten seconds and forwards
     * them to the push listener as a Bundle. collectSrt reads a fresh status from mChanel under
     * mChannelLifecycleLock. It turns the cumulative counters into per-interval deltas against
     * lastSrtInfo and adds gauges, optional per-event sample arrays, and the server and URL details.
     * It then writes summary log lines, stores the sample as the new baseline and hands the bundle to
     * sszLivePushListener. The method reposts itself on mHandler while isCollecting holds, stops when
     * isStarted is false, and clears the handler queue and the baseline once isCloseStatus is set.
     */

    /**
     * Runs one sampling round on the calling thread and then reschedules itself, so the first call
     * starts a loop that repeats every ten seconds until isStarted, isCollecting or the close flag
     * stops it.
     */
    private void collectSrt() {
        if(!isStarted){
            return;
        }
        SrtNetworkStatistic srtNetStatus = null;
        // Only the channel read happens under the lock; building the bundle, logging and the
        // listener call all run after it is released.
        synchronized (mChannelLifecycleLock) {
            SSZMp4RtmpChannel chanel = mChanel;
            // Every condition must hold: reporting on, channel and inner channel present, socket
            // type 2, a successful status update and a listener. Otherwise srtNetStatus stays
            // null, and this round reports nothing but still reschedules.
            if (mReportSrt && chanel != null && chanel.getSszLibrtmpChannel() != null &&
                    chanel.getSszLibrtmpChannel().getSocketType() == 2 &&
                    chanel.updateSrtNetworkStatus() &&
                    sszLivePushListener != null) {
                srtNetStatus = chanel.getSrtNetStatus();
            }
        }
        if (srtNetStatus != null) {
            Bundle bundle = new Bundle();
            // Counters are cumulative, so each is reported as the change since lastSrtInfo. For
            // example, 5000 packets sent now and 3800 at the last report give a pkt_sent_total of
            // 1200. With no baseline, the full total is sent. These plain deltas are not clamped
            // and go negative if a counter drops.
            bundle.putInt("pkt_retrans_total", srtNetStatus.getPkt_retrans_total() - (lastSrtInfo != null ? lastSrtInfo.getPkt_retrans_total() : 0));
            bundle.putLong("pkt_sent_total", srtNetStatus.getPkt_sent_total() - (lastSrtInfo != null ? lastSrtInfo.getPkt_sent_total() : 0L));
            bundle.putInt("pkt_snd_loss_total", srtNetStatus.getPkt_snd_loss_total() - (lastSrtInfo != null ? lastSrtInfo.getPkt_snd_loss_total() : 0));
            bundle.putLong("byte_snd_drop_total", srtNetStatus.getByte_snd_drop_total() - (lastSrtInfo != null ? lastSrtInfo.getByte_snd_drop_total() : 0L));
            bundle.putLong("byte_sent_total", srtNetStatus.getByte_sent_total() - (lastSrtInfo != null ? lastSrtInfo.getByte_sent_total() : 0L));
            bundle.putInt("pkt_snd_drop_total", srtNetStatus.getPkt_snd_drop_total() - (lastSrtInfo != null ? lastSrtInfo.getPkt_snd_drop_total() : 0));
            bundle.putLong("us_snd_duration_total", srtNetStatus.getUs_snd_duration_total() - (lastSrtInfo != null ? lastSrtInfo.getUs_snd_duration_total() : 0L));
            bundle.putInt("pkt_recv_nack_total", srtNetStatus.getPkt_recv_nack_total() - (lastSrtInfo != null ? lastSrtInfo.getPkt_recv_nack_total() : 0));
            bundle.putInt("pkt_recv_ack_total", srtNetStatus.getPkt_recv_ack_total() - (lastSrtInfo != null ? lastSrtInfo.getPkt_recv_ack_total() : 0));
            bundle.putLong("byte_retrans_total", srtNetStatus.getByte_retrans_total() - (lastSrtInfo != null ? lastSrtInfo.getByte_retrans_total() : 0L));
            // A zero or negative delta falls back to the raw total: a current value of 50 and a
            // previous value of 50 give 0, so 50 is sent instead.
            int fecA = srtNetStatus.getPkt_snd_filter_extra_total() - (lastSrtInfo != null ? lastSrtInfo.getPkt_snd_filter_extra_total() : 0);
            bundle.putInt("pkt_snd_filter_extra_total", fecA > 0 ? fecA : srtNetStatus.getPkt_snd_filter_extra_total());
            long timeStamp = srtNetStatus.getMs_time_stamp() - (lastSrtInfo != null ? lastSrtInfo.getMs_time_stamp() : 0L);
            // a non-positive delta falls back to the current value
            timeStamp = timeStamp > 0 ? timeStamp : srtNetStatus.getMs_time_stamp();
            bundle.putLong("ms_time_stamp", timeStamp);
            // The values from here on are instantaneous gauges and are sent as read, without
            // deltas.
            bundle.putInt("ms_snd_buf", srtNetStatus.getMs_snd_buf());
            bundle.putInt("byte_avail_snd_buf", srtNetStatus.getByte_avail_snd_buf());
            bundle.putLong("kbps_band_width", srtNetStatus.getKbps_band_width());
            bundle.putInt("ms_rtt", srtNetStatus.getMs_rtt());
            bundle.putInt("pkt_flight_size", srtNetStatus.getPkt_flight_size());
            bundle.putInt("pkt_congestion_window", srtNetStatus.getPkt_congestion_window());
            bundle.putInt("pkt_flow_window", srtNetStatus.getPkt_flow_window());
            bundle.putLong("us_pkt_snd_period", srtNetStatus.getUs_pkt_snd_period());
            bundle.putInt("kbps_max_bw", srtNetStatus.getKbps_max_bw());
            // Example: a current value of 40 and a previous value of 900 give -860, so 40 is sent;
            // a negative current total would be sent as 0.
            int pkt_frame_count = srtNetStatus.getPkt_frame_count() - (lastSrtInfo != null ? lastSrtInfo.getPkt_frame_count() : 0);
            // a negative delta falls back to the current total, clamped at zero
            pkt_frame_count = pkt_frame_count >= 0 ? pkt_frame_count : (srtNetStatus.getPkt_frame_count() > 0 ? srtNetStatus.getPkt_frame_count() : 0);
            bundle.putInt("pkt_frame_count", pkt_frame_count);
            int pkt_frame_miss = srtNetStatus.getPkt_frame_miss() - (lastSrtInfo != null ? lastSrtInfo.getPkt_frame_miss() : 0);
            pkt_frame_miss = pkt_frame_miss >= 0 ? pkt_frame_miss : (srtNetStatus.getPkt_frame_miss() > 0 ? srtNetStatus.getPkt_frame_miss() : 0);
            bundle.putInt("pkt_frame_miss", pkt_frame_miss);
            long ms_frame_miss = srtNetStatus.getMs_frame_miss() - (lastSrtInfo != null ? lastSrtInfo.getMs_frame_miss() : 0);
            ms_frame_miss = ms_frame_miss >= 0 ? ms_frame_miss : (srtNetStatus.getMs_frame_miss() > 0 ? srtNetStatus.getMs_frame_miss() : 0);
            bundle.putLong("ms_frame_miss", ms_frame_miss);

            // Same clamped-delta rule as the frame counters above.
            int pkt_frame_time_event = srtNetStatus.getPkt_frame_time_event() - (lastSrtInfo != null ? lastSrtInfo.getPkt_frame_time_event() : 0);
            pkt_frame_time_event = pkt_frame_time_event >= 0 ? pkt_frame_time_event : (srtNetStatus.getPkt_frame_time_event() > 0 ? srtNetStatus.getPkt_frame_time_event() : 0);
            bundle.putInt("pkt_frame_time_event", pkt_frame_time_event);

            int pkt_frame_length_event = srtNetStatus.getPkt_frame_length_event() - (lastSrtInfo != null ? lastSrtInfo.getPkt_frame_length_event() : 0);
            pkt_frame_length_event = pkt_frame_length_event >= 0 ? pkt_frame_length_event : (srtNetStatus.getPkt_frame_length_event()> 0 ?srtNetStatus.getPkt_frame_length_event() : 0);
            bundle.putInt("pkt_frame_length_event", pkt_frame_length_event);


            // Derived by dividing kbps_max_bw by 1000, so 2500 kbps becomes 2.5.
            bundle.putDouble("mbps_pacing_rate", (double) srtNetStatus.getKbps_max_bw() / 1000);

            int pkt_fast_retrans_total = srtNetStatus.getPkt_fast_retrans_total() - (lastSrtInfo != null ? lastSrtInfo.getPkt_fast_retrans_total() : 0);
            // Math.max gives the same fallback as the frame counters: a negative delta sends the
            // current total, or 0 if that total is negative too.
            pkt_fast_retrans_total = pkt_fast_retrans_total >= 0 ? pkt_fast_retrans_total : Math.max(srtNetStatus.getPkt_fast_retrans_total(), 0);
            bundle.putInt("pkt_fast_retrans_total", pkt_fast_retrans_total);

            // Per-event arrays are copied from the status map as they are. The first three go
            // under keys with a _detail suffix, and any missing key is simply omitted.
            if (!mDisableDetailReport) {
                HashMap<String, double[]> transEvent = srtNetStatus.getTrans_event();
                if (transEvent != null) {
                    double[] pkt_ack_rate_detail = transEvent.get("pkt_ack_rate");
                    if (pkt_ack_rate_detail != null) {
                        bundle.putDoubleArray("pkt_ack_rate_detail", pkt_ack_rate_detail);
                    }
                    double[] ratio_snd_input_rate_detail = transEvent.get("ratio_snd_input_rate");
                    if (ratio_snd_input_rate_detail != null) {
                        bundle.putDoubleArray("ratio_snd_input_rate_detail", ratio_snd_input_rate_detail);
                    }
                    double[] input_rate_detail = transEvent.get("input_rate");
                    if (input_rate_detail != null) {
                        bundle.putDoubleArray("input_rate_detail", input_rate_detail);
                    }
                    // The remaining arrays are added only when mSampleRateConfig is 1.
                    if (mSampleRateConfig == 1) {
                        double[] long_term_target_bandwidth = transEvent.get("long_term_target_bandwidth");
                        if (long_term_target_bandwidth != null) {
                            bundle.putDoubleArray("long_term_target_bandwidth", long_term_target_bandwidth);
                        }
                        double[] rtt_congestion_count = transEvent.get("rtt_congestion_count");
                        if (rtt_congestion_count != null) {
                            bundle.putDoubleArray("rtt_congestion_count", rtt_congestion_count);
                        }
                        double[] loss_congestion_count = transEvent.get("loss_congestion_count");
                        if (loss_congestion_count != null) {
                            bundle.putDoubleArray("loss_congestion_count", loss_congestion_count);
                        }
                        double[] jitter_count = transEvent.get("jitter_count");
                        if (jitter_count != null) {
                            bundle.putDoubleArray("jitter_count", jitter_count);
                        }
                        double[] min_rtt = transEvent.get("min_rtt");
                        if (min_rtt != null) {
                            bundle.putDoubleArray("min_rtt", min_rtt);
                        }
                        double[] throughput = transEvent.get("throughput");
                        if (throughput != null) {
                            bundle.putDoubleArray("throughput", throughput);
                        }
                        double[] unack_pkt_count = transEvent.get("unack_pkt_count");
                        if (unack_pkt_count != null) {
                            bundle.putDoubleArray("unack_pkt_count", unack_pkt_count);
                        }
                        double[] target_bandwidth = transEvent.get("target_bandwidth");
                        if (target_bandwidth != null) {
                            bundle.putDoubleArray("target_bandwidth", target_bandwidth);
                        }
                        double[] cache_level = transEvent.get("cache_level");
                        if (cache_level != null) {
                            bundle.putDoubleArray("cache_level", cache_level);
                        }
                        double[] upper_bound_bandwidth = transEvent.get("upper_bound_bandwidth");
                        if (upper_bound_bandwidth != null) {
                            bundle.putDoubleArray("upper_bound_bandwidth", upper_bound_bandwidth);
                        }
                        double[] lower_bound_bandwidth = transEvent.get("lower_bound_bandwidth");
                        if (lower_bound_bandwidth != null) {
                            bundle.putDoubleArray("lower_bound_bandwidth", lower_bound_bandwidth);
                        }
                        double[] vbr_encode_bandwidth = transEvent.get("vbr_encode_bandwidth");
                        if (vbr_encode_bandwidth != null) {
                            bundle.putDoubleArray("vbr_encode_bandwidth", vbr_encode_bandwidth);
                        }
                        double[] low_bound_count = transEvent.get("low_bound_count");
                        if (low_bound_count != null) {
                            bundle.putDoubleArray("low_bound_count", low_bound_count);
                        }
                        double[] down_res_count = transEvent.get("down_res_count");
                        if (down_res_count != null) {
                            bundle.putDoubleArray("down_res_count", down_res_count);
                        }
                        double[] up_bound_count = transEvent.get("up_bound_count");
                        if (up_bound_count != null) {
                            bundle.putDoubleArray("up_bound_count", up_bound_count);
                        }
                        double[] up_res_count = transEvent.get("up_res_count");
                        if (up_res_count != null) {
                            bundle.putDoubleArray("up_res_count", up_res_count);
                        }
                        double[] max_probe_bandwidth = transEvent.get("max_probe_bandwidth");
                        if (max_probe_bandwidth != null) {
                            bundle.putDoubleArray("max_probe_bandwidth", max_probe_bandwidth);
                        }
                        double[] sending_rate = transEvent.get("sending_rate");
                        if (sending_rate != null) {
                            bundle.putDoubleArray("sending_rate", sending_rate);
                        }
                        double[] rtt_high = transEvent.get("rtt_high");
                        if (rtt_high != null) {
                            bundle.putDoubleArray("rtt_high", rtt_high);
                        }
                        double[] rtt_very_high = transEvent.get("rtt_very_high");
                        if (rtt_very_high != null) {
                            bundle.putDoubleArray("rtt_very_high", rtt_very_high);
                        }
                        double[] loss_rate_high = transEvent.get("loss_rate_high");
                        if (loss_rate_high != null) {
                            bundle.putDoubleArray("loss_rate_high", loss_rate_high);
                        }
                        double[] loss_rate_very_high = transEvent.get("loss_rate_very_high");
                        if (loss_rate_very_high != null) {
                            bundle.putDoubleArray("loss_rate_very_high", loss_rate_very_high);
                        }
                    }
                }
            }

            // With mSampleRateConfig at 1, the bandwidth estimates and buffer bytes go in as read,
            // while the round counters are deltas against lastSrtInfo with no negative fallback.
            if (mSampleRateConfig == 1) {
                bundle.putDouble("mbps_active_probe_rate", srtNetStatus.getMbps_active_probe_rate());
                bundle.putDouble("mbps_upper_bound_bandwidth", srtNetStatus.getMbps_upper_bound_bandwidth());
                bundle.putDouble("mbps_lower_bound_bandwidth", srtNetStatus.getMbps_lower_bound_andwidth());
                bundle.putDouble("mbps_target_bandwidth", srtNetStatus.getMbps_target_bandwidth());
                bundle.putLong("buffer_bytes", srtNetStatus.getBuffer_bytes());
                bundle.putLong("round_count_startup", srtNetStatus.getRound_count_startup()  - (lastSrtInfo != null ? lastSrtInfo.getRound_count_startup() : 0L));
                bundle.putLong("round_count_cruise", srtNetStatus.getRound_count_cruise() - (lastSrtInfo != null ? lastSrtInfo.getRound_count_cruise() : 0L));
                bundle.putLong("round_count_up", srtNetStatus.getRound_count_up() - (lastSrtInfo != null ? lastSrtInfo.getRound_count_up() : 0L));
                bundle.putLong("round_count_drain", srtNetStatus.getRound_count_drain() - (lastSrtInfo != null ? lastSrtInfo.getRound_count_drain() : 0L));
                bundle.putLong("round_count_high_buffer", srtNetStatus.getRound_count_high_buffer() - (lastSrtInfo != null ? lastSrtInfo.getRound_count_high_buffer() : 0L));
            }

            String serverIp = sszChannelMonitor != null ? sszChannelMonitor.getServerIp() : "";
            bundle.putString("server_ip", !serverIp.isEmpty() ? serverIp : "255.255.255.255");
            bundle.putString("video_url", !mPushUrl.isEmpty() ? mPushUrl : "");

            // Marks the error flag clear because a status was read successfully in this round.
            hasReportSrtErr = false;

            // ===== SRT 带宽指标极简日志 =====
            long sentTotal = srtNetStatus.getPkt_sent_total();
            int lossTotal = srtNetStatus.getPkt_snd_loss_total();
            int retransTotal = srtNetStatus.getPkt_retrans_total();

            // The log lines use cumulative totals, not the interval deltas in the bundle. The
            // ratios are guarded against a zero sent count; for example, 30 lost of 6000 sent logs
            // a loss_ratio of 0.005.
            ShopeeXLog.log(TAG, "[BW_METRICS_0] " +
                    "ms_rtt=" + srtNetStatus.getMs_rtt() + ", " +
                    "pkt_snd_loss_total=" + lossTotal + ", " +
                    "pkt_retrans_total=" + retransTotal + ", " +
                    "pkt_sent_total=" + sentTotal + ", " +
                    "loss_ratio=" + (sentTotal > 0 ? (double) lossTotal / sentTotal : 0.0) + ", " +
                    "retrans_ratio=" + (sentTotal > 0 ? (double) retransTotal / sentTotal : 0.0) + ", " +
                    "ms_snd_buf=" + srtNetStatus.getMs_snd_buf());

            // Logs the bandwidth estimates and raw round counters whatever the value of
            // mSampleRateConfig.
            ShopeeXLog.log(TAG, "[BW_METRICS_1] " +
                    "mbps_upper_bound_bw=" + srtNetStatus.getMbps_upper_bound_bandwidth() + ", " +
                    "mbps_lower_bound_bw=" + srtNetStatus.getMbps_lower_bound_andwidth() + ", " +
                    "mbps_pacing_rate=" + ((double) srtNetStatus.getKbps_max_bw() / 1000) + ", " +
                    "mbps_target_bw=" + srtNetStatus.getMbps_target_bandwidth() + ", " +
                    "mbps_active_probe_rate=" + srtNetStatus.getMbps_active_probe_rate() + ", " +
                    "buffer_bytes=" + srtNetStatus.getBuffer_bytes() + ", " +
                    "round_startup=" + srtNetStatus.getRound_count_startup() + ", " +
                    "round_cruise=" + srtNetStatus.getRound_count_cruise() + ", " +
                    "round_up=" + srtNetStatus.getRound_count_up() + ", " +
                    "round_drain=" + srtNetStatus.getRound_count_drain() + ", " +
                    "round_high_buf=" + srtNetStatus.getRound_count_high_buffer());

            // The event arrays are logged regardless of mDisableDetailReport; Arrays.toString
            // prints null for a missing key.
            HashMap<String,double[]> bwDebug = srtNetStatus.getTrans_event();
            if (bwDebug != null) {
                ShopeeXLog.log(TAG, "[BW_METRICS_2] " +
                        "vbr_encode_bw=" + Arrays.toString(bwDebug.get("vbr_encode_bandwidth")));

                ShopeeXLog.log(TAG, "[BW_METRICS_3] " +
                        "sending_rate=" + Arrays.toString(bwDebug.get("sending_rate")));

                ShopeeXLog.log(TAG, "[BW_METRICS_4] " +
                        "ratio_snd_input_rate=" + Arrays.toString(bwDebug.get("ratio_snd_input_rate")));

                ShopeeXLog.log(TAG, "[BW_METRICS_5] " +
                        "input_rate=" + Arrays.toString(bwDebug.get("input_rate")));

                ShopeeXLog.log(TAG, "[BW_METRICS_6] " +
                        "rtt_congestion=" + Arrays.toString(bwDebug.get("rtt_congestion_count")) + ", " +
                        "loss_congestion=" + Arrays.toString(bwDebug.get("loss_congestion_count")) + ", " +
                        "jitter=" + Arrays.toString(bwDebug.get("jitter_count")));

                ShopeeXLog.log(TAG, "[BW_METRICS_7] " +
                        "min_rtt=" + Arrays.toString(bwDebug.get("min_rtt")));

                ShopeeXLog.log(TAG, "[BW_METRICS_8] " +
                        "throughput=" + Arrays.toString(bwDebug.get("throughput")));
            }
            // The baseline is replaced before the listener call, so the next round's deltas
            // measure from this sample even if the listener throws.
            this.lastSrtInfo = srtNetStatus;
            // The listener is called on whatever thread runs collectSrt, outside the channel lock.
            sszLivePushListener.onSrtNetStatus(bundle);
        }
        // Rescheduling happens whether or not this round produced a report.
        if (mHandler != null && isCollecting) {
            // The runnable wraps collectSrt in Tracer begin and end calls only when it runs on the
            // main looper. Afterwards it passes the thread time taken at entry to CpuAsmEntry.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    long startThreadTime = SystemClock.currentThreadTimeMillis();
                    boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                    if (onMainThread) {
                        Tracer.begin("run", "com/dalveren/sz/yasea/SSZCameraPublisher$16", "runnable");
                    }
                    collectSrt();
                    if (onMainThread) {
                        Tracer.end("run", "com/dalveren/sz/yasea/SSZCameraPublisher$16", "runnable");
                    }
                    CpuAsmEntry.asmRunnableEntry(startThreadTime,
                            "java/lang/Object-com/dalveren/sz/yasea/SSZCameraPublisher$16");
                }
            }, 10 * 1000);
        }
        // The flag is checked again inside synchronized(this). Removing all callbacks also cancels
        // the run just posted above, which ends the loop.
        if (isCloseStatus.get()) {
            synchronized (this) {
                if (isCloseStatus.get()) {
                    if (null != mHandler) {
                        // Clearing the baseline means any later collection starts again from full
                        // totals.
                        lastSrtInfo = null;
                        mHandler.removeCallbacksAndMessages(null);
                    }
                }
            }
        }
    }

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

    /*
     * Turns JSON configuration strings into the fields that control audio encoding, audio-engine
     * processing, SRT reporting, background frame rate, pre-encoder frame dropping, the preview speed
     * test and the JS manager. For several of these settings an A/B experiment value from
     * SSZPushABTestUtils takes precedence over the string passed in. Stream callbacks for disconnect,
     * restart, success and SRT error update the shared connection and reconnect state and forward
     * bundles to the push listener. parsePushConfig creates the single PushlishHandler and gives it to
     * both monitors, so it must run before anything depends on that handler.
     */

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
            if (serverip == null || serverip.isEmpty())
                serverip = sszChannelMonitor != null ? sszChannelMonitor.getServerIp() : "";

            statisticsBundle.putString("server_ip", serverip);

            if (sszLivePushListener != null) {
                sszLivePushListener.onSrtNetStatus(statisticsBundle);
                // Set only after a successful hand-off to the listener, so a zero code or an early
                // return leaves reporting open.
                hasReportSrtErr = true;
                com.dalveren.shopeexlog.config.XLogger.info(TAG, "onSrtErrorCode reported");
            }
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

    /*
     * Runs a camera live-stream publisher, covering several jobs. It retries a broken push channel a
     * bounded number of times and then gives up. It reads remote JSON settings for audio statistics,
     * pause SEI timing and QUIC CDN whitelists, and pauses or resumes the orientation listener,
     * channel and QoS module together. It also switches audio on scene changes and finds, loads and
     * runs the RunPublisher JS script, reporting its result. The push channel is shared across threads
     * under mChannelLifecycleLock, and delayed work on the handlers is gated by the volatile isStarted
     * and mDestroyed flags.
     */

    /**
     * Empty content changes nothing. A missing key gives false, and invalid JSON is logged and
     * leaves the old flag. The view source is updated only if it already exists.
     */
    private void parseStatisticConfig(String content) {
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject json = new JSONObject(content);
                mEnableAudioStatistic = json.optBoolean("enableAudioStatistic", false);
                if (mViewSource != null) {
                    mViewSource.enableStatistic(mEnableAudioStatistic);
                }
            } catch (Throwable e) {
                printStackTraceShielded(e);
                ShopeeXLog.error(TAG, "parseStatisticConfig failed");
            }
        }
    }

    /**
     * event is the failure count. With mConnectRetryCount 3, events 1 to 3 schedule a retry and
     * return true, while event 4 reports -1307 and returns false.
     */
    private boolean rebot(final int event, final Bundle msg) {
        ShopeeXLog.info(TAG, "rebot, failTimes: " + event + " mReconnectTimes:" + mReconnectTimes + " info:" + msg);

        // Only the first non-null bundle is captured; later failures keep the original message.
        if (mFirstConnectionInfo == null) {
            if (msg != null) {
                mFirstConnectionInfo = msg.getString("PUSH_RECONNECT_MSG");
            }
        }

        // The channel_broken trace is reported on every call, whether or not a retry follows.
        long curTs = SSZStatus.getCurrentServerTimestamp();
        SSZAVTraceHelper.shared().collectNodeTime("channel_broken", curTs);
        SSZAVTraceHelper.shared().collectExtraData("error_msg", msg != null ? msg.toString() : "");
        SSZAVTraceHelper.shared().collectExtraData("error", "ChannelRebuild");
        SSZAVTraceHelper.shared().reportWithEventName("EVT_PUSH_EXCEPTION", curTs);
        if (event > mConfig.mConnectRetryCount) {
            mIsReconnecting = false;
            Bundle param = new Bundle();
            param.putInt("RECONNECT_TIMES", mReconnectTimes);

            if (mFirstConnectionInfo != null) {
                param.putString("PUSH_RECONNECT_MSG", mFirstConnectionInfo);
            }
            //检查首帧
            if (!mFirstVideoFrame || !mFirstAudioFrame) {
                // The reconnect summary is attached only when the stream never produced both a
                // video and an audio frame.
                SSZAVTraceHelper.shared().collectExtraData("reconnect_info", param.toString());
                SSZAVTraceHelper.shared().reportWithEventName("EVT_PUSH_FAIL", SSZStatus.getCurrentServerTimestamp());
            }
            // -1307 carries the total RECONNECT_TIMES; 11001 with value 0 then reports network
            // quality as lost.
            notifyPushEvent(-1307, param);

            Bundle bundle = new Bundle();
            bundle.putInt("NETWORK_QUALITY_CHANGE", 0);
            notifyPushEvent(11001, bundle);
            return false;
        }
        // Values under 10 are read as seconds and larger ones as milliseconds: 3 gives a 3000 ms
        // delay, while 500 stays 500 ms.
        int retryInterval = mConfig.mConnectRetryInterval;
        mPushlishHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                long startThreadTime = SystemClock.currentThreadTimeMillis();
                boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
                if (isMainThread) {
                    Tracer.begin("run", "com/dalveren/sz/yasea/SSZCameraPublisher$26", "runnable");
                }
                // Rechecked inside the runnable because stop or destroy may have happened during
                // the delay.
                if (isStarted && !mDestroyed) {
                    mNetworkdFailTimes++;
                    SSZAVTraceHelper.shared().collectStatus("reconnect", SSZStatus.getCurrentServerTimestamp());
                    notifyPushEvent(1102, msg);
                    // Drops other queued retries so only this one restart runs from the current
                    // failure.
                    mPushlishHandler.removeCallbacksAndMessages(null);
                    if (dropEncodedGOP) {
                        stopPusherWithoutEncoder();
                    } else {
                        inlineStopPusher();
                    }
                    mIsReconnecting = true;
                    mReconnectTimes++;
                    startPusher(mOriginalPushUrl);
                }
                if (isMainThread) {
                    Tracer.end("run", "com/dalveren/sz/yasea/SSZCameraPublisher$26", "runnable");
                }
                CpuAsmEntry.asmRunnableEntry(startThreadTime,
                        "java/lang/Object-com/dalveren/sz/yasea/SSZCameraPublisher$26");
            }
        }, retryInterval < 10 ? retryInterval * 1000 : retryInterval);
        return true;
    }

    /**
     * Both lists are reset to null first, so a missing or malformed config leaves null rather than
     * a stale list.
     */
    private void refreshQuicCdnWhiteLists() {
        mQuicCdnWhiteList = null;
        mSpeQuicCdnWhiteList = null;
        try {
            String speQuicCfg = SSZPushABTestUtils.getExperimentValueForKeyV2("PUSH_EXP_SPE_QUIC_ANDROID", null);
            if (speQuicCfg != null) {
                mSpeQuicCdnWhiteList = new JSONObject(speQuicCfg).optString("quicCdnWhiteList", null);
            }
        } catch (Exception e) {
            ShopeeXLog.error(TAG, "refresh SPE QUIC whitelist failed: " + e);
        }

        try {
            // The SPE list and the plain list are parsed independently; a failure in one leaves
            // the other intact.
            String exp = SSZPushABTestUtils.getExperimentValueForKeyV2("PUSH_EXP_QUIC_ANDROID", null);
            if (exp == null) {
                exp = mBaseTransmissionConfig;
            }
            if (exp != null && !exp.isEmpty()) {
                JSONObject json = new JSONObject(exp);
                mQuicCdnWhiteList = json.optString("quicCdnWhiteList", null);
            }
        } catch (Exception e) {
            ShopeeXLog.error(TAG, "refresh QUIC whitelist failed: " + e);
        }
    }

    /**
     * Removes qos_strategy.quic_config and returns the re-serialized JSON. Null, empty or
     * unparsable input is returned unchanged, and input without qos_strategy is only
     * re-serialized.
     */
    private static String removeQuicConfig(String capabilityConfig) {
        if (capabilityConfig != null && !capabilityConfig.isEmpty()) {
            try {
                JSONObject json = new JSONObject(capabilityConfig);
                JSONObject qos = json.optJSONObject("qos_strategy");
                if (qos != null) {
                    qos.remove("quic_config");
                }
                return json.toString();
            } catch (Exception ignored) {
            }
        }
        return capabilityConfig;
    }

    /**
     * Camera restart errors are logged and swallowed so the caller keeps running.
     */
    private void restartCamera() {
        if (mViewSource != null) {
            try {
                mViewSource.restartCamera();
            } catch (Throwable e) {
                ShopeeXLog.error(TAG, "restart camera failed " + e);
            }
        }
    }

    private void pauseQosModule() {
        if (mQos != null) {
            mQos.pause();
        }
    }

    /**
     * Before resuming, QoS is pointed at the FLV muxer of the current channel's publisher, read
     * under the channel lock. If any link in that chain is null, the previously set muxer stays.
     */
    private void resumeQosModule() {
        if (mQos != null) {
            synchronized (mChannelLifecycleLock) {
                if (mChanel != null && mChanel.getSszLibrtmpChannel() != null && mChanel.getSszLibrtmpChannel().getPublisher() != null) {
                    mQos.setSzRtmpFlvMuxer(mChanel.getSszLibrtmpChannel().getPublisher().getFlvMuxer());
                }
            }
            mQos.resume();
        }
    }

    /**
     * The order is orientation, then channel, then QoS, so QoS picks up the muxer after the
     * channel is live.
     */
    private void resume() {
        if (mPushOrientationListener != null) {
            mPushOrientationListener.enable();
        }
        synchronized (mChannelLifecycleLock) {
            if (mChanel != null) {
                mChanel.resume();
            }
        }
        resumeQosModule();
    }

    /**
     * Mirrors resume in reverse: QoS stops acting before the channel it controls is paused.
     */
    private void pause() {
        if (mPushOrientationListener != null) {
            mPushOrientationListener.disable();
        }
        pauseQosModule();
        synchronized (mChannelLifecycleLock) {
            if (mChanel != null) {
                mChanel.pause();
            }
        }
    }

    /**
     * Traced cases: next 1 pauses audio with background 1, and next 2 pauses with background 0.
     * Next 3 after scene 1 gives background 1; then with mPauseResumeDelay above 0, five resume
     * SEIs are sent and resumeAudio is skipped.
     */
    private void pauseResumeAudio(int nextSceneId) {
        ShopeeXLog.info(TAG, "pauseResumeAudio captureType:" + nextSceneId + " last:" + mLatestSceneId);
        // scene 1 and 2 pause audio; any other scene keeps whether the last scene was 1
        boolean pauseAudio;
        int background;
        if (nextSceneId == 1 || nextSceneId == 2) {
            pauseAudio = true;
            background = nextSceneId == 1 ? 1 : 0;
        } else {
            pauseAudio = false;
            // Because mLatestSceneId holds the background flag, the value 1 survives through a
            // chain of non-pausing scenes.
            background = mLatestSceneId == 1 ? 1 : 0;
        }

        if (mPauseResumeDelay > 0 && !pauseAudio) {
            //resume and send resume sei
            startSendResumeSeiByTimes(5);
        }
        if (mViewSource != null) {
            if (pauseAudio) {
                mViewSource.pauseAudio(background);
            } else {
                if (mPauseResumeDelay == 0 || background == 0) {
                    mViewSource.resumeAudio(background);
                }
            }
        }
        mLatestSceneId = background;
    }

    /**
     * Runs inline on the lifecycle thread and posts otherwise. Null runnables and calls made after
     * destroy are dropped, but an already posted runnable does not recheck mDestroyed.
     */
    private void runOnLifecycleThread(Runnable runnable) {
        if (runnable != null && !mDestroyed) {
            if (isOnLifecycleThread()) {
                runnable.run();
            } else {
                mLifecycleHandler.post(runnable);
            }
        }
    }

    /**
     * Same rule as runOnLifecycleThread, but targeting the main looper through mHandler.
     */
    private void runOnMainThread(Runnable runnable) {
        if (runnable != null && !mDestroyed) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run();
            } else {
                mHandler.post(runnable);
            }
        }
    }

    /**
     * A strategy of -1 turns auto bitrate off and resets the strategy to 0; any other value turns
     * it on with that strategy.
     */
    private void setAdjustStrategy(boolean useSpeBitrate, boolean useOcfBitrate) {
        int strategy = getAdjustStrategy(useSpeBitrate, useOcfBitrate);
        if (strategy == -1) {
            mConfig.setAutoAdjustBitrate(false);
            mConfig.setAutoAdjustStrategy(0);
        } else {
            mConfig.setAutoAdjustBitrate(true);
            mConfig.setAutoAdjustStrategy(strategy);
        }
    }

    private void setPauseConfig(String data) {
        // The substring test avoids parsing JSON that has no pausecfg. Parsing then uses getInt,
        // so a missing key throws, and settings read before that key remain applied.
        if (!TextUtils.isEmpty(data) && data.contains("pausecfg")) {
            try {
                JSONObject json = new JSONObject(data);
                JSONObject pausecfg = json.getJSONObject("pausecfg");
                int intervlSecond = pausecfg.getInt("seiTimeIntervalAndroid");
                // For example, 3 seconds becomes 3000 ms, while 0 or a negative value resets the
                // interval to 2000 ms.
                seiInterval = intervlSecond > 0 ? intervlSecond * 1000 : 2000;

                int seiCount = pausecfg.getInt("seiMaxCount");
                seiMaxCount = seiCount > 0 ? seiCount : seiMaxCount;

                int maxCount = pausecfg.getInt("resumeSeiMaxCountAndroid");
                // A value of 4 is ignored and the current maximum kept; 12 is accepted.
                resumeSeiSendCountMax = maxCount >= 5 ? maxCount : resumeSeiSendCountMax;
            } catch (Throwable e) {
                printStackTraceShielded(e);
            }
        }
    }

    /**
     * Installs a listener that forwards JS manager stats to the push listener, then flushes stats
     * cached while no listener existed.
     */
    private void setJSManagerListener() {
        if (mJSManager != null) {
            SSZJSManager.JSManagerListener listener = new SSZJSManager.JSManagerListener() {
                @Override
                public void onJSManagerStat(Bundle bundle) {
                    if (sszLivePushListener != null) {
                        int size = bundle == null ? -1 : bundle.getInt("js_file_size");
                        ShopeeXLog.debug(TAG, "onJSManagerStat publisher " + size);
                        sszLivePushListener.onJSSatus(bundle);
                    }
                }
            };
            if (listener == mJSManager.listener) {
                ShopeeXLog.info("SSZJSManager", "setJSManagerListener skip, same listener");
            } else {
                ShopeeXLog.info("SSZJSManager",
                        "setJSManagerListener listener=" + listener + " current=" + mJSManager.listener);
                mJSManager.listener = listener;
                // deliver stats cached while no listener was set
                if (!mJSManager.pendingStats.isEmpty()) {
                    // Each cached bundle is delivered under the listener's monitor, the same lock
                    // runJSScript takes, so deliveries never overlap; the cache is cleared
                    // afterward.
                    for (Bundle bundle : mJSManager.pendingStats) {
                        SSZJSManager.JSManagerListener current = mJSManager.listener;
                        if (current != null && bundle != null) {
                            synchronized (current) {
                                mJSManager.listener.onJSManagerStat(bundle);
                            }
                            ShopeeXLog.info("SSZJSManager", "JSManagerListener stat from cache");
                        }
                    }
                    mJSManager.pendingStats.clear();
                }
            }
        }
    }

    /**
     * Resolves the RunPublisher script path, reads it as UTF-8, runs it through one of two React
     * Native paths, and records the run in the matching JS stat.
     */
    private void runJSScript() {
        if (mJSManager != null && mJSManager.config.enabled) {
            long start = SystemClock.elapsedRealtime();
            SSZJSDownloader downloader = mJSManager.downloader;
            ShopeeXLog.info("SSZJSDownloader", "get script name: ".concat("RunPublisher"));
            Context context = downloader.context;
            String scriptPath;
            // With no script configs there is no path, so nothing is read, executed or reported.
            if (downloader.scriptConfigs.isEmpty()) {
                scriptPath = null;
            } else {
                // look for a downloaded RunPublisher script, else use the bundled asset
                File dir = new File(context.getFilesDir(), "jsscript");
                // Candidates are files named RunPublisher_*.js in files/jsscript;
                // ScriptNameComparator orders them and the first one wins.
                String prefix = "RunPublisher".concat("_");
                String found = null;
                if (dir.exists() && dir.isDirectory()) {
                    File[] files = dir.listFiles();
                    if (files != null && files.length > 0) {
                        ArrayList<String> names = new ArrayList<>();
                        for (File file : files) {
                            if (file.isFile() && (file.getName().startsWith(prefix) && file.getName().endsWith(".js"))) {
                                names.add(file.getName());
                                ShopeeXLog.debug("SSZJSDownloader", "find script name: " + file.getName());
                            }
                        }
                        if (!names.isEmpty()) {
                            Collections.sort(names, new ScriptNameComparator(downloader, prefix));
                            found = new File(dir, names.get(0)).getAbsolutePath();
                            ShopeeXLog.info("SSZJSDownloader", "find script succ: " + found);
                        }
                    }
                }
                if (found == null) {
                    ShopeeXLog.info("SSZJSDownloader", "not find script use default");
                    // Falls back to the bundled asset when no downloaded script is found.
                    found = "assets:///RunPublisher.js";
                }
                scriptPath = found;
            }

            String script = null;
            if (scriptPath != null && !scriptPath.isEmpty()) {
                try {
                    InputStream in = null;
                    if (scriptPath.startsWith("assets:///")) {
                        in = context.getAssets().open(scriptPath.substring(10));
                    } else {
                        File file = new File(scriptPath);
                        // A missing file leaves the stream null, so the script stays null and
                        // nothing runs.
                        if (file.exists()) {
                            in = new FileInputStream(file);
                        }
                    }
                    if (in != null) {
                        BufferedInputStream buffered = new BufferedInputStream(in);
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        // Reads in 4 KB chunks into memory before decoding the whole script as
                        // UTF-8.
                        byte[] buffer = new byte[4096];
                        int read;
                        while ((read = buffered.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                        buffered.close();
                        in.close();
                        script = out.toString("UTF-8");
                    }
                } catch (Exception e) {
                    // Read errors are swallowed and leave the script null; the stack trace is
                    // printed only when FOR_PUBLIC is false.
                    if (!BuildConfig2.FOR_PUBLIC) {
                        e.printStackTrace();
                    }
                }
            }

            ShopeeXLog.info(TAG, "getJSScriptString:" + script);
            if (script != null) {
                boolean ret;
                if (mEnableSelfReactNative) {
                    ret = executeJSBySelfRN(mContext, script);
                } else {
                    ret = executeJSByShopeeRN(script);
                }

                // Cost covers path lookup, reading and execution, all measured from start.
                int cost = (int) (SystemClock.elapsedRealtime() - start);
                SSZJSManager manager = mJSManager;
                boolean report = false;
                int sid = 0;
                // Uses the first scriptList entry named RunPublisher. Reporting needs exereport
                // above 1 and a non-zero sid.
                for (Object item : manager.config.scriptList) {
                    Map map = (Map) item;
                    if (!manager.toStr(map.get("name")).equals("RunPublisher")) {
                        continue;
                    }
                    report = manager.toInt(map.get("exereport")) > 1;
                    sid = manager.toInt(map.get("sid"));
                    break;
                }
                ShopeeXLog.info("SSZJSManager",
                        "updateJSStat: RunPublisher ret: " + ret + " report: " + report + " sid: " + sid);
                if (report && sid != 0) {
                    JSStat stat = manager.statMap.get(sid);
                    if (stat != null) {
                        Bundle bundle;
                        synchronized (stat) {
                            // State 2 marks the run done, with result 0 on success and 5 on
                            // failure. The bundle is built while holding the stat lock so it
                            // matches these fields.
                            stat.state = 2;
                            stat.result = ret ? 0 : 5;
                            stat.cost = cost;
                            bundle = stat.toBundle();
                        }
                        SSZJSManager.JSManagerListener listener = manager.listener;
                        // With a listener present, the stat is delivered now; otherwise it is
                        // cached in pendingStats until setJSManagerListener flushes it.
                        if (listener != null) {
                            synchronized (listener) {
                                manager.listener.onJSManagerStat(bundle);
                            }
                            ShopeeXLog.info("SSZJSManager", "updateJSStat succ");
                            return;
                        }
                        manager.pendingStats.add(bundle);
                        ShopeeXLog.info("SSZJSManager", "updateJSStat add cache");
                    }
                }
            }
        }
    }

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
                && TextUtils.equals(targetExtra, mVideoConfig.encoderExtraConfig)) {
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

    /*
     * Sits between a capture source (mViewSource), a recording/streaming channel (mChanel) and an app
     * listener. Camera, microphone, filter, flash and sound commands go to the view source. Every
     * channel call is made under mChannelLifecycleLock. QoS and network-quality callbacks become
     * listener events posted on mHandler. setConfig turns an SSZLivePushConfig into audio and video
     * configs, optionally overriding the audio fields with stored push-audio settings. Connection
     * callbacks can be moved to a lifecycle thread, and destruction runs once, posted to
     * mLifecycleHandler or, if that fails, on its own thread.
     */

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

    public void onNetworkQualityChange(int quality) {
        // Duplicate values are dropped. For example, reports of 2, 2, 3 post two events. The
        // runnable reads the field when it runs, so two quick changes can both report the later
        // value.
        if (networkQuality_out != quality) {
            networkQuality_out = quality;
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
                    .codec(mConfig.mAudioProfile)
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

    /*
     * Holds the video, audio and network settings for a camera live push and forwards them to the
     * capture source, the camera encoder, the QoS object and the RTMP channel. Each setter saves its
     * value first and then updates only the components that already exist, so settings may arrive
     * before or after those components are created. startCameraPreview builds the view source from the
     * saved settings and runs init, startSource and runJSScript in that order. startEncode then starts
     * the encoder and turns on encoding at the source. Every access to the channel holds
     * mChannelLifecycleLock, and changes in network quality reach the push listener through mHandler.
     */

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
                    .codec(livePushConfig.mAudioProfile)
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

    /**
     * Tears the publisher down, once: the push, the camera and pause sources, QoS, the encoder and
     * the channel, the reports, the workers and the lifecycle thread.
     */
    private void destroyOnLifecycleThread() {
        synchronized (mChannelLifecycleLock) {
            isStarted = false;
            stopEncode();
            if (mQos != null) {
                mQos.destroy();
                mQos = null;
            }
            if (mChanel != null) {
                mChanel.stopPush();
                mChanel.stop();
                mChanel = null;
            }
        }
        if (mViewSource != null) {
            mViewSource.destory();
        }
        if (mPauseSource != null) {
            mPauseSource.stopSource(true);
        }
        if (mActivePauseSource != null) {
            mActivePauseSource.stopSource(true);
        }
        if (mPushOrientationListener != null) {
            mPushOrientationListener.disable();
        }
        closeStatus();
        mSrtWorkerExecutor.shutdown();
        mQuicWorkerExecutor.shutdown();
        mLifecycleThread.quitSafely();
    }

    /** The build's shield for printStackTrace: the trace is printed only when not public. */
    private static void INVOKEVIRTUAL_com_dalveren_sz_yasea_SSZCameraPublisher_com_dalveren_app_biz_stability_asm_fix_printstack_PrintStackTraceShieldFix_printStackTrace(Throwable throwable) {
        printStackTraceIfNotPublic(throwable);
    }

    private static void printStackTraceShielded(Throwable throwable) {
        printStackTraceIfNotPublic(throwable);
    }

    private static Application getApplicationFromContext(Context context) {
        if (globalApplication == null) {
            globalApplication = context instanceof Application
                    ? (Application) context : (Application) context.getApplicationContext();
        }
        return globalApplication;
    }

    /** Creates the channel and the encoder, under the channel lock. */
    private void init() {
        synchronized (mChannelLifecycleLock) {
            initLocked();
        }
    }

    /**
     * Starts the reports of a connected push: the status every two seconds, the tracking data, and
     * the SRT and QUIC statistics, until closeStatus.
     */
    private void collectStatus() {
        isCollecting = true;
        isCloseStatus.set(false);
        if (mHandler != null) {
            mHandler.post(this::status);
            mHandler.removeCallbacks(mTrackingDataRunning);
            mHandler.postDelayed(mTrackingDataRunning, getTrackingDataInterval());
        }
        collectSrtAsync();
        collectQuicAsync();
    }

    /** The tracking data goes to the listener every ten seconds. */
    private long getTrackingDataInterval() {
        return 10 * 1000;
    }

    /** Reads the SRT statistics on the SRT worker when the push goes over SRT (socket type 2). */
    private void collectSrtAsync() {
        if (!isStarted || mSrtWorkerExecutor == null) {
            return;
        }
        mSrtWorkerExecutor.submit(this::buildSrtBundleAndUpdateLastInfoOnWorker);
    }

    /** The QoS strategy of the push's experiment, when it is in one, wins over the network config's. */
    private void complineQosStrategyConfig() {
        mQosABTestString = SSZPushABTestUtils.getExperimentValueForKeyV2("PUSH_EXP_QOS_STRATEGY_ANDROID", null);
    }

    /** The CDN of a push URL: the name under the host's top-level domain ("" without a host). */
    private static String extractCDNInfoFromUrl(String url) {
        String host = android.net.Uri.parse(url).getHost();
        if (host == null) {
            return "";
        }
        String[] labels = host.split("\\.");
        return labels.length >= 2 ? labels[labels.length - 2] : host;
    }

    /** An SRT push URL (srtrtmp://) as the QUIC one (quicrtmp://) of the same stream. */
    private static String convertSrtUrlToQuicUrl(String url) {
        return "quicrtmp" + url.substring("srtrtmp".length());
    }

    /** The network time that an SEI message (JSON) carries as "npt", or 0. */
    private static long extractSeiNptTime(byte[] msg) {
        try {
            return new JSONObject(new String(msg, "UTF-8")).optLong("npt", 0);
        } catch (Exception e) {
            return 0;
        }
    }

    /** The SEI text that tells viewers of a pause (or of the resume), none before the push config. */
    private String getSendSeiForPause(boolean pause) {
        SSZPauseSei sei = sszPauseSei;
        return sei == null ? null : sei.toSei(pause);
    }

    /** The first video (0x1) or audio (0x0) frame went out at the server time: the trace's node. */
    private void handleChannelFirstFrame(int channelType, long timestamp) {
        SSZAVTraceHelper.shared().collectNodeTime(channelType == 0x1 ? "v_sed_first" : "a_sed_first", timestamp);
    }

    private void handleChannelFirstResumeSei() {
        SSZAVTraceHelper.shared().collectNodeTime("resume_sei_first", SSZStatus.getCurrentServerTimestamp());
    }

    /** A frame failed to encode: reported as a push exception. */
    private void handleEncodeFailed(String message, String frameType) {
        long ts = SSZStatus.getCurrentServerTimestamp();
        SSZAVTraceHelper.shared().collectExtraData("error_msg", message);
        SSZAVTraceHelper.shared().collectExtraData("error", frameType + "EncodeFailed");
        SSZAVTraceHelper.shared().reportWithEventName("EVT_PUSH_EXCEPTION", ts);
    }

    /** The hardware video encoder failed: reported as a push exception with its code. */
    private void handleHWEncodeError(int errorCode) {
        handleEncodeFailed("hardware encoder error " + errorCode, "video");
    }

    /*
     * Pauses and resumes the live pusher, and routes pipeline events to the publisher through a
     * Handler on the given Looper. The handler holds the publisher only weakly, so every case first
     * fetches it and does nothing if it has been collected. A connect success posts a delayed
     * stream-success message. A network-broken message cancels that pending message and counts breaks
     * for rebot. pausePusher and resumePusher share receiveActivePause, isConnected and
     * mActivePauseSource, and each one stops the SEI series that the other one started.
     */

	/**
	 * Holds a weak reference, so a queued message does not keep the publisher alive after it is
	 * released.
	 */
	public static class PushlishHandler extends Handler {
		/**
		 * Counts case-24 messages since the last case 25 and passes the running count to rebot.
		 * For example, three breaks in a row give rebot 1, 2 and then 3; the next case 25 sets the
		 * count back to 0.
		 */
		private int network_broken_times = 0;

		private final WeakReference<SSZCameraPublisher> weakReference;

		/**
		 * Every callback below runs on the thread of this Looper, one message at a time.
		 */
		public PushlishHandler(Looper mainLooper, SSZCameraPublisher sszPushlish) {
			super(mainLooper);
			weakReference = new WeakReference<>(sszPushlish);
		}

		@Override
		public void handleMessage(Message message) {
			// Every case ends in break, so Tracer.exit at the bottom runs after each handled
			// message, including unknown ones.
			Tracer.enter("handleMessage", "com/dalveren/sz/yasea/SSZCameraPublisher$PushlishHandler", "message");
			switch (message.what) {

				// connect success
				case 23: {
					if (weakReference != null) {
						SSZCameraPublisher sszPushlish = weakReference.get();
						if (sszPushlish != null) {
							sszPushlish.onConnectSucess();
							// Stream success is reported only if no case 24 arrives within 2000
							// ms, because case 24 removes this pending message.
							sendEmptyMessageDelayed(25, 2000);
						}
					}
					break;
				}

				// connect failed
				case 22: {
					if (weakReference != null) {
						SSZCameraPublisher sszPushlish = weakReference.get();
						if (sszPushlish != null) {
							sszPushlish.onConnectFailed((Bundle) message.obj);
						}
					}
					break;
				}

				// stream success
				case 25: {
					// The count is reset before the publisher lookup, so it resets even if the
					// publisher is gone.
					network_broken_times = 0;
					if (weakReference != null) {
						SSZCameraPublisher sszPushlish = weakReference.get();
						if (sszPushlish != null) {
							sszPushlish.onStreamSuccess();
						}
					}
					break;
				}

				// network broken, reconnect
				case 24: {
					// The count grows even when the publisher has been collected and rebot is not
					// called.
					network_broken_times++;
					if (weakReference != null) {
						Bundle bundle = (Bundle) message.obj;
						SSZCameraPublisher sszPushlish = weakReference.get();
						// Keeps an earlier delayed stream success from firing after a break. For
						// example, a connect at t=0 schedules case 25 for t=2000; a break at
						// t=1500 removes it, and the count stays at 1.
						removeMessages(25);
						if (sszPushlish != null) {
							sszPushlish.rebot(network_broken_times, bundle);
						}
					}
					break;
				}

				case 1010: {
					if (weakReference != null) {
						// obj carries the capture type as an Integer, and it is logged before the
						// publisher is looked up.
						com.dalveren.shopeexlog.config.XLog.info(TAG,
								"PUSH_EVT_CAPTURE_TYPE_CHANGE " + ((Integer) message.obj).intValue());
						SSZCameraPublisher sszPushlish = weakReference.get();
						if (sszPushlish != null) {
							sszPushlish.pauseResumeAudio((Integer) message.obj);
						}
					}
					break;
				}

				case 1011: {
					if (weakReference != null) {
						SSZCameraPublisher sszPushlish = weakReference.get();
						if (sszPushlish != null) {
							Bundle value = (Bundle) message.obj;
							if (value != null) {
								// Bundle.getInt returns 0 for any key that is absent, so missing
								// statistics arrive as zeros.
								sszPushlish.updateQualityStatistics(value.getInt("quality_score"),
										value.getInt("quality_minQp"),
										value.getInt("quality_aveQp"),
										value.getInt("quality_maxQp"),
										value.getInt("quality_aveSkip"));
							}
						}
					}
					break;
				}
				case 1012: {
					if (weakReference != null) {
						SSZCameraPublisher sszPushlish = weakReference.get();
						if (sszPushlish != null) {
							Bundle value = (Bundle) message.obj;
							if (value != null) {
								sszPushlish.updateAudioEncoderType(value.getInt("AUDIO_ENCODER_TYPE"));
							}
						}
					}
					break;
				}

				case 1013:
				case 1014: {
					if (weakReference != null) {
						Bundle bundle = (Bundle) message.obj;
						// Cases 1013 and 1014 share this path. Without a bundle, the frame type
						// stays "video" and the message is an empty string.
						String frameType = "video";
						if (bundle != null) {
							frameType = bundle.getString("frame_type");
						}
						SSZCameraPublisher sszPushlish = weakReference.get();
						if (sszPushlish != null) {
							sszPushlish.handleEncodeFailed(bundle != null ? bundle.toString() : "", frameType);
						}
					}
					break;
				}

				case 1103: {
					if (weakReference != null) {
						SSZCameraPublisher sszPushlish = weakReference.get();
						if (sszPushlish != null) {
							sszPushlish.handleHWEncodeError((Integer) message.obj);
						}
					}
					break;
				}

				case 1107:
					if (weakReference != null) {
						SSZCameraPublisher sszPushlish = weakReference.get();
						// The success line is logged only when the current config's encoderType is
						// 1; otherwise this message has no effect.
						if (sszPushlish != null && sszPushlish.mVideoConfig.encoderType == 1) {
							com.dalveren.shopeexlog.config.XLog.info(TAG, "Switch software encoder to hardware encoder successful.");
						}
					}
					break;
				case 26: {
					if (weakReference != null) {
						Bundle bundle = (Bundle) message.obj;
						// Without a bundle, the current server timestamp stands in. Video uses
						// channel 0x1 here, and case 27 uses channel 0x0 for audio.
						long encodeTime = bundle != null ? bundle.getLong("v_sed_first") : SSZStatus.getCurrentServerTimestamp();
						SSZCameraPublisher sszPushlish = weakReference.get();
						if (sszPushlish != null) {
							sszPushlish.handleChannelFirstFrame(0x1, encodeTime);
						}
					}
					break;
				}

				case 27: {
					if (weakReference != null) {
						Bundle bundle = (Bundle) message.obj;
						long encodeTime = bundle != null ? bundle.getLong("a_sed_first") : SSZStatus.getCurrentServerTimestamp();
						SSZCameraPublisher sszPushlish = weakReference.get();
						if (sszPushlish != null) {
							sszPushlish.handleChannelFirstFrame(0x0, encodeTime);
						}
					}
					break;
				}
				case 28: {
					if (weakReference != null) {
						SSZCameraPublisher sszPushlish = weakReference.get();
						if (sszPushlish != null) {
							sszPushlish.handleChannelFirstResumeSei();
						}
					}
					break;
				}
				case 3010: {
					if (weakReference != null) {
						SSZCameraPublisher sszPushlish = weakReference.get();
						if (sszPushlish != null) {
							Bundle bundle = (Bundle) message.obj;
							if (bundle != null) {
								// The error code and the server IP are read only when a bundle is
								// present; without one, nothing is reported.
								sszPushlish.onSrtErrorCode(bundle.getInt("SRT_ERROR_CODE"),
										bundle.getString("SRT_SERVER_IP"));
							}
						}
					}
					break;
				}
				case 3011: {
					if (weakReference != null) {
						SSZCameraPublisher sszPushlish = weakReference.get();
						if (sszPushlish != null) {
							Bundle bundle = (Bundle) message.obj;
							sszPushlish.onSpeedTestResult(bundle.getInt("SPEED_TEST_BANDWIDTH"));
						}
					}
					break;
				}
				case 3012: {
					if (weakReference != null) {
						SSZCameraPublisher sszPushlish = weakReference.get();
						if (sszPushlish != null) {
							Bundle bundle = (Bundle) message.obj;
							sszPushlish.onSpeedTestSrtStatistics(bundle);
						}
					}
					break;
				}
				case 1212: {
					if (weakReference != null) {
						SSZCameraPublisher sszPushlish = weakReference.get();
						if (sszPushlish != null) {
							Bundle bundle = (Bundle) message.obj;
							if (bundle != null) {
								sszPushlish.onRestartStream(bundle);
							}
						}
					}
					break;
				}
				case 1201: {
					if (weakReference != null) {
						SSZCameraPublisher sszPushlish = weakReference.get();
						if (sszPushlish != null) {
							Integer cacheState = (Integer) message.obj;
							// obj is an Integer that is unboxed into notifyVideoCacheState's int
							// parameter.
							sszPushlish.notifyVideoCacheState(cacheState);
						}
					}
					break;
				}
				case 1210: {
					if (weakReference != null) {
						SSZCameraPublisher sszPushlish = weakReference.get();
						if (sszPushlish != null) {
							Bundle bundle = (Bundle) message.obj;
							if (bundle != null) {
								sszPushlish.switchEncoderConfig(bundle);
							}
						}
					}
					break;
				}
				case 1211: {
					if (weakReference != null) {
						SSZCameraPublisher sszPushlish = weakReference.get();
						if (sszPushlish != null) {
							sszPushlish.switchQualityIndex((Integer) message.obj);
						}
					}
					break;
				}
				case 20: {
					if (weakReference != null) {
						SSZCameraPublisher sszPushlish = weakReference.get();
						if (sszPushlish != null) {
							sszPushlish.adjustByFps();
						}
					}
					break;
				}
				case 1055: {
					if (weakReference != null) {
						SSZCameraPublisher sszPushlish = weakReference.get();
						if (sszPushlish != null) {
							Bundle bundle = (Bundle) message.obj;
							if (bundle != null) {
								// Absent keys read as 0 from getLong. The three values are logged
								// and then forwarded in the same order.
								long preEncodeSuccessDts = bundle.getLong("pre_encode_success_dts");
								long currentEncodeSuccessDts = bundle.getLong("current_encode_success_dts");
								long droppedInPeriodBeforeEncode = bundle.getLong("drop_video_frame_in_period_before_encode");

								com.dalveren.shopeexlog.config.XLog.info(TAG, "PUSH_EVT_VIDEO_FRAME_DROP_BEFORE_ENCODE pre:" + preEncodeSuccessDts
										+ " current:" + currentEncodeSuccessDts + " drop in period" + droppedInPeriodBeforeEncode);
								sszPushlish.updateDroppedVideoPeriodBeforeEncode(preEncodeSuccessDts, currentEncodeSuccessDts, droppedInPeriodBeforeEncode);
							}
						}
					}
					break;
				}
				default:
					// An unrecognised what is only logged; no state changes.
					com.dalveren.shopeexlog.config.XLog.error(TAG, "unknowned message:" + message.what);
					break;
			}
			Tracer.exit("handleMessage", "com/dalveren/sz/yasea/SSZCameraPublisher$PushlishHandler", "message");
		}
	}

	@Override
	public boolean pausePusher(int sceneId) {
		com.dalveren.shopeexlog.config.XLog.info(TAG, "pausePusher sceneId:" + sceneId);
		boolean pause = false;
		if (mViewSource != null) {
			pause = mViewSource.pause(sceneId);
		}
		if (!pause) {
			com.dalveren.shopeexlog.config.XLog.warn(TAG, "pause pusher failed!, return directly");
			if (null != sszLivePushListener) {
				sszLivePushListener.onPushEvent(12003, null);
			}
			return false;
		}

		// Ends any resume SEI series left over from an earlier resume before the pause state
		// begins.
		stopSendResumeSei();

		pause();

		receiveActivePause = true;

		// When not connected, the pause is still recorded and reported, but no pause image or SEI
		// is started.
		if (isConnected) {
			startPauseSourceWithImage(sceneId);
			startSendSeiByInternal();
		}

		if (null != sszLivePushListener) {
			sszLivePushListener.onPushEvent(12002, null);
		}

		com.dalveren.shopeexlog.config.XLog.debug(TAG, "pause pusher success");
		return true;
	}

	@Override
	public boolean resumePusher(int sceneId) {
		com.dalveren.shopeexlog.config.XLog.info(TAG, "resumePusher sceneId:" + sceneId);
		boolean resume = false;
		if (mViewSource != null) {
			resume = mViewSource.resume(sceneId);
		}
		if (!resume) {
			com.dalveren.shopeexlog.config.XLog.warn(TAG, "resume pusher failed!, return directly");
			restartCamera();
			if (null != sszLivePushListener) {
				sszLivePushListener.onPushEvent(12005, null);
			}
			return false;
		}

		// Stops the SEI started in pausePusher before the normal stream resumes.
		stopSendPauseSei();

		resume();
		if (isConnected) {
			if (mActivePauseSource != null) {
				mActivePauseSource.stopSource(true);
				mActivePauseSource = null;
			}
		}
		receiveActivePause = false;
		// Five resume SEI rounds are sent right away only when no pause/resume delay is set.
		if (mPauseResumeDelay == 0) {
			startSendResumeSeiByTimes(5);
		}

		if (null != sszLivePushListener) {
			sszLivePushListener.onPushEvent(12004, null);
		}

		com.dalveren.shopeexlog.config.XLog.debug(TAG, "resume pusher success");
		return true;
	}

	/**
	 * Returns -1 when the adjust ability is off, 1 when it is on and isAlert is true, and 0
	 * otherwise. For example, (true, false) gives 0.
	 */
	private int getAdjustStrategy(boolean isProcureVideoAdjustAbility, boolean isAlert) {
		int localType = -1;

		if (isProcureVideoAdjustAbility) {
			if (isAlert) {
				localType = 1;
			} else {
				localType = 0;
			}
		}
		return localType;
	}

	/**
	 * The body is empty, so calls to this method have no effect.
	 */
	public void onLogRecord(String s) {

	}
}
