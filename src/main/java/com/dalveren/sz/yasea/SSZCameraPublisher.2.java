/*
 * Publishes a camera stream and reports on it. A single main-thread Handler drives three repeating
 * jobs. The pause runnable and the resume runnable each send an SEI message through sendMessage
 * every seiInterval ms. The tracking runnable packs audio, video, SRT and channel statistics into
 * a map for the SSZLivePushListener. The constructor builds the shared main-thread handler, a
 * separate lifecycle thread, three monitors given that same handler, and two single-thread
 * executors. The volatile isStarted flag and the isCollecting flag decide whether the tracking
 * loop reports and whether it keeps rescheduling itself.
 */
package com.dalveren.sz.yasea;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.Tracer;
import com.dalveren.shopeexlog.config.XLog;
import com.dalveren.sz.loguploader.LogUploader;
import com.dalveren.sz.loguploader.utils.TimeUtils;
import com.dalveren.sz.yasea.contract.SSZAudioEngineConfig;
import com.dalveren.sz.yasea.contract.SSZLivePushListener;
import com.dalveren.sz.yasea.contract.SSZPublisher;
import com.dalveren.sz.yasea.contract.SSZVideoConfig;
import com.dalveren.sz.yasea.internal.SSZChannelMonitorImpl;
import com.dalveren.sz.yasea.internal.SSZEncoderMonitorImpl;
import com.dalveren.sz.yasea.internal.SSZSourceMonitorImpl;
import com.dalveren.sz.yasea.qos.SSZQoS;
import com.dalveren.sz.yasea.szlibrtmp.SrtNetworkStatistic;
import com.dalveren.sz.yasea.tracking.AudioTrackingDataHelper;
import com.dalveren.sz.yasea.tracking.VideoLagStatistic;
import com.dalveren.sz.yasea.tracking.VideoTrackingDataHelper;
import com.dalveren.szconfigurationcenter.network.CommonUtilsApi;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SSZCameraPublisher implements SSZPublisher, SSZPublisher.SSZPushMonitor {
    private final static String TAG;

    private final AudioTrackingDataHelper mAudioTrackingDataHelper = new AudioTrackingDataHelper();
    private final VideoTrackingDataHelper mVideoTrackingDataHelper = new VideoTrackingDataHelper();

    private Context mContext;
    private SSZQoS mQos;
    private long mStartTime = 0L;
    /**
     * Volatile, so the tracking runnable on the main thread sees a change to this flag made on
     * another thread on its next run.
     */
    private volatile boolean isStarted = false;
    /**
     * Gates two things in the tracking runnable: building the report and reposting the runnable.
     * Once this is false, the loop ends after the current run.
     */
    private boolean isCollecting = false;

    /**
     * Created on the main looper in the constructor. The SEI runnables and the tracking runnable
     * post to it, so they all run serially on the main thread.
     */
    private Handler mHandler;
    private final SSZChannelMonitorImpl sszChannelMonitor;
    private final SSZEncoderMonitorImpl sszEncodeMonitor;
    private final SSZSourceMonitorImpl sszSourceMonitor;

    private SSZLivePushListener sszLivePushListener;
    // sei info, sign push status
    private int seiInterval = 2000;//default 2s
    /**
     * Caps how many resume SEIs one resume sequence sends. The pause runnable has no such cap.
     */
    private int resumeSeiSendCountMax = 10;
    private final int PAUSE_SEI_TYPE = 101;


    /**
     * Each executor is single-threaded, so tasks given to it run one at a time in the order they
     * were submitted.
     */
    private ExecutorService mSrtWorkerExecutor;
    private ExecutorService mQuicWorkerExecutor;

    /**
     * Frame dropping settings around the encoder.
     */
    private boolean dropEncodedGOP = false;
    private int dropBeforeEncoderStrategy = 0;
    private float dropBeforeEncoderMaxRatio = 0f;

    private SSZVideoConfig mVideoConfig;

    private int mDisableAudioEchoCancell = 0;
    private boolean mDisableAudioRouteOpt = false;
    private boolean mEnableAudioStatistic = false;
    private boolean mDisableCaptureTimestamp = true;

    private boolean mIsReconnecting = false;
    private int mReconnectTimes = 0;

    private SSZAudioEngineConfig mAudioEngineConfig = new SSZAudioEngineConfig(false, false, false,
            4, 1);

    private int lastDroppedFrames = 0;//last dropped frame count
    private boolean mEnablePushAudioConfig = false;
    private int mAudioEncoderType = 10;
    /**
     * Concurrent queues let one thread add lag entries while the tracking runnable on the main
     * thread reads them, without extra locking.
     */
    private final ConcurrentLinkedQueue<String> previewLagQueue = new ConcurrentLinkedQueue<>();
    private final ConcurrentLinkedQueue<String> encodedLagQueue = new ConcurrentLinkedQueue<>();
    private int mLatestSceneId = 0;
    private double mAudioBitrateInQosRatio = 0f;

    // target encoder settings
    private int mTargetCodec = -1;
    private int mTargetSoftType = -1;
    private int mTargetEncoderType = -1;
    private String mTargetEncoderExtra = null;

    private boolean hasReportSrtErr = false;
    private int mQualityChangeCnt = 0;
    //重推逻辑开关
    private boolean mIsRestartPush = false;


    private String mSeiInfo = null;//当前sei信息
    private String mFirstConnectionInfo = null;//第一次连接的sei信息
    private boolean mIsSpeedTest = false;

    private boolean mEnableNewPreviewSpeedTest = true;
    private boolean mReportSrt = true;
    private boolean mReportQuic = true;
    private boolean mDisableDetailReport = true;

    //true: srt flow report lite version
    private boolean mSrtReportLite = true;
    private int mSampleRateConfig = 0;
    private boolean mDisableAsyncTransReport = false;

    /**
     * The default speed-test settings: enabled, bitrate bounds of 400000 and 6000000, and at most
     * 5000 ms.
     */
    private String mSpeedTestConfig = "{\"enable\":true,\"min_bitrate\":400000,\"max_bitrate\":6000000,\"max_duration_ms\":5000}";
    private List<String> mSpeedTestUrlList = null;

    //react-native
    private com.dalveren.sz.reactnative.js.JSManager mJSManager = null;
    private com.dalveren.sz.reactnative.SSZRNManager mSSZRNManager = null;
    private boolean mEnableSelfReactNative = false; //false: not self

    /**
     * Started in the constructor. Work posted to mLifecycleHandler runs on this thread, not on the
     * main thread.
     */
    private final HandlerThread mLifecycleThread;
    private final Handler mLifecycleHandler;
    private boolean mEnableLifeCycleHandler = false; //false: not enable

    //save status of first frame
    private boolean mFirstVideoFrame = false;
    private boolean mFirstAudioFrame = false;

    //status at first push
    private boolean mIsFirstStartPush = false;
    private long mPushCreateTime = 0L;

    //pause & resume delay
    private int mPauseResumeDelay = 100;

    // cdn quic white lists
    private String mQuicCdnWhiteList = null;
    private String mSpeQuicCdnWhiteList = null;
    private boolean mDisableTransSocketType = false;

    private boolean mIsInQuicCdnWhiteList = false;
    private boolean mIsInSpeQuicCdnWhiteList = false;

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

    private long lastPreviewLagTs = 0;
    private long lastEncodeLagTs = 0;

    private final VideoLagStatistic.LagFullPath lagPreviewFullPath = new VideoLagStatistic.LagFullPath(null, null);
    private final VideoLagStatistic.LagFullPath lagEncodeFullPath = new VideoLagStatistic.LagFullPath(null, null);

    /**
     * Forwards each node-lag state that VideoLagStatistic reports to onNodeLag.
     */
    private final VideoLagStatistic.NodeLagReportCallback mNodeCallback = (state) -> {
        onNodeLag(state);
    };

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
    public static void printStackTrace(Exception ex){
        if (!BuildConfig2.FOR_PUBLIC) {
            ex.printStackTrace();
        }
    }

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
}
