/*
 * Runs a camera live-stream publisher, covering several jobs. It retries a broken push channel a
 * bounded number of times and then gives up. It reads remote JSON settings for audio statistics,
 * pause SEI timing and QUIC CDN whitelists, and pauses or resumes the orientation listener,
 * channel and QoS module together. It also switches audio on scene changes and finds, loads and
 * runs the RunPublisher JS script, reporting its result. The push channel is shared across threads
 * under mChannelLifecycleLock, and delayed work on the handlers is gated by the volatile isStarted
 * and mDestroyed flags.
 */
package com.dalveren.sz.yasea;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.Tracer;
import com.dalveren.shopeexlog.config.ShopeeXLog;
import com.dalveren.sz.reactnative.js.JSStat;
import com.dalveren.sz.reactnative.js.SSZJSDownloader;
import com.dalveren.sz.reactnative.js.SSZJSManager;
import com.dalveren.sz.reactnative.js.ScriptNameComparator;
import com.dalveren.sz.yasea.capture.SSZViewGroupSource;
import com.dalveren.sz.yasea.channel.SSZMp4RtmpChannel;
import com.dalveren.sz.yasea.contract.SSZLivePushListener;
import com.dalveren.sz.yasea.contract.SSZPublisher;
import com.dalveren.sz.yasea.qos.SSZQoS;
import com.dalveren.sz.yasea.util.SSZAVTraceHelper;
import com.dalveren.sz.yasea.util.SSZPushABTestUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

public class SSZCameraPublisher implements SSZPublisher, SSZPublisher.SSZPushMonitor {

    private static final String TAG;

    private Context mContext;
    private Handler mHandler;
    /**
     * Target of runOnLifecycleThread when the caller is not already on the lifecycle thread.
     */
    private final Handler mLifecycleHandler;
    /**
     * Carries the delayed reconnect runnables; a retry clears every pending callback on it before
     * restarting the pusher.
     */
    private Handler mPushlishHandler;
    private SSZLivePushConfig mConfig;
    /**
     * Volatile because handler runnables read these flags; a delayed retry does nothing unless the
     * publisher is started and not destroyed.
     */
    private volatile boolean mDestroyed = false;
    private volatile boolean isStarted = false;
    /**
     * Incremented once per retry that actually runs, not per failure reported to rebot.
     */
    private int mNetworkdFailTimes = 0;
    /**
     * Set true after a retry restarts the pusher and false once the retry budget is spent.
     */
    private boolean mIsReconnecting;
    private int mReconnectTimes;
    private SSZViewGroupSource mViewSource;
    private SSZQoS mQos;
    private SSZLivePushListener sszLivePushListener;
    /**
     * Every retry restarts with this url, so reconnects always go to the same address.
     */
    private volatile String mOriginalPushUrl;      // the origin url
    /**
     * Holds the PUSH_RECONNECT_MSG of the first failure only; it is attached to the final give-up
     * event.
     */
    private String mFirstConnectionInfo;

    /**
     * If either first-frame flag is still false when retries run out, an EVT_PUSH_FAIL trace is
     * reported.
     */
    private boolean mFirstVideoFrame;
    private boolean mFirstAudioFrame;

    /**
     * Milliseconds between pause SEIs; setPauseConfig converts its seconds value into this field.
     */
    private int seiInterval = 2000;

    private int seiMaxCount = 5;

    /**
     * setPauseConfig only accepts replacements of 5 or more.
     */
    private int resumeSeiSendCountMax = 10;

    /**
     * When above zero, leaving scene 1 for an ordinary scene sends resume SEIs and does not call
     * resumeAudio.
     */
    private int mPauseResumeDelay;
    /**
     * pauseResumeAudio stores the 0/1 background flag here, not the scene id itself.
     */
    private int mLatestSceneId;

    private boolean mEnableSelfReactNative;
    /**
     * On a retry, true stops the pusher without its encoder; false does a full inline stop.
     */
    private boolean dropEncodedGOP;

    private SSZJSManager mJSManager;

    private boolean mEnableAudioStatistic;

    private SSZMp4RtmpChannel mChanel;

    private PushOrientationListener mPushOrientationListener;
    /**
     * Guards every read and call on mChanel in pause, resume and resumeQosModule.
     */
    private final Object mChannelLifecycleLock = new Object();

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
     * Fallback used when the PUSH_EXP_QUIC_ANDROID experiment has no value; while empty, no QUIC
     * whitelist is derived.
     */
    private String mBaseTransmissionConfig = "";
    private String mQuicCdnWhiteList;
    private String mSpeQuicCdnWhiteList;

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
}
