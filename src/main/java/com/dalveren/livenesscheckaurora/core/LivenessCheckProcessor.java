/*
 * Runs one liveness-check session from its config to its final upload. The constructor parses the
 * JSON config, fills in derived fields and the session handlers, picks a camera-control plan and
 * creates the native instance. Depending on a config flag and the SDK level, it either relies on a
 * native frame module or loads an in-house face detector. Camera frames arrive through
 * receiveFrames. A copy of each frame is run through face detection on a single worker thread and
 * passed to native code, and every Nth frame is also queued for video encoding. The listener from
 * overrideListener handles IMU recording, UBT tracking, extra-info filtering and the result
 * hand-off before it forwards each callback. The camera-control methods share state in the
 * cameraControl session and lock on that object.
 */
package com.dalveren.livenesscheckaurora.core;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.dalveren.app.asm.fix.loadlibrary.SoLoaderFixer;
import com.dalveren.iv.inhousefacedetection.Face;
import com.dalveren.iv.inhousefacedetection.IVInhouseFaceDetection;
import com.dalveren.iv.model.ModelUtils;
import com.dalveren.iv.utils.ContextUtils;
import com.dalveren.iv.utils.DataTracker;
import com.dalveren.iv.utils.DataTrackerCallback;
import com.dalveren.iv.utils.Logger2;
import com.dalveren.iv.utils.Monitor;
import com.dalveren.iv.utils.TaskRunner;
import com.dalveren.livenesscheckaurora.EventTracker;
import com.dalveren.livenesscheckaurora.LivenessCheckListener;
import com.dalveren.livenesscheckaurora.StringDecoder;
import com.dalveren.livenesscheckaurora.biz.ExtraInfoHandler;
import com.dalveren.livenesscheckaurora.biz.LivenessImuSession;
import com.dalveren.livenesscheckaurora.biz.LivenessRecordHolder;
import com.dalveren.livenesscheckaurora.biz.LivenessVideoUploader;
import com.dalveren.livenesscheckaurora.imu.ImuRecorder;
import com.dalveren.livenesscheckaurora.tracking.UbtTrackingSession;
import com.dalveren.livenesscheckaurora.video.EncodeFrameTask;
import com.dalveren.livenesscheckaurora.video.FinishRecordingTask;
import com.dalveren.livenesscheckaurora.video.FrameEncodeTask;
import com.dalveren.livenesscheckaurora.video.FrameMarkers;
import com.dalveren.livenesscheckaurora.video.ReleaseTask;
import com.dalveren.livenesscheckaurora.video.ResultNotifyTask;
import com.dalveren.livenesscheckaurora.video.SaveDebugFileTask;
import com.dalveren.livenesscheckaurora.video.SetCallbackTask;
import com.dalveren.livenesscheckaurora.video.VideoUploader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class LivenessCheckProcessor {
    static {
        // Runs once when the class loads. The flag starts true and any caught failure clears it,
        // so every instance can read mLoadStaticLibSuccess before it touches a native method.
        boolean load = true;
        try {
            LivenessCheckProcessor.loadLibrary(StringDecoder.decode(""));
        } catch (UnsatisfiedLinkError | Exception e) {
            load = false;
        }
        mLoadStaticLibSuccess = load;
    }

    @SuppressLint("LogNotTimber")
    public static void loadLibrary(String libName) {
        try {
            System.loadLibrary(libName);
        } catch (Throwable throwable) {
            if (SoLoaderFixer.isEnabled()) {
                SoLoaderFixer.loadLibrary(libName);
            } else {
                throw throwable;
            }
        }
    }

    /**
     * Written only by the static initializer. When it is false, the main constructor returns
     * before any setup and receiveFrames ignores every frame.
     */
    static boolean mLoadStaticLibSuccess;
    private final Context mContext;
    private IVInhouseFaceDetection mIVInhouseFaceDetection;
    private final FrameBank mFrameBank;
    private LivenessRecordHolder createVideoHandler;
    private ExtraInfoHandler extraInfoHandler;
    private LivenessCheckListener checkListener;

    private boolean isIfdModelLoadSuccess;
    public UbtTrackingSession ubtTrackingSession;
    private DataTrackerCallback dataTrackerCallback;
    /**
     * Placeholder session with no frames, replaced in the constructor. An empty frames list is
     * read throughout as "no camera-control plan", which makes most camera-control methods return
     * early. The current object also serves as the lock for those methods.
     */
    private LivenessCheckSession cameraControl = new LivenessCheckSession(0L, Collections.emptyList(), true,
            false);
    /**
     * One worker thread with a SynchronousQueue and DiscardPolicy: a frame submitted while the
     * worker is still busy is dropped without an error. Detection therefore handles at most one
     * frame at a time and never builds a backlog.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            1,
            1,
            0L, TimeUnit.MILLISECONDS,
            new SynchronousQueue<>(),
            LivenessCheckProcessor::newThread,
            new ThreadPoolExecutor.DiscardPolicy() //线程忙时直接丢弃新任务
    );

    private LivenessVideoUploader newLCFlowHandler;
    private LivenessImuSession imuDataHandler;
    /**
     * Volatile because it is read on each receiveFrames call and may be written from another
     * thread.
     */
    private volatile boolean startRecordVideo = false;
    private File sessionDirectory;
    private String sessionId = ""; //会话id
    private JSONObject jsonConfig = new JSONObject();
    private int extraType = 0;//额外信息
    private Double longitude, latitude;//经纬度
    /**
     * Assigned at the end of the two-argument onResult. onSaveDebugFile reads it to choose the
     * description passed to DataTracker.
     */
    private int checkResult; //活体检测结果
    /**
     * Starts true, turns false at onGeneratedUUID and true again after onResult. finalize sends a
     * monitor report only while it is false, that is, when a flow began but delivered no result.
     */
    private boolean endLiveness = true;
    private long nativePointer = 0;
    private long nativeFrameSessionPointer = 0;
    /**
     * Starts as code 0. It is replaced only on the native-frame path, either with the code from
     * nativeCreateInstance or with the fixed code set in the catch block.
     */
    private LivenessErrorCode initializationResult = new LivenessErrorCode(0, StringDecoder.decode(""), 0);
    /**
     * Counts only frames that arrive while recording is on. It is the counter that the sampling
     * modulo in receiveFrames tests.
     */
    private final AtomicInteger cameraFrameCount = new AtomicInteger(0);//相机帧数
    /**
     * Sampling divisor for recorded frames, overwritten from the config in preInit. With the
     * default of 3, only frames whose count is 0, 3, 6, … are saved.
     */
    private int videoThreadCollectionCount = 3;//视频线程收集数
    /**
     * Last colour from onColorChange, passed with sampled frames to the encoder. clearVideoPic
     * resets it to 4, and 4 is also the value onColorChange never appends to the segment's colour
     * sequence.
     */
    private volatile int curColor = 4;

    /**
     * Setup runs in this order: session id and cache directory, config parsing, derived config
     * fields and handlers, camera-control plan, native instance, then the legacy detector. The
     * finally block reports performance however setup ends.
     */
    public LivenessCheckProcessor(String frameModelConfig, FrameBank frameBank, @NonNull Context context) {
        mContext = context;
        mFrameBank = frameBank;
        // When the library failed to load, every handler stays null and initializationResult keeps
        // its default.
        if (!mLoadStaticLibSuccess) {
            //so文件加载失败时直接返回
            return;
        }
        // Declared outside the try so it keeps its value, false by default, if the try exits
        // early.
        boolean useNativeFrame = false;//是否使用外部拓展的活体算法模块，true：使用 false：使用旧流程
        try {
            //生成UUID码 用于标识活体
            sessionId = UUID.randomUUID().toString();
            //获取会话文件目录
            sessionDirectory = CacheFiles.getSessionDirectory(context.getCacheDir(), sessionId);
            // Both stay blank unless a config string is given, and are then passed to preInit and
            // the native instance.
            String productLine = "";
            String userId = "";
            // A null or empty config leaves jsonConfig as the empty object from the field
            // initializer. A malformed one throws into the catch below, which leaves jsonConfig
            // empty as well.
            if (frameModelConfig != null && !frameModelConfig.isEmpty()) {
                jsonConfig = new JSONObject(frameModelConfig);
                productLine = jsonConfig.optString(StringDecoder.decode(""));
                userId = jsonConfig.optString(StringDecoder.decode(""));
                extraType = jsonConfig.optInt(StringDecoder.decode(""));//从json中获取额外字段信息的类型
            }

            //从json中获取使用外部拓展算法模块的字段，并且当前的设备要是安卓7.0以上才可以
            useNativeFrame = resolveUseNativeFrame(jsonConfig, Build.VERSION.SDK_INT);
            //预初始化：向json中补充字段并初始化各个handler
            preInit(context, sessionId, userId, useNativeFrame);
            //选择相机质量控制
            cameraControl = LivenessCheckSession.selectCandidate(
                    LivenessConfigLoader.loadConfig(context),
                    jsonConfig,
                    useNativeFrame);
            // Set only on the native-frame path below.
            LivenessErrorCode errorCode;
            // The returned long is read as packed data only in native-frame mode: the high 32 bits
            // hold the error code and the low 32 bits go to fromCode as its second argument. For
            // example, (5L << 32) | 7 gives code 5 and fromCode(5, 7).
            long ptr = nativeCreateInstance(context, jsonConfig.toString(), sessionId, productLine, userId,
                    StringDecoder.decode(""), useNativeFrame);
            // A non-zero code returns before the detector is loaded. The finally block still runs,
            // and callers see the code through getInitializationResult.
            if (useNativeFrame) { //使用外部拓展模块时，返回值高32位为错误码
                int code = (int) (ptr >> 32);
                if (code == 0) {
                    errorCode = new LivenessErrorCode(0, StringDecoder.decode(""), 0);
                } else {
                    errorCode = LivenessErrorCode.fromCode(code, (int) ptr);
                }
                initializationResult = errorCode;
                if (errorCode.code != 0) {
                    return;
                }
            }
            // The legacy path loads the in-house models. Their success flag decides which branch
            // receiveFrames takes on every frame.
            if (!useNativeFrame) { //使用旧流程，加载检测模型
                mIVInhouseFaceDetection = new IVInhouseFaceDetection(context, jsonConfig.toString());
                // Two-element output array filled by loadModels. Its contents are not read here.
                long[] arr = new long[2];
                isIfdModelLoadSuccess = mIVInhouseFaceDetection.loadModels(arr);
            }
        } catch (Exception e) {
            // The flag is computed again from whatever jsonConfig holds when the error occurs. If
            // parsing at construction failed, jsonConfig is still empty, so this is false and
            // initializationResult is left unchanged.
            if (resolveUseNativeFrame(jsonConfig, Build.VERSION.SDK_INT)) {
                initializationResult = LivenessErrorCode.fromCode(21808, 0);
            }
            Logger2.log(null, StringDecoder.decode(""), StringDecoder.decode("") + e);
        } finally {
            // Runs after both the early return and the catch, so every constructed instance is
            // reported, including one whose setup failed partway.
            PerformanceReporter.report(resolveUseNativeFrame(jsonConfig, Build.VERSION.SDK_INT),
                    jsonConfig.optBoolean(StringDecoder.decode(""), false),
                    jsonConfig.optInt(StringDecoder.decode(""), 0),
                    jsonConfig.optBoolean(StringDecoder.decode(""), false), this);
        }
    }

    /**
     * Convenience constructor that supplies a FrameBank built with a null argument.
     */
    public LivenessCheckProcessor(String frameModelConfig, @NonNull Context context) {
        this(frameModelConfig, new FrameBank(null), context);
    }

    /**
     * The order matters. The debug-log block and the model entries are written into jsonConfig
     * before videoThreadCollectionCount is read and before initHandler and UbtTrackingSession
     * receive the config.
     */
    private void preInit(Context context, String sessionId, String userId, boolean useNativeFrame) {
        try {
            // Written before the try's parsing steps, so this entry is set even if the debug-log
            // JSON below fails to parse.
            jsonConfig.put(StringDecoder.decode(""), StringDecoder.decode(""));
            // An existing debug-log value is parsed and extended. If it is missing or blank, a new
            // object is built. The result is stored back as a JSON string, not as a nested object.
            String setDebugLogParam = jsonConfig.optString(StringDecoder.decode(""));
            JSONObject debugLogParam;
            if (!TextUtils.isEmpty(setDebugLogParam)) {
                debugLogParam = new JSONObject(setDebugLogParam);
            } else {
                debugLogParam = new JSONObject();
            }
            debugLogParam.put(StringDecoder.decode(""),
                    jsonConfig.optString(StringDecoder.decode("")));
            debugLogParam.put(StringDecoder.decode(""), useNativeFrame);
            debugLogParam.put(StringDecoder.decode(""),
                    jsonConfig.optBoolean(StringDecoder.decode(""), false));
            // Any parse or put failure in this block skips the rest of it silently, and the
            // original debug-log value stays in jsonConfig.
            jsonConfig.put(StringDecoder.decode(""), debugLogParam.toString());
        } catch (Exception ignore) {
        }
        // Asynchronous: the model monitoring is queued on the task runner, so the constructor does
        // not wait for it.
        monitorData(context, jsonConfig, sessionId, userId);
        //把模型信息写入配置
        makeModelJson(ModelUtils.getModelFiles(context, DataTracker.BizType.ALC, StringDecoder.decode(""), jsonConfig), jsonConfig);
        //从json中获取“视频线程收集数”,默认是3
        videoThreadCollectionCount = jsonConfig.optInt(StringDecoder.decode(""), 3);
        //初始化各个handler
        initHandler(context, jsonConfig);
        //实例化了用户轨迹对象
        ubtTrackingSession = new UbtTrackingSession(
                context,
                jsonConfig,
                StringDecoder.decode(""));
        //打印配置表
        Logger2.log(null, StringDecoder.decode(""),
                StringDecoder.decode("") + jsonConfig.toString());
    }

    /**
     * Creates the four handlers from the current sessionDirectory and sessionId. The constructor
     * sets both before calling preInit, and these handlers must exist before any listener callback
     * fires.
     */
    private void initHandler(Context context, JSONObject config) {
        createVideoHandler = new LivenessRecordHolder(sessionDirectory, sessionId, config);
        extraInfoHandler = new ExtraInfoHandler();
        newLCFlowHandler = new LivenessVideoUploader(context, config);
        imuDataHandler = new LivenessImuSession(context, config, sessionDirectory, sessionId);
    }

    /**
     * Stored for onSaveDebugFile, which passes it to DataTracker. It may still be null at that
     * point.
     */
    public void setDataTrackerCallback(DataTrackerCallback callback) {
        dataTrackerCallback = callback;
    }

    //设置活体检测的监听器，外层包装一层监听器，在转发回调前增加内部处理逻辑
    public void setCheckListener(LivenessCheckListener listener) {
        // Each call replaces the wrapper. A null listener is allowed: the wrapper checks for null
        // before every forward but still does its own work.
        checkListener = overrideListener(listener);
    }

    //创建一个包装现有监听器的监听器，增加了一些额外的处理逻辑
    private LivenessCheckListener overrideListener(LivenessCheckListener listener) {
        return new LivenessCheckListener() {
            @Override
            // 生成UUID
            public void onGeneratedUUID(@NonNull String msg) {
                // Marks the flow as started, so finalize reports it if no result arrives.
                endLiveness = false;
                //开始跟踪轨迹
                startUbtTrackingIfNeeded(System.currentTimeMillis());
                if (listener != null) {
                    listener.onGeneratedUUID(msg);
                }
                //收集配置中开启的模块错误项
                ExtraInfoHandler handler = extraInfoHandler;
                JSONObject config = jsonConfig;
                List<String> errorKeys = new ArrayList<>();
                for (String key : handler.moduleErrorKeys) {
                    if (config.optBoolean(key)) {
                        errorKeys.add(key);
                    }
                }
                if (!errorKeys.isEmpty()) {
                    // Goes through the wrapper's own onExtraInfo, so the extraType mask decides
                    // whether the caller sees it.
                    onExtraInfo(1, errorKeys.toString());
                }

                // Reports a fixed key/value pair under extra-info type 4. A JSON failure only
                // skips this report.
                try {
                    JSONObject cameraInfo = new JSONObject();
                    cameraInfo.put(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                    onExtraInfo(4, cameraInfo.toString());
                } catch (Exception ignore) {
                }
            }

            @Override
            public void onNativeLog(@NonNull String msg) {
                if (listener != null) {
                    listener.onNativeLog(msg);
                }
                Logger2.log(null, StringDecoder.decode(""), msg);
            }

            @Override
            public void onStateChanged(int state) {
                //状态改变，需要对imu进行对应的处理
                if (imuDataHandler != null) {
                    LivenessImuSession imuSession = imuDataHandler;
                    String logTag = LivenessImuSession.logTag;
                    StringBuilder builder = new StringBuilder().append(StringDecoder.decode("")).append(state).append(StringDecoder.decode("")).append(imuSession.sessionState).append(StringDecoder.decode(""));
                    // 打印日志
                    Logger2.debug(logTag, builder.append(imuSession.imuRecorder != null).toString());
                    ImuRecorder recorder = imuSession.imuRecorder;
                    if (recorder != null) {
                        // A restart happens only on a transition into state 10. Two 10s in a row
                        // do not restart the recorder, because sessionState already holds 10 after
                        // the first. The stop branch covers every state from 14 to 24 inclusive.
                        boolean restart = state == 10 && imuSession.sessionState != 10;
                        boolean stop = state == 14 || state == 15 || state == 16 || state == 17 || state == 18 || state == 19 || state == 20 || state == 21 || state == 22 || state == 23 || state == 24;
                        if (restart) {
                            //线程安全
                            synchronized (recorder) {
                                //判断记录器是否已经正在记录
                                if (recorder.recording) {
                                    //如果记录器已经启动，则先停止记录器
                                    recorder.stop();
                                }
                                //启动记录器的方法
                                recorder.start2();
                            }
                        } else if (stop) {
                            recorder.stop();
                        }
                        // Updated only when a recorder exists, so restart detection compares
                        // against the last state seen with a recorder.
                        imuSession.sessionState = state;
                    }
                }

                //记录活体状态码
                ExtraInfoHandler handler = extraInfoHandler;
                // Covers states 15 to 23 except 19. The set removes repeats while the list keeps
                // the order of first arrival: states 15, 16, 15 give the list [15, 16].
                if (state >= 15 && state <= 23 && state != 19) {
                    try {
                        handler.extraInfo.put(StringDecoder.decode(""), true);
                        if (handler.liveStatusCodeSet.add(state)) {
                            handler.liveStatusCodeList.put(state);
                        }
                    } catch (Exception ignore) {
                    }
                }
                //轨迹处理
                if (ubtTrackingSession != null) {
                    UbtTrackingSession session = ubtTrackingSession;
                    long now = System.currentTimeMillis();
                    // Tracking changes only between start and finish or cancel. State 12 is
                    // excluded below and changes nothing.
                    if (session.started && !session.finished && !session.cancelled) {
                        String mainPhase = UbtTrackingSession.PHASE_MAIN;
                        // State 10 opens the main phase and creates a segment if none is open.
                        // Step states need that segment to be recorded as phase boundaries.
                        if (state == 10) {
                            session.startPhase(now, mainPhase);
                            if (session.currentSegment == null) {
                                session.currentSegment = new UbtTrackingSession.Segment(now);
                            }
                        } else if (state != 12) {
                            // State 24 closes the main phase and sets the action start time if no
                            // action has set it yet.
                            if (state == 24) {
                                session.endPhase(now, mainPhase);
                                if (session.actionStartTime < 0L) {
                                    session.actionStartTime = now;
                                }
                            } else if (state == 11) {
                                if (session.actionStartTime >= 0L && session.actionEndTime < 0L) {
                                    session.actionEndTime = now;
                                }
                            } else {
                                String stepName;
                                // Step names come only for states 0 to 6, 8, 9 and 13. Every other
                                // state leaves stepName null and falls through to the action
                                // mapping below.
                                if (state != 8 && state != 9 && state != 13) {
                                    switch (state) {
                                        case 0:
                                        case 1:
                                        case 2:
                                        case 3:
                                        case 4:
                                        case 5:
                                        case 6:
                                            stepName = session.stateName(state);
                                            break;
                                        default:
                                            stepName = null;
                                            break;
                                    }
                                } else {
                                    stepName = session.stateName(state);
                                }
                                // With an open segment, a step ends the phase of that name,
                                // restarts the session clock and adds a timeline event. A step
                                // without a segment goes to the else branch, where it only gets a
                                // timeline event.
                                if (stepName != null && session.currentSegment != null) {
                                    session.endPhase(now, stepName);
                                    session.beginSession(now);
                                    UbtTrackingSession.Timeline.addEvent(session.timeline, stepName, now);
                                } else {
                                    String name = session.stateName(state);
                                    if (name != null) {
                                        UbtTrackingSession.Timeline timeline = session.timeline;
                                        if (timeline != null) {
                                            UbtTrackingSession.Timeline.addEvent(timeline, name, now);
                                        }
                                    }
                                    String action;
                                    // Maps states 15 to 18 and 20 to 23 to action names. All other
                                    // states, including 19, map to null and record no action.
                                    switch (state) {
                                        case 15:
                                            action = StringDecoder.decode("");
                                            break;
                                        case 16:
                                            action = StringDecoder.decode("");
                                            break;
                                        case 17:
                                            action = StringDecoder.decode("");
                                            break;
                                        case 18:
                                            action = StringDecoder.decode("");
                                            break;
                                        case 20:
                                            action = StringDecoder.decode("");
                                            break;
                                        case 21:
                                            action = StringDecoder.decode("");
                                            break;
                                        case 22:
                                            action = StringDecoder.decode("");
                                            break;
                                        case 23:
                                            action = StringDecoder.decode("");
                                            break;
                                        default:
                                            action = null;
                                            break;
                                    }
                                    // The first action sets actionStartTime. A different action
                                    // adds a switch event and clears currentAction, so the new one
                                    // is appended. For example, A, A, B records actions [A, B] and
                                    // one switch event.
                                    if (action != null) {
                                        if (session.actionStartTime < 0L) {
                                            session.actionStartTime = now;
                                        }
                                        String currentAction = session.currentAction;
                                        if (currentAction != null && !currentAction.equals(action)) {
                                            String switchEvent = UbtTrackingSession.EVENT_ACTION_SWITCH;
                                            if (session.currentAction != null) {
                                                Map<String, Object> event = new LinkedHashMap<>();
                                                event.put(StringDecoder.decode(""), switchEvent);
                                                event.put(StringDecoder.decode(""), now);
                                                session.events.add(event);
                                                session.currentAction = null;
                                            }
                                        }
                                        if (!action.equals(session.currentAction)) {
                                            session.actions.add(action);
                                            session.currentAction = action;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                if (listener != null) {
                    listener.onStateChanged(state);
                }
            }

            @Override
            // 处理颜色改变
            public void onColorChange(int color) {
                //对imu进行设置
                if (imuDataHandler != null) {
                    ImuRecorder recorder = imuDataHandler.imuRecorder;
                    if (recorder != null) {
                        // Maps colour 0 to 1001, 1 to 1002, 2 to 1003 and 3 to 1004. Any other
                        // colour, including 4, sets 1000.
                        recorder.interval = color != 0 ? color != 1 ? color != 2 ? color != 3 ? 1000 : 1004 : 1003 : 1002 : 1001;
                    }
                }
                //对用户轨迹进行记录,做了一些判断
                if (ubtTrackingSession != null) {
                    UbtTrackingSession session = ubtTrackingSession;
                    // Colours are appended to the open segment's sequence only while tracking is
                    // active. Colour 4 is never appended.
                    if (color != 4) {
                        UbtTrackingSession.Segment segment = session.currentSegment;
                        if (segment != null && !session.finished && !session.cancelled) {
                            segment.colorSequence.append(color);
                        }
                    }
                }

                if (listener != null) {
                    listener.onColorChange(color);
                }

                // Stored after forwarding. receiveFrames reads it for frames sampled from then on.
                curColor = color;
            }

            @Override
            public void onResult(int livenessResult, int state, String bizSessionId, String sdkSessionId) {
                // The four-argument result goes to EventTracker with the wrapper itself, not
                // straight to the caller's listener.
                EventTracker.reportResult(this, livenessResult, state, bizSessionId, sdkSessionId);
            }

            // 做结果的处理
            @Override
            public void onResult(int result, @NonNull String progress) {
                // Steps run in order: make sure tracking started (a result can arrive without
                // onGeneratedUUID), record the result, stop the IMU, send the extra info, flush
                // any active camera-control task, report APM, then hand off to the uploader.
                long time = System.currentTimeMillis();
                startUbtTrackingIfNeeded(time);
                if (ubtTrackingSession != null) {
                    ubtTrackingSession.recordResult(time, UbtTrackingSession.resultName(result));
                }
                //imu暂停
                if (imuDataHandler != null) {
                    imuDataHandler.stop();
                }
                //获得额外信息
                ExtraInfoHandler handler = extraInfoHandler;
                JSONObject extraInfo = handler.extraInfo;
                try {
                    // Attaches the ordered status-code list from onStateChanged. A JSON failure is
                    // ignored and the rest of the extra info is still sent as type 2.
                    extraInfo.put(StringDecoder.decode(""), handler.liveStatusCodeList);
                } catch (Exception ignore) { //抛异常后吞噬
                }
                //抛出来，告知业务方，这些额外的信息
                onExtraInfo(2, extraInfo.toString());
                LivenessCheckSession session = cameraControl;
                // The flush happens under the session lock, so saveVideoFrame cannot change the
                // active task at the same time.
                synchronized (session) {
                    if (session.activeTaskId != null) {
                        session.flush(StringDecoder.decode(""),
                                StringDecoder.decode(""));
                    }
                }

                reportCameraChallengeApm();
                // ProcessorCallbackAdapter receives the wrapper listener, while the caller's
                // listener is passed separately.
                newLCFlowHandler.runLivenessCheck(
                        result,
                        progress,
                        listener,
                        createVideoHandler,
                        new ProcessorCallbackAdapter(this));
                // Both fields are set after the hand-off returns. onSaveDebugFile reads
                // checkResult for its description.
                endLiveness = true;
                checkResult = result;
            }

            @Override
            public void onSaveDebugFile(@NonNull File file, @NonNull String desc) {
                if (listener != null) {
                    //回调给调用者
                    listener.onSaveDebugFile(file, desc);
                }
                // Each debug file is tracked with the session id and the description mapped from
                // the current checkResult. The tracking runs even with no caller listener.
                DataTracker.trackDebugFile(
                        jsonConfig,
                        dataTrackerCallback,
                        sessionId,
                        descriptionForDataTracker(checkResult),
                        DataTracker.BizType.ALC,
                        desc,
                        file);
            }

            @Override
            public void onSaveCaptureImage(@NonNull File file) {
                if (listener != null) {
                    listener.onSaveCaptureImage(file);
                }
                // Each capture image is added to the uploader's file list whether or not a caller
                // listener is set.
                newLCFlowHandler.videoFiles.add(file);
            }

            //处理额外信息：只转发业务方关注的类型
            @Override
            public void onExtraInfo(int extraType, @NonNull String info) {
                if (listener != null) {
                    // The parameter hides the field, so the configured mask is reached through the
                    // outer instance. A type is forwarded only if the mask is positive and
                    // contains all of its bits. With mask 3, types 1, 2 and 3 pass and type 4 does
                    // not.
                    if (LivenessCheckProcessor.this.extraType > 0 && (LivenessCheckProcessor.this.extraType & extraType) == extraType) {
                        listener.onExtraInfo(extraType, info);
                    }
                }
            }
        };
    }

    //接收相机帧并进行人脸检测
    public void receiveFrames(byte[] data, int width, int height, int rotation, long timestamp) {
        // After a failed library load, frames are ignored so no native method is called.
        if (!mLoadStaticLibSuccess) {
            return;
        }
        //完全拷贝原有数据
        byte[] dataCopy = Arrays.copyOf(data, data.length);
        // Because of DiscardPolicy this may drop the frame silently. Recording below runs either
        // way.
        executor.execute(() -> {
            // The fallback still makes one native call per frame, with a 1x1 bitmap, wall-clock
            // time and no faces. The frame's own timestamp is not used on this path.
            if (isIfdModelLoadSuccess) {
                mFrameBank.setFrameTimeStamp(timestamp);
                //将原始图像数据转换为位图
                Bitmap bitmap = mIVInhouseFaceDetection.convertYuvToBitmap(dataCopy, width, height, rotation);
                //识别人脸，返回检测结果
                SparseArray<Face> faceArray = mIVInhouseFaceDetection.detect(bitmap);
                mFrameBank.setFrame(bitmap);
                //把检测结果交给native层
                nativeReceiveDetection(faceArray);
            } else {
                mFrameBank.setFrameTimeStamp(System.currentTimeMillis());
                Bitmap emptyBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                mFrameBank.setFrame(emptyBitmap);
                nativeReceiveDetection(new SparseArray<>());
            }
        });
        //进行视频帧存储
        if (startRecordVideo) {
            int count = cameraFrameCount.getAndIncrement();
            if (count % videoThreadCollectionCount == 0) {
                saveVideoFrame(dataCopy, width, height, rotation, curColor, 0L);
            }
        }
    }

    /**
     * Returns a long that the constructor treats as packed error data in native-frame mode.
     */
    private native long nativeCreateInstance(
            Context context,
            String jsonConfig,
            String sessionId,
            String containerName,
            String appId,
            String interval,
            boolean useNativeFrame);

    private native void nativeDestroyInstance(long ptr);

    /**
     * Called once per frame from the detection worker thread.
     */
    private native void nativeReceiveDetection(SparseArray<Face> array);

    /**
     * Returns null unless there is a plan, an active task, no skip, and slices left. Each slice is
     * returned once, when its offset has passed since the task start; slice.timestamp is
     * multiplied by 1_000_000 to match the units of the argument. Example: offset 200 and task
     * start 1_000_000_000 give the slice at 1_200_000_000 or later.
     */
    private float[] pollCameraControlStep(long timestamp) {
        synchronized (cameraControl) {
            LivenessCheckSession session = cameraControl;
            if (session.frames.isEmpty()) {
                return null;
            }
            if (session.activeTaskId == null) {
                return null;
            }
            if (session.hasSkip) {
                return null;
            }
            if (session.scheduleCursor >= session.frames.size()) {
                return null;
            }
            LivenessCheckSession.FrameMetrics slice = session.frames.get(session.scheduleCursor);
            if (timestamp - session.activeTaskStart < slice.timestamp * 1_000_000L) {
                return null;
            } else {
                // Fourteen slots: cursor, count, two zeros, score, normalised score, zero,
                // low-quality flag, last flag, then the four minimum bounds and the minimum angle.
                // Flags are stored as 1.0f or 0.0f.
                float[] result = new float[]{
                        session.scheduleCursor,
                        slice.count,
                        0.0f,
                        0.0f,
                        (float) slice.score,
                        (float) slice.normalizedScore,
                        0.0f,
                        session.lowQualityMode ? 1.0f : 0.0f,
                        session.isLast ? 1.0f : 0.0f,
                        (float) slice.minLeft,
                        (float) slice.minRight,
                        (float) slice.minTop,
                        (float) slice.minBottom,
                        (float) slice.minAngle
                };
                // Moving the cursor only when a slice is returned keeps the slices in order and
                // ensures none is returned twice.
                session.scheduleCursor++;
                return result;
            }
        }
    }

    /**
     * All bookkeeping happens under the session lock. The encoder task is queued after the lock is
     * released, and isInChallenge chooses which of the two encoding tasks is used.
     */
    private void saveVideoFrame(byte[] frame, int w, int h, int rotation, int color, long timestamp) {
        boolean isInChallenge;
        synchronized (cameraControl) {
            // With no plan, the challenge flag is only read and no counters change.
            if (cameraControl.frames.isEmpty()) {
                isInChallenge = cameraControl.hasWarning;
            } else {
                isInChallenge = cameraControl.hasWarning;
                if (isInChallenge) {
                    cameraControl.lastIndex++;
                }
                // A frame without a positive timestamp, such as one sampled by receiveFrames, only
                // increments stepCount while in a challenge.
                if (timestamp <= 0L) {
                    if (isInChallenge) {
                        cameraControl.stepCount++;
                    }
                } else {
                    // A task starts lazily on the first timestamped frame after a segment opens,
                    // when no task or markers exist yet. Bit 4 of the stored capability mask sets
                    // the marker flag.
                    if (cameraControl.resultSent && cameraControl.activeTaskId == null && cameraControl.videoSource == null) {
                        cameraControl.startTask(timestamp, LivenessCheckSession.RESULT_FAIL);
                        cameraControl.startTime = timestamp;
                        cameraControl.videoSource = new FrameMarkers(timestamp, (cameraControl.stepIndex & 4) != 0);
                    }

                    if (cameraControl.activeTaskId != null) {
                        cameraControl.counter++;
                        // Once the elapsed time reaches baseTimestamp (multiplied by 1_000_000 to
                        // match frame timestamps), hasSkip is set, which also makes
                        // pollCameraControlStep return null.
                        if (timestamp - cameraControl.activeTaskStart >= cameraControl.baseTimestamp * 1_000_000L) {
                            cameraControl.hasSkip = true;
                        }
                    }

                    // Takes the entry that onCameraControlFrameDelivered stored under exactly this
                    // timestamp. Removing it means each entry matches once, and only a frame with
                    // an identical timestamp matches.
                    long[] entry = (long[]) cameraControl.timestampsByKey.remove(timestamp);
                    if (entry != null) {
                        if (cameraControl.hasWarning) {
                            cameraControl.retryCount++;
                        }

                        cameraControl.onMessage(
                                (int) entry[0],
                                StringDecoder.decode(""),
                                StringDecoder.decode("") + entry[1]
                                        + StringDecoder.decode("") + timestamp
                                        + StringDecoder.decode("") + entry[2]
                                        + StringDecoder.decode("")
                                        + cameraControl.lastIndex + StringDecoder.decode(""));
                        FrameMarkers markers = cameraControl.videoSource;
                        if (markers != null) {
                            // entry[0] is the plan index from delivery. It selects both the slice
                            // and its stored result, which are added to the markers with this
                            // timestamp.
                            LivenessCheckSession.FrameMetrics metrics = cameraControl.frames.get((int) entry[0]);
                            JSONObject result = (JSONObject) cameraControl.resultsByIndex.get((int) entry[0]);
                            markers.timestamps.add(timestamp);
                            markers.names.add(metrics.name);
                            markers.details.add(result);
                        }
                    }

                    // Read again after the updates above, so the encoder choice reflects the state
                    // after this frame's bookkeeping.
                    isInChallenge = cameraControl.hasWarning;
                }
            }
        }

        if (createVideoHandler != null) {
            if (isInChallenge) {
                VideoUploader uploader = createVideoHandler.recorder;
                // Frames that fail the size check are logged and dropped. The challenge path
                // passes the timestamp and the normal path passes the colour.
                if (!VideoUploader.isValidFrame(w, h, rotation, frame)) {
                    String msg = StringDecoder.decode("");
                    Logger2.debug(VideoUploader.LOG_TAG, msg);
                } else {
                    uploader.executor.execute(new EncodeFrameTask(
                            uploader, frame, w, h, rotation, timestamp));
                }
            } else {
                VideoUploader uploader = createVideoHandler.recorder;
                if (!VideoUploader.isValidFrame(w, h, rotation, frame)) {
                    String msg = StringDecoder.decode("");
                    Logger2.debug(VideoUploader.LOG_TAG, msg);
                } else {
                    uploader.executor.execute(new FrameEncodeTask(
                            uploader, frame, w, h, rotation, color));
                }
            }
        }
    }

    /**
     * Returns true only when there is a plan, stepIndex is non-negative and at least one slice's
     * JSON differs from a fixed lens-facing value. isUploading is set even when it returns false,
     * and each false path stores an abortReason for reportCameraChallengeApm.
     */
    private boolean beginChallengeSegment() {
        synchronized (cameraControl) {
            LivenessCheckSession session = cameraControl;
            if (session.frames.isEmpty()) {
                return false;
            }
            session.isUploading = true;
            session.abortReason = null;
            boolean hasImuIssue = false;
            int sensorState = session.stepIndex;
            if (sensorState < 0) {
                session.abortReason = StringDecoder.decode("");
            } else {
                for (LivenessCheckSession.FrameMetrics metrics : session.frames) {
                    try {
                        JSONObject json = session.toJson(metrics, session.stepIndex);
                        String lensFacing = json.optString(StringDecoder.decode(""));
                        if (!StringDecoder.decode("").equals(lensFacing)) {
                            hasImuIssue = true;
                        }
                    } catch (Exception ignore) {
                    }
                }
                // Opening a segment resets every per-segment counter. Timestamps are set to -1 so
                // the APM report can tell which ones were never set. lastFrameTime starts the
                // segment timeout clock.
                if (hasImuIssue) {
                    session.resultSent = true;
                    session.hasWarning = true;
                    session.hasTimeout = true;
                    session.lastIndex = -1;
                    session.hasSkip = false;
                    session.counter = 0;
                    session.videoSource = null;
                    session.lastFrameTime = SystemClock.elapsedRealtime();
                    session.faceOk = false;
                    session.stepCount = 0;
                    session.startTime = -1L;
                    session.deadline = -1L;
                    session.finalTimestamp = -1L;
                    session.finished = false;
                    session.endTime = -1L;
                    session.retryCount = 0;
                    return true;
                }
                session.abortReason = StringDecoder.decode("");
            }

            return false;
        }
    }

    /**
     * Returns true while a segment is open, not skipped, and younger than baseTimestamp plus 1000
     * ms. With a baseTimestamp of 3000, it turns false at 4000 ms: faceOk and hasSkip are set, and
     * every later call also returns false.
     */
    private boolean isChallengeSegmentRecording() {
        synchronized (cameraControl) {
            LivenessCheckSession session = cameraControl;
            if (session.resultSent && !session.hasSkip) {
                //超过预定时长后标记为超时
                if (SystemClock.elapsedRealtime() - session.lastFrameTime >= session.baseTimestamp + 1000L) {
                    session.faceOk = true;
                    session.hasSkip = true;
                } else {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Does nothing unless a segment is open. Otherwise it records the end time, logs a summary,
     * flushes any active task and closes the segment. The markers go to the encoder executor after
     * the lock is released.
     */
    private void endChallengeSegment() {
        FrameMarkers markers = null;
        synchronized (cameraControl) {
            LivenessCheckSession session = cameraControl;
            if (!session.resultSent) {
                return;
            }

            session.endTime = SystemClock.elapsedRealtime();
            if (session.activeTaskId != null || session.faceOk) {
                Logger2.debug(LivenessCheckSession.LOG_TAG,
                        StringDecoder.decode("")
                                + session.taskSeq
                                + StringDecoder.decode("")
                                + session.baseTimestamp
                                + StringDecoder.decode("")
                                + session.counter
                                + StringDecoder.decode("")
                                + session.stepCount
                                + StringDecoder.decode("")
                                + (session.faceOk ? StringDecoder.decode("") : StringDecoder.decode(session.hasSkip ? "" : ""))
                                + StringDecoder.decode("")
                );
            }

            if (session.activeTaskId != null) {
                session.flush(StringDecoder.decode(""),
                        StringDecoder.decode(""));
            }

            session.resultSent = false;
            markers = session.videoSource;
        }

        if (markers != null && createVideoHandler != null) {
            VideoUploader uploader = createVideoHandler.recorder;
            uploader.executor.execute(
                    new SetCallbackTask(uploader, markers));
        }
    }

    /**
     * Stops the IMU, then queues either a finish task or a release task for the recording. The
     * debug-file task is queued after it on the same executor with the wrapper listener.
     */
    private void zipAuroraDataToFile(boolean success, boolean hasImu, String sessionId) {
        Logger2.debug(StringDecoder.decode(""),
                StringDecoder.decode(""));
        if (imuDataHandler != null) {
            imuDataHandler.stop();
        }
        if (createVideoHandler != null) {
            LivenessCheckListener listener = checkListener;
            VideoUploader uploader = createVideoHandler.recorder;
            Executor videoExecutor = uploader.executor;
            if (success) {
                videoExecutor.execute(new FinishRecordingTask(uploader));
            } else {
                videoExecutor.execute(new ReleaseTask(uploader));
            }

            videoExecutor.execute(
                    new SaveDebugFileTask(
                            uploader,
                            success,
                            hasImu,
                            listener,
                            sessionId));
        }
    }

    /**
     * The started flag makes this run once, whichever callback calls it first.
     */
    private void startUbtTrackingIfNeeded(long absTime) {
        if (ubtTrackingSession != null && !ubtTrackingSession.started) {
            ubtTrackingSession.started = true;
            ubtTrackingSession.beginSession(absTime);
        }
    }

    private boolean hasCameraControlPlan() {
        // Reads the frames list without taking the session lock.
        return !cameraControl.frames.isEmpty();
    }

    private boolean isCameraControlPreviewHeld() {
        // True from beginChallengeSegment until clearVideoPic resets it.
        synchronized (cameraControl) {
            return cameraControl.hasTimeout;
        }
    }

    /**
     * Stores the mask as stepIndex only when a plan exists. beginChallengeSegment and
     * saveVideoFrame depend on it. The rest only logs a breakdown and changes no state.
     */
    private void onCameraControlCapability(int mask, String raw) {
        synchronized (cameraControl) {
            LivenessCheckSession session = cameraControl;
            if (session.frames.isEmpty()) {
                return;
            }

            session.stepIndex = mask;
            Logger2.debug(LivenessCheckSession.LOG_TAG, StringDecoder.decode("") + raw);
            // 0xB tests bits 1, 2 and 8, and bit 4 is tested separately. Mask 5 gives control true
            // and extra true. Mask 4 gives control false, so the combined flag is false.
            boolean supportsControl = (mask & 0xB) != 0;
            boolean supportsExtra = (mask & 4) != 0;

            try {
                JSONObject caps = new JSONObject();
                caps.put(StringDecoder.decode(""), (supportsControl) && (supportsExtra || (!session.lowQualityMode)));
                caps.put(StringDecoder.decode(""), (mask & 1) != 0);
                caps.put(StringDecoder.decode(""), (mask & 2) != 0);
                caps.put(StringDecoder.decode(""), (mask & 8) != 0);
                caps.put(StringDecoder.decode(""), supportsExtra);
                caps.put(StringDecoder.decode(""),
                        session.lowQualityMode);

                Logger2.debug(LivenessCheckSession.LOG_TAG, StringDecoder.decode("") + caps);
                JSONArray frames = new JSONArray();

                for (LivenessCheckSession.FrameMetrics metrics : session.frames) {
                    JSONObject json = session.toJson(metrics, mask);
                    frames.put(json);
                }

                JSONObject payload = new JSONObject();
                payload.put(StringDecoder.decode(""), frames);
                Logger2.debug(LivenessCheckSession.LOG_TAG, StringDecoder.decode("") + payload);
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Stores index, count and duration under the frame timestamp. saveVideoFrame later removes the
     * entry when it sees a frame with the same timestamp.
     */
    private void onCameraControlFrameDelivered(int index, int count, long timestamp, long duration) {
        synchronized (cameraControl) {
            LivenessCheckSession s = cameraControl;
            if (s.frames.isEmpty()) {
                return;
            }

            s.timestampsByKey.put(timestamp, new long[]{index, count, duration});
        }
    }

    private void onCameraControlLog(String key, int value, String msg) {
        //把native层的相机控制日志交给会话处理
        cameraControl.onMessage(value, key, msg);
    }

    /**
     * Read only by reportCameraChallengeApm, which includes it in the reason when no upload began.
     */
    private void recordAuroraEndStep(int value) {
        synchronized (cameraControl) {
            cameraControl.maxIndex = value;
        }
    }

    /**
     * Copies model entries into the config under new keys. A key ending in either of two suffixes
     * becomes its first split piece plus a suffix. Keys matching neither suffix, and entries with
     * a blank key or value, are skipped.
     */
    private void makeModelJson(HashMap<String, String> param, JSONObject jsonObject) {
        if (param != null && !param.isEmpty() && jsonObject != null) {
            for (String key : param.keySet()) {
                if (!TextUtils.isEmpty(key)
                        && !TextUtils.isEmpty(param.get(key))) {
                    String dstKey = null;
                    String[] splitKeys = key.split(StringDecoder.decode(""));
                    // split returns an empty array when the key contains only separators. Such a
                    // key is skipped before the array is indexed.
                    if (splitKeys.length == 0) {
                        continue;
                    }
                    if (key.endsWith(StringDecoder.decode(""))) {
                        dstKey = splitKeys[0] + StringDecoder.decode("");
                    } else if (key.endsWith(StringDecoder.decode(""))) {
                        dstKey = splitKeys[0] + StringDecoder.decode("");
                    }

                    if (!TextUtils.isEmpty(dstKey)) {
                        try {
                            jsonObject.put(dstKey, param.get(key));
                        } catch (Exception localException) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports at most once per session, because hasRetry is set the first time, and only if
     * resultType is non-zero. The log is built under the lock and sent after it is released.
     */
    private void reportCameraChallengeApm() {
        LivenessEventLog log = null;
        synchronized (cameraControl) {
            LivenessCheckSession session = cameraControl;
            if (session.resultType != 0 && !session.hasRetry) {
                session.hasRetry = true;
                log = new LivenessEventLog();
                if (session.resultJson != null) {
                    log.ruleIndex = session.parentIndex;
                    JSONObject resultJson = session.resultJson;
                    log.offsetMs = LivenessCheckSession.optNumber(StringDecoder.decode(""), resultJson);
                    resultJson = session.resultJson;
                    log.durationMs = LivenessCheckSession.optNumber(StringDecoder.decode(""), resultJson);
                    resultJson = session.resultJson;
                    log.frames = LivenessCheckSession.optNumber(StringDecoder.decode(""), resultJson);
                    resultJson = session.resultJson;
                    log.wbPercent = LivenessCheckSession.optNumber(StringDecoder.decode(""), resultJson);
                    resultJson = session.resultJson;
                    log.percentage = LivenessCheckSession.optNumber(StringDecoder.decode(""), resultJson);
                }

                // A resultType other than 3 is copied as is. For 3, subType 2 is reported when no
                // upload began, with maxIndex in the reason, or when an abortReason exists.
                // Otherwise subType 3 carries the timing details.
                if (session.resultType != 3) {
                    log.subType = session.resultType;
                    log.reason = session.failReason;
                } else if (!session.isUploading) {
                    log.subType = 2;
                    log.reason = StringDecoder.decode("") + session.maxIndex + StringDecoder.decode("");
                } else if (session.abortReason != null) {
                    log.subType = 2;
                    log.reason = session.abortReason;
                } else {
                    log.subType = 3;
                    log.reason = session.faceOk ? StringDecoder.decode("") : StringDecoder.decode(session.finished ? "" : "");
                    // timeout is 0 only when the segment finished without faceOk. Every other case
                    // reports 1.
                    log.timeout = session.finished && !session.faceOk ? 0 : 1;
                    // Nanosecond differences are converted to milliseconds, and -1 means an
                    // endpoint was never set. A deadline of 1_500_000_000 and a start of
                    // 1_000_000_000 give 500.
                    log.applyMs = session.deadline >= 0L && session.startTime >= 0L ? (session.deadline - session.startTime) / 1000000L : -1L;
                    log.restoreMs = session.finalTimestamp >= 0L && session.startTime >= 0L ? (session.finalTimestamp - session.startTime) / 1000000L : -1L;
                    long endTime = session.endTime;
                    // A segment that never ended is measured up to now.
                    if (endTime < 0L) {
                        endTime = SystemClock.elapsedRealtime();
                    }

                    log.elapsedMs = endTime - session.lastFrameTime;
                    log.specialFrames = session.retryCount;
                    // Both are set to -1 here. For subType 3, submitCameraApm overwrites them with
                    // the values the encoder reports.
                    log.recordedFrames = -1;
                    log.videoSize = -1L;
                    log.noTimestampFrames = session.stepCount;
                }
            }
        }

        if (log == null) {
            return;
        }

        // subType 3 waits for the recorder to report its frame count and video size before
        // populating the log. Other subtypes populate immediately.
        if (log.subType == 3 && createVideoHandler != null) {
            LivenessEventLog apmLog = log;
            VideoUploader uploader = createVideoHandler.recorder;
            uploader.executor.execute(
                    new ResultNotifyTask(uploader,
                            (recordedFrames, videoSize) -> submitCameraApm(apmLog, recordedFrames, videoSize)));
        } else {
            LivenessEventLog.populate(log, jsonConfig, sessionId);
        }
    }

    private void submitCameraApm(LivenessEventLog log, int recordedFrames, long videoSize) {
        log.recordedFrames = recordedFrames;
        log.videoSize = videoSize;
        LivenessEventLog.populate(log, jsonConfig, sessionId);
    }

    /**
     * Flushes any active task and clears the segment flags under the lock, then releases the
     * recorder and resets the colour, so the next frames start without a challenge.
     */
    private void clearVideoPic() {
        synchronized (cameraControl) {
            if (cameraControl.activeTaskId != null) {
                cameraControl.flush(StringDecoder.decode(""),
                        StringDecoder.decode(""));
            }

            cameraControl.lastIndex = -1;
            cameraControl.resultSent = false;
            cameraControl.hasWarning = false;
            cameraControl.hasTimeout = false;
            cameraControl.hasSkip = false;
            cameraControl.videoSource = null;
        }

        if (createVideoHandler != null) {
            VideoUploader uploader = createVideoHandler.recorder;
            uploader.executor.execute(new ReleaseTask(uploader));
        }

        curColor = 4;
    }

    private String descriptionForDataTracker(int result) {
        // Results 0 to 17 each have their own description. Any other value falls through to the
        // final return.
        switch (result) {
            case 0:
                return StringDecoder.decode("");
            case 1:
                return StringDecoder.decode("");
            case 2:
                return StringDecoder.decode("");
            case 3:
                return StringDecoder.decode("");
            case 4:
                return StringDecoder.decode("");
            case 5:
                return StringDecoder.decode("");
            case 6:
                return StringDecoder.decode("");
            case 7:
                return StringDecoder.decode("");
            case 8:
                return StringDecoder.decode("");
            case 9:
                return StringDecoder.decode("");
            case 10:
                return StringDecoder.decode("");
            case 11:
                return StringDecoder.decode("");
            case 12:
                return StringDecoder.decode("");
            case 13:
                return StringDecoder.decode("");
            case 14:
                return StringDecoder.decode("");
            case 15:
                return StringDecoder.decode("");
            case 16:
                return StringDecoder.decode("");
            case 17:
                return StringDecoder.decode("");
        }

        return "";
    }

    public void setNewFlowOkhttpClient(OkHttpClient client) {
        // Ignored when the handlers were never created, that is, after a failed library load or an
        // exception before initHandler.
        if (createVideoHandler != null) {
            createVideoHandler.recorder.okHttpClient = client;
        }
    }

    @NonNull
    public LivenessErrorCode getInitializationResult() {
        return initializationResult;
    }

    @NonNull
    public String getProductLine() {
        // Read from the config on every call, not cached.
        return jsonConfig.optString(StringDecoder.decode(""));
    }

    @NonNull
    public String getSessionId() {
        return sessionId;
    }

    @NonNull
    public String getUserId() {
        return jsonConfig.optString(StringDecoder.decode(""));
    }

    public void stop() {
    }

    public void release() {
        if (nativeFrameSessionPointer != 0L) {
            nativeDestroyInstance(nativePointer);
        }
    }

    @Override
    public void finalize() {
        try {
            // Stops the detection thread. The monitor report with code 900 is sent only when the
            // flow started without a result. Any exception is logged rather than thrown.
            executor.shutdown();
            if (!endLiveness) {
                //活体流程未结束时上报监控
                Monitor.monitorFlow(
                        Monitor.MonitorType.ALC,
                        jsonConfig.optString(StringDecoder.decode("")),
                        jsonConfig.optString(StringDecoder.decode("")),
                        StringDecoder.decode(""),
                        sessionId,
                        StringDecoder.decode(""),
                        Monitor.getMonitorCode(900, Monitor.MonitorType.ALC));
            }
            nativeDestroyInstance(nativePointer);
        } catch (Exception e) {
            Logger2.log(null, StringDecoder.decode(""),
                    StringDecoder.decode("") + e);
        }
    }

    private String generateUUID() {
        return UUID.randomUUID().toString();
    }

    private static Thread newThread(Runnable r) {
        //创建人脸检测的工作线程
        return new Thread(r, StringDecoder.decode(""));
    }

    private void logMemory() {
        // Each size is the block count times the block size. For example, 1,000,000 blocks of 4096
        // bytes give 4,096,000,000 bytes before formatting. When storage is not in the expected
        // state, the state string is logged instead.
        String totalSDSize = "";
        if (Environment.getExternalStorageState().equals(StringDecoder.decode(""))) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            totalSDSize = ByteCountFormatter.formatBytes(availableBlocks * blockSize);
        } else {
            totalSDSize = Environment.getExternalStorageState();
        }
        String totalSize = "";
        if (Environment.getExternalStorageState().equals(StringDecoder.decode(""))) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long blockCount = stat.getBlockCountLong();
            totalSize = ByteCountFormatter.formatBytes(blockCount * blockSize);
        } else {
            totalSize = Environment.getExternalStorageState();
        }
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(StringDecoder.decode(""));
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Reports the device's total memory from MemoryInfo.
        String rom = ByteCountFormatter.formatBytes(memoryInfo.totalMem);
        Logger2.log(null, StringDecoder.decode(""),
                StringDecoder.decode("") + totalSDSize);
        Logger2.log(null, StringDecoder.decode(""),
                StringDecoder.decode("") + totalSize);
        Logger2.log(null, StringDecoder.decode(""),
                StringDecoder.decode("") + rom);
    }

    private void monitorData(Context context, JSONObject config, String sessionId, String userId) {
        // Runs on the task runner's default executor. The inner runnable initialises ContextUtils
        // before monitoring the models, and runLogged wraps that work.
        ExecutorService service = (ExecutorService) TaskRunner.defaultExecutor.getValue();
        TaskRunner.execute(new Runnable() {
            @Override
            public final void run() {
                TaskRunner.runLogged(new Runnable() {
                    @Override
                    public final void run() {
                        ContextUtils.init(context);
                        ModelUtils.monitorModels(context, userId, DataTracker.BizType.ALC, StringDecoder.decode(""));
                    }
                }, StringDecoder.decode(""));

            }
        }, StringDecoder.decode(""), service);
    }

    public static boolean resolveUseNativeFrame(JSONObject config, int sdk) {
        // Requires API 24 or later and the config flag. On API 23 the result is false whatever the
        // flag says.
        return sdk >= 24 && config.optBoolean(StringDecoder.decode(""), false);
    }

    /**
     * Rewrites a config string before a processor is built. It strips five keys, rolls 1 to 100,
     * applies a matching plan rule and then a model-driven percentage. Any exception returns the
     * input string unchanged.
     */
    @NonNull
    public static String resolveNativeFrameConfig(@NonNull Context context, @NonNull String configJson) {
        String fileName =
                LivenessConfigLoader.toAssetName(StringDecoder.decode(""));
        ModelUtils utils = ModelUtils.INSTANCE;
        //先读取下发的配置文件
        String data = utils.getConfigContent(utils.getRemoteConfig(context, false), fileName);
        //从assets目录获取默认的配置文件
        String asset = LivenessConfigLoader.readAsset(context, fileName);
        //优先使用下发的配置，没有则使用默认配置
        JSONObject model = LivenessConfigLoader.extractObject(data);
        if (model == null) {
            model = LivenessConfigLoader.extractObject(asset);
        }
        //获取模型配置参数的数组
        JSONArray configs = LivenessConfigLoader.loadConfig(context);
        int sdk = Build.VERSION.SDK_INT;
        CameraLevelDetector detector = new CameraLevelDetector(context);
        try {
            JSONObject json = new JSONObject(configJson);
            json.remove(StringDecoder.decode(""));
            json.remove(StringDecoder.decode(""));
            json.remove(StringDecoder.decode(""));
            json.remove(StringDecoder.decode(""));
            json.remove(StringDecoder.decode(""));
            // nextInt(100) + 1 gives 1 to 100. A rule percentage of 100 therefore always passes,
            // and 0 never does.
            int roll = LivenessConfigLoader.random.nextInt(100) + 1;
            //把随机数放入配置中
            json.put(StringDecoder.decode(""), roll);

            //寻找命中的配置，满足条件时进行进一步的操作
            int idx = LivenessCheckSession.findMatchingIndex(configs, json);
            boolean stick = false;
            if (idx >= 0) {
                JSONObject hit = configs.optJSONObject(idx);
                // A hit needs the rule to pass validateFrame with empty metrics, the roll to be
                // within the rule's percentage, and a config flag to be unset.
                if (LivenessCheckSession.validateFrame(hit, new LivenessCheckSession.FrameMetrics()) == null
                        && roll <= hit.optLong(StringDecoder.decode(""))
                ) {
                    stick = !json.optBoolean(StringDecoder.decode(""), false);

                }
            }
            if (stick) {
                String assign = LivenessConfigLoader.describeCameraLevel(sdk, detector);
                // With no camera-level description, two flags are set and the string is returned
                // at once, which skips the percentage step.
                if (assign == null) {
                    json.put(StringDecoder.decode(""), true);
                    json.put(StringDecoder.decode(""), true);
                    return json.toString();
                }
                json.put(StringDecoder.decode(""), assign);
            }
            boolean alt = false;
            // The percentage comes from the model entry named by a config value, or from
            // FALLBACK_KEY. A second roll decides: a value of 30 passes on rolls 1 to 30.
            if (sdk >= 24 && LivenessConfigLoader.hasOnlyIntegerValues(model)) {
                String key = json.optString(StringDecoder.decode(""), "");
                long pct = model.optLong(key, model.optLong(LivenessConfigLoader.FALLBACK_KEY, 0L));
                alt = !key.isEmpty()
                        && pct > 0L
                        && (pct >= 100L || LivenessConfigLoader.random.nextInt(100) + 1 <= pct);
            }
            if (alt) {
                int level = 0;
                try {
                    level = detector.detectCameraLevel();
                } catch (Exception ignore) {
                }
                // Levels 0 and 100, including 0 from a failed detection, set one flag. Any other
                // level sets a different flag and stores the level.
                if (level == 0 || level == 100) {
                    json.put(StringDecoder.decode(""), true);
                } else {
                    json.put(StringDecoder.decode(""), true);
                    json.put(StringDecoder.decode(""), level);
                }
            }
            return json.toString();
        } catch (Exception ignore) {
            return configJson;
        }
    }
}
