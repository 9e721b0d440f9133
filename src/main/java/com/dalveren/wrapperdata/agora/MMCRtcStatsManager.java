/*
 * Collects real-time call statistics pushed in by the update methods, keeps them in a local-data
 * holder and a remote-data holder, and answers the getters from those holders or, for server IPs,
 * from a URL-to-IP map. Each public method except the constructor first consults the static
 * perfEntry hook through ShPerfA, ShPerfB or ShPerfC. When the hook claims the call, its result is
 * returned and the normal body is skipped. updateServerIp resolves a URL on background work that
 * writes into the map, and getServerIp reads it back, with both sides locking on the manager
 * instance. The two static start helpers decide whether that work runs on a shared executor or on
 * a directly started thread.
 */
package com.dalveren.wrapperdata.agora;

import android.os.Looper;
import android.os.SystemClock;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.appsflyer.internal.model.AFz2aModel;
import com.dalveren.app.apm.ApmReporter;
import com.dalveren.app.asm.anr.threadpool.ThreadRunnable;
import com.dalveren.app.asm.fix.androidx.ThreadFixer;
import com.dalveren.app.asm.fix.threadpool.config.ThreadPoolConfig;
import com.dalveren.app.asm.fix.threadpool.global.GlobalThreadPool;
import com.dalveren.app.asm.fix.threadpool.pool.ThreadPoolProvider;
import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.MainThreadTrace;
import com.dalveren.perf.ShPerfA;
import com.dalveren.perf.ShPerfB;
import com.dalveren.perf.ShPerfC;
import com.dalveren.shopeexlog.config.ShopeeXLogger;
import com.dalveren.sszrtc.monitor.stats.LocalAudioStats;
import com.dalveren.sszrtc.monitor.stats.LocalVideoStats;
import com.dalveren.sszrtc.monitor.stats.RtcStats;
import com.dalveren.sz.utils.DnsUtils;
import com.dalveren.video_player.utils.CpuUsageUtils;
import com.dalveren.wrapperdata.agora.localdata.MMCRtcLocalData;
import com.dalveren.wrapperdata.agora.remotedata.MMCRtcRemoteData;

import java.util.HashMap;

public class MMCRtcStatsManager {

    private static final String TAG = "MMCRtcStatsManager";
    /**
     * Static hook shared by every instance and by the static helpers. When it is null, the ShPerfB
     * and ShPerfC paths skip straight to the normal body.
     */
    public static IAFz3z perfEntry;
    /**
     * Holder for this side's stats: the update methods, uid-0 network updates and most getters go
     * through it.
     */
    private MMCRtcLocalData mmcLocalData = new MMCRtcLocalData();
    /**
     * Holder for per-uid stats of other participants; it receives network updates with a non-zero
     * uid and serves the uid-taking getters.
     */
    private MMCRtcRemoteData mmcRemoteData = new MMCRtcRemoteData();
    /**
     * Maps a URL to its resolved IP. The resolver thread writes it and getServerIp callers read
     * it, so every access holds the manager's monitor.
     */
    private final HashMap<String, String> mServerIpMap = new HashMap<>();

    public MMCRtcStatsManager() {
    }

    /**
     * ShPerfA pattern: a single call returns a model whose on flag says the hook handled the call;
     * here a handled call drops the update.
     */
    public void updateLocalRtcStats(RtcStats rtcStats) {
        if (ShPerfA.perf(new Object[]{rtcStats}, this, perfEntry, false, 155193,
                new Class[]{RtcStats.class}, void.class).on) {
            return;
        }
        mmcLocalData.updateLocalTotalData(rtcStats);
    }

    public void updateLocalAudioStats(LocalAudioStats audioStats) {
        // ShPerfB pattern: the call returns an array whose element 0 is a Boolean "handled" flag.
        // Copying the static field into a local keeps the null check and the call on the same
        // reference.
        IAFz3z perfEntry = MMCRtcStatsManager.perfEntry;
        if (perfEntry != null && (Boolean) ShPerfB.perf(new Object[]{audioStats}, this, perfEntry, false, 155191,
                new Class[]{LocalAudioStats.class}, void.class)[0]) {
            return;
        }
        // audioStats must be non-null, because toString() is called on it before it is stored.
        ShopeeXLogger.info(TAG, "updateLocalAudioStats: " + audioStats.toString());
        mmcLocalData.updateAudioData(audioStats);
    }

    public void updateLocalVideoStats(LocalVideoStats videoStats) {
        // ShPerfC pattern: on() asks whether the hook takes the call, and perf() is invoked only
        // after on() returns true.
        if (ShPerfC.checkNotNull(perfEntry)
                && ShPerfC.on(new Object[]{videoStats}, this, perfEntry, false, 155192,
                new Class[]{LocalVideoStats.class}, void.class)) {
            ShPerfC.perf(new Object[]{videoStats}, this, perfEntry, false, 155192,
                    new Class[]{LocalVideoStats.class}, void.class);
            return;
        }
        mmcLocalData.updateVideoData(videoStats);
    }

    /**
     * Routes by uid: uid 0 goes to the local holder and any other uid to the remote holder. For
     * example, (0, 800, 2) updates local data and (12345, 800, 2) updates the entry for 12345.
     */
    public void updateNetworkStats(long uid, int bitrate, int packetLoss) {
        if (MMCRtcStatsManager.perfEntry != null) {
            // The primitives are boxed so they fit the Object[] argument list passed to the hook.
            Object[] args = {new Long(uid), new Integer(bitrate), new Integer(packetLoss)};
            IAFz3z perfEntry = MMCRtcStatsManager.perfEntry;
            // The parameter types must line up with args: long for uid, then int at indices 1 and
            // 2, which the chained assignment fills.
            Class[] paramTypes = new Class[3];
            paramTypes[0] = long.class;
            paramTypes[2] = paramTypes[1] = int.class;
            if ((Boolean) ShPerfB.perf(args, this, perfEntry, false, 155194, paramTypes, void.class)[0]) {
                return;
            }
        }
        if (uid == 0L) {
            mmcLocalData.updateNetworkData(uid, bitrate, packetLoss);
        } else {
            mmcRemoteData.updateNetworkData(uid, bitrate, packetLoss);
        }
    }

    /**
     * Starts an asynchronous DNS lookup for url unless a non-null IP is already cached. The result
     * becomes visible through getServerIp only after the background work stores it.
     */
    public void updateServerIp(final String url) {
        // Holding the monitor for the whole check-and-spawn step keeps the cache lookup consistent
        // with writes from the resolver.
        synchronized (this) {
            if (!ShPerfC.checkNotNull(perfEntry) || !ShPerfC.on(new Object[]{url}, this, perfEntry, false, 155216,
                    new Class[]{String.class}, void.class)) {
                // 已经解析好
                if (mServerIpMap.get(url) != null) {
                    return;
                }
                Runnable runnable = new Runnable() {
                    public static IAFz3z perfEntry;

                    @Override
                    public void run() {
                        if (ShPerfC.checkNotNull(perfEntry)
                                && ShPerfC.on(new Object[0], this, perfEntry, false, 155177, new Class[0], void.class)) {
                            ShPerfC.perf(new Object[0], this, perfEntry, false, 155177, new Class[0], void.class);
                            return;
                        }
                        // Thread CPU time at the start of the work; it is passed to CpuAsmEntry at
                        // the end so the cost of the run can be measured.
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        int onMainThread;
                        // The work is on the main thread only when the current looper is the main
                        // looper. The trace begin and end below are paired under that same flag.
                        if (Looper.getMainLooper() == Looper.myLooper()) {
                            onMainThread = 1;
                        } else {
                            onMainThread = 0;
                        }
                        if (onMainThread != 0) {
                            MainThreadTrace.begin("run", "com/dalveren/wrapperdata/agora/MMCRtcStatsManager$1",
                                    "runnable");
                        }
                        // The lookup runs outside the lock, so getServerIp and other
                        // updateServerIp calls are not blocked while it waits.
                        String ip = DnsUtils.resolveIp(url);
                        // Locks the enclosing manager, the same monitor that updateServerIp and
                        // getServerIp use, so the put is seen by later reads.
                        synchronized (MMCRtcStatsManager.this) {
                            MMCRtcStatsManager.this.mServerIpMap.put(url, ip);
                        }
                        ShopeeXLogger.debug(TAG, "updateServerIp, serverIp: " + ip);
                        if (onMainThread != 0) {
                            MainThreadTrace.end("run", "com/dalveren/wrapperdata/agora/MMCRtcStatsManager$1",
                                    "runnable");
                        }
                        CpuAsmEntry.asmRunnableEntry(currentThreadTimeMillis,
                                "java/lang/Object-com/dalveren/wrapperdata/agora/MMCRtcStatsManager$1");
                    }
                };
                // The thread goes through start1 instead of Thread.start, which lets its work run
                // on a shared executor when one is enabled.
                INVOKEVIRTUAL_com_dalveren_wrapperdata_agora_MMCRtcStatsManager_com_dalveren_app_asm_fix_androidx_ThreadFixer_start1(new Thread(runnable));
                return;
            }
            // Reached only when the hook claimed the call; the hook then runs in place of the
            // resolution.
            ShPerfC.perf(new Object[]{url}, this, perfEntry, false, 155216, new Class[]{String.class}, void.class);
        }
    }

    public int getPushVideoHeight() {
        // On a handled call, the model's result is unboxed from Integer as the width, height or
        // other int the getter returns.
        AFz2aModel model = ShPerfA.perf(new Object[0], this, perfEntry, false, 155196, new Class[0], int.class);
        if (model.on) {
            return (Integer) model.result;
        }
        return this.mmcLocalData.getPushHeight();
    }

    public int getPushVideoWidth() {
        if (ShPerfC.checkNotNull(MMCRtcStatsManager.perfEntry)) {
            Object[] args = new Object[0];
            IAFz3z perfEntry = MMCRtcStatsManager.perfEntry;
            Class[] paramTypes = new Class[0];
            Class<Integer> returnType;
            Class rawReturnType = returnType = int.class;
            // When on() is true, perf() returns the boxed value, which is unboxed to int;
            // otherwise the local holder answers.
            if (ShPerfC.on(args, this, perfEntry, false, 155195, paramTypes, returnType)) {
                return (Integer) ShPerfC.perf(new Object[0], this, MMCRtcStatsManager.perfEntry, false, 155195,
                        new Class[0], rawReturnType);
            }
        }
        return this.mmcLocalData.getPushWidth();
    }

    public int getEncodedVideoFps() {
        AFz2aModel model = ShPerfA.perf(new Object[0], this, perfEntry, false, 155202, new Class[0], int.class);
        if (model.on) {
            return (Integer) model.result;
        }
        return this.mmcLocalData.getEncodeVideoFps();
    }

    /**
     * Transmit speed comes from the local holder, while getRecvNetworkSpeed below reads the remote
     * holder.
     */
    public int getTxNetworkSpeed() {
        IAFz3z perfEntry = MMCRtcStatsManager.perfEntry;
        if (perfEntry != null) {
            // Element 1 of the returned array carries the hook's value and is read only when
            // element 0 is true.
            Object[] results = ShPerfB.perf(new Object[0], this, perfEntry, false, 155203, new Class[0], int.class);
            if ((Boolean) results[0]) {
                return (Integer) results[1];
            }
        }
        return this.mmcLocalData.getTxNetworkSpeed();
    }

    public int getRecvNetworkSpeed() {
        if (ShPerfC.checkNotNull(MMCRtcStatsManager.perfEntry)) {
            Object[] args = new Object[0];
            IAFz3z perfEntry = MMCRtcStatsManager.perfEntry;
            Class[] paramTypes = new Class[0];
            Class<Integer> returnType;
            Class rawReturnType = returnType = int.class;
            if (ShPerfC.on(args, this, perfEntry, false, 155204, paramTypes, returnType)) {
                return (Integer) ShPerfC.perf(new Object[0], this, MMCRtcStatsManager.perfEntry, false, 155204,
                        new Class[0], rawReturnType);
            }
        }
        return this.mmcRemoteData.getRecvNetworkSpeed();
    }

    /**
     * Per-uid lookup in the remote holder; what an unknown uid returns is decided there.
     */
    public int getRemoteVideoFps(long uid) {
        AFz2aModel model = ShPerfA.perf(new Object[]{new Long(uid)}, this, perfEntry, false, 155205,
                new Class[]{long.class}, int.class);
        if (model.on) {
            return (Integer) model.result;
        }
        return this.mmcRemoteData.getPlayRemoteVideoFps(uid);
    }

    public int getRemoteVideoBitrate(long uid) {
        if (perfEntry != null) {
            Object[] results = ShPerfB.perf(new Object[]{new Long(uid)}, this, perfEntry, false, 155206,
                    new Class[]{long.class}, int.class);
            if ((Boolean) results[0]) {
                return (Integer) results[1];
            }
        }
        return this.mmcRemoteData.getRemoteVideoBitrate(uid);
    }

    public int getRemoteAudioSendBitrate(long uid) {
        if (ShPerfC.checkNotNull(MMCRtcStatsManager.perfEntry)) {
            Object[] args = {new Long(uid)};
            IAFz3z perfEntry = MMCRtcStatsManager.perfEntry;
            Class[] paramTypes = new Class[1];
            Class longType = paramTypes[0] = long.class;
            Class<Integer> returnType;
            Class rawReturnType = returnType = int.class;
            if (ShPerfC.on(args, this, perfEntry, false, 155207, paramTypes, returnType)) {
                return (Integer) ShPerfC.perf(new Object[]{new Long(uid)}, this, MMCRtcStatsManager.perfEntry, false,
                        155207, new Class[]{longType}, rawReturnType);
            }
        }
        return this.mmcRemoteData.getRemoteAudioSendBitrate(uid);
    }

    public int getRemoteVideoWidth(long uid) {
        AFz2aModel model = ShPerfA.perf(new Object[]{new Long(uid)}, this, perfEntry, false, 155208,
                new Class[]{long.class}, int.class);
        if (model.on) {
            return (Integer) model.result;
        }
        return this.mmcRemoteData.getRemoteVideoWidth(uid);
    }

    public int getRemoteVideoHeight(long uid) {
        if (perfEntry != null) {
            Object[] results = ShPerfB.perf(new Object[]{new Long(uid)}, this, perfEntry, false, 155209,
                    new Class[]{long.class}, int.class);
            if ((Boolean) results[0]) {
                return (Integer) results[1];
            }
        }
        return this.mmcRemoteData.getRemoteVideoHeight(uid);
    }

    public int getVideoSendBitrate() {
        if (ShPerfC.checkNotNull(MMCRtcStatsManager.perfEntry)) {
            Object[] args = new Object[0];
            IAFz3z perfEntry = MMCRtcStatsManager.perfEntry;
            Class[] paramTypes = new Class[0];
            Class<Integer> returnType;
            Class rawReturnType = returnType = int.class;
            if (ShPerfC.on(args, this, perfEntry, false, 155201, paramTypes, returnType)) {
                return (Integer) ShPerfC.perf(new Object[0], this, MMCRtcStatsManager.perfEntry, false, 155201,
                        new Class[0], rawReturnType);
            }
        }
        return this.mmcLocalData.getVideoSendBitrate();
    }

    public int getAudioSendBitrate() {
        IAFz3z perfEntry = MMCRtcStatsManager.perfEntry;
        if (perfEntry != null) {
            Object[] results = ShPerfB.perf(new Object[0], this, perfEntry, false, 155200, new Class[0], int.class);
            if ((Boolean) results[0]) {
                return (Integer) results[1];
            }
        }
        return this.mmcLocalData.getAudioSendBitrate();
    }

    /**
     * Joins width, height and encode bitrate with " | ". For example, 720, 1280 and 1500 give "720
     * | 1280 | 1500".
     */
    public String getVideoInfo() {
        AFz2aModel model = ShPerfA.perf(new Object[0], this, perfEntry, false, 155199, new Class[0], String.class);
        if (model.on) {
            return (String) model.result;
        }
        return this.mmcLocalData.getPushWidth() + " | " + this.mmcLocalData.getPushHeight() + " | " + this.mmcLocalData.getVideoEncodeBitrate();
    }

    public String getAudioInfo() {
        if (ShPerfC.checkNotNull(perfEntry)
                && ShPerfC.on(new Object[0], this, perfEntry, false, 155198, new Class[0], String.class)) {
            return (String) ShPerfC.perf(new Object[0], this, perfEntry, false, 155198, new Class[0], String.class);
        }
        // Same layout for audio: bitrate, sample rate and channel count. For example, 64, 48000
        // and 2 give "64 | 48000 | 2".
        return this.mmcLocalData.getAudioSendBitrate() + " | " + this.mmcLocalData.getAudioSendSampleRate() + " | " + this.mmcLocalData.getAudioChannel();
    }

    public String getRemoteVideoInfo(long uid) {
        AFz2aModel model = ShPerfA.perf(new Object[]{new Long(uid)}, this, perfEntry, false, 155211,
                new Class[]{long.class}, String.class);
        if (model.on) {
            return (String) model.result;
        }
        return this.mmcRemoteData.getRemoteVideoInfo(uid);
    }

    /**
     * The last-mile delay, loss rates and gateway RTT below all come from the local holder.
     */
    public int getLastMileDelay() {
        IAFz3z perfEntry = MMCRtcStatsManager.perfEntry;
        if (perfEntry != null) {
            Object[] results = ShPerfB.perf(new Object[0], this, perfEntry, false, 155215, new Class[0], int.class);
            if ((Boolean) results[0]) {
                return (Integer) results[1];
            }
        }
        return this.mmcLocalData.getLastMileDelay();
    }

    public int getSendLossRate() {
        IAFz3z perfEntry = MMCRtcStatsManager.perfEntry;
        if (perfEntry != null) {
            Object[] results = ShPerfB.perf(new Object[0], this, perfEntry, false, 155212, new Class[0], int.class);
            if ((Boolean) results[0]) {
                return (Integer) results[1];
            }
        }
        return this.mmcLocalData.getSendLossRate();
    }

    public int getRecvLossRate() {
        if (ShPerfC.checkNotNull(MMCRtcStatsManager.perfEntry)) {
            Object[] args = new Object[0];
            IAFz3z perfEntry = MMCRtcStatsManager.perfEntry;
            Class[] paramTypes = new Class[0];
            Class<Integer> returnType;
            Class rawReturnType = returnType = int.class;
            if (ShPerfC.on(args, this, perfEntry, false, 155213, paramTypes, returnType)) {
                return (Integer) ShPerfC.perf(new Object[0], this, MMCRtcStatsManager.perfEntry, false, 155213,
                        new Class[0], rawReturnType);
            }
        }
        return this.mmcLocalData.getRecvLossRate();
    }

    public int getGatewayRtt() {
        AFz2aModel model = ShPerfA.perf(new Object[0], this, perfEntry, false, 155214, new Class[0], int.class);
        if (model.on) {
            return (Integer) model.result;
        }
        return this.mmcLocalData.getGatewayRtt();
    }

    public String getRemoteAudioInfo(long uid) {
        if (ShPerfC.checkNotNull(MMCRtcStatsManager.perfEntry)) {
            Object[] args = {new Long(uid)};
            IAFz3z perfEntry = MMCRtcStatsManager.perfEntry;
            Class[] paramTypes = new Class[1];
            Class longType = paramTypes[0] = long.class;
            if (ShPerfC.on(args, this, perfEntry, false, 155210, paramTypes, String.class)) {
                return (String) ShPerfC.perf(new Object[]{new Long(uid)}, this, MMCRtcStatsManager.perfEntry, false,
                        155210, new Class[]{longType}, String.class);
            }
        }
        // Returns whatever string the remote holder builds for that uid.
        return this.mmcRemoteData.getRemoteAudioInfo(uid);
    }

    public long getVideoLost() {
        if (ShPerfC.checkNotNull(MMCRtcStatsManager.perfEntry)) {
            Object[] args = new Object[0];
            IAFz3z perfEntry = MMCRtcStatsManager.perfEntry;
            Class[] paramTypes = new Class[0];
            Class<Long> returnType;
            Class rawReturnType = returnType = long.class;
            if (ShPerfC.on(args, this, perfEntry, false, 155225, paramTypes, returnType)) {
                return (Long) ShPerfC.perf(new Object[0], this, MMCRtcStatsManager.perfEntry, false, 155225,
                        new Class[0], rawReturnType);
            }
        }
        // Returns 0 when the local holder is null. The other lost/sent counters follow the same
        // rule.
        return this.mmcLocalData != null ? this.mmcLocalData.getVideoLost() : 0L;
    }

    public long getVideoSent() {
        AFz2aModel model = ShPerfA.perf(new Object[0], this, perfEntry, false, 155226, new Class[0], long.class);
        if (model.on) {
            return (Long) model.result;
        }
        // Logs every call under its own tag, separate from this class's TAG.
        ShopeeXLogger.info("fromSSZRtc", "getVideoSent---");
        return this.mmcLocalData != null ? this.mmcLocalData.getVideoSent() : 0L;
    }

    public long getAudioLost() {
        IAFz3z perfEntry = MMCRtcStatsManager.perfEntry;
        if (perfEntry != null) {
            Object[] results = ShPerfB.perf(new Object[0], this, perfEntry, false, 155227, new Class[0], long.class);
            if ((Boolean) results[0]) {
                return (Long) results[1];
            }
        }
        return this.mmcLocalData != null ? this.mmcLocalData.getAudioLost() : 0L;
    }

    public long getAudioSent() {
        if (ShPerfC.checkNotNull(MMCRtcStatsManager.perfEntry)) {
            Object[] args = new Object[0];
            IAFz3z perfEntry = MMCRtcStatsManager.perfEntry;
            Class[] paramTypes = new Class[0];
            Class<Long> returnType;
            Class rawReturnType = returnType = long.class;
            if (ShPerfC.on(args, this, perfEntry, false, 155228, paramTypes, returnType)) {
                return (Long) ShPerfC.perf(new Object[0], this, MMCRtcStatsManager.perfEntry, false, 155228,
                        new Class[0], rawReturnType);
            }
        }
        return this.mmcLocalData != null ? this.mmcLocalData.getAudioSent() : 0L;
    }

    /**
     * Returns "" while no IP is stored for url. That happens before the background lookup
     * finishes, when it stored null, or when updateServerIp was never called for that url.
     */
    public CharSequence getServerIp(String url) {
        IAFz3z perfEntry = MMCRtcStatsManager.perfEntry;
        if (perfEntry != null) {
            Object[] results = ShPerfB.perf(new Object[]{url}, this, perfEntry, false, 155224,
                    new Class[]{String.class}, CharSequence.class);
            if ((Boolean) results[0]) {
                return (CharSequence) results[1];
            }
        }
        String serverIp;
        // Reads under the same monitor that the resolver's put uses.
        synchronized (this) {
            serverIp = this.mServerIpMap.get(url);
        }
        return serverIp == null ? "" : serverIp;
    }

    public String getCpuUsageFormat() {
        IAFz3z perfEntry = MMCRtcStatsManager.perfEntry;
        if (perfEntry != null) {
            Object[] results = ShPerfB.perf(new Object[0], this, perfEntry, false, 155197, new Class[0], String.class);
            if ((Boolean) results[0]) {
                return (String) results[1];
            }
        }
        // Appends a percent sign to the value from CpuUsageUtils. For example, 12 gives "12%".
        return CpuUsageUtils.getCpuUsage() + "%";
    }

    /**
     * Starts thread directly. Being static, it passes a null receiver and true to the hook, where
     * the instance methods pass this and false.
     */
    public static void INVOKEVIRTUAL_com_dalveren_wrapperdata_agora_MMCRtcStatsManager_com_dalveren_app_asm_fix_androidx_ThreadFixer_start(Thread thread) {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[]{thread}, null, perfEntry, true, 155219,
                new Class[]{Thread.class}, void.class)) {
            ShPerfC.perf(new Object[]{thread}, null, perfEntry, true, 155219, new Class[]{Thread.class}, void.class);
            return;
        }

        // Failures inside the fixer are reported and swallowed, so the thread is still started on
        // the next step.
        try {
            if (ThreadFixer.isEnabled()) {
                ThreadFixer.fix(thread);
            }
        } catch (Throwable t) {
            ApmReporter.getInstance().reportThrowable(t);
        }

        thread.start();
    }

    /**
     * Entry point used by updateServerIp. It offers the thread's work to an executor and falls
     * back to the direct start above.
     */
    public static void INVOKEVIRTUAL_com_dalveren_wrapperdata_agora_MMCRtcStatsManager_com_dalveren_app_asm_fix_androidx_ThreadFixer_start1(Thread thread) {
        IAFz3z perfEntry = MMCRtcStatsManager.perfEntry;
        if (perfEntry != null && (Boolean) ShPerfB.perf(new Object[]{thread}, null, perfEntry, true, 155221,
                new Class[]{Thread.class}, void.class)[0]) {
            return;
        }
        // Run the thread's work on a shared pool when one is enabled, otherwise start it directly
        try {
            if (thread instanceof Thread) {
                // The thread is wrapped so an executor can run it. On the executor paths this
                // method does not call thread.start().
                ThreadRunnable runnable = new ThreadRunnable(thread);
                // The provider's pool is tried first and the global pool second; a method returns
                // as soon as one of them accepts the work.
                if (ThreadPoolConfig.INSTANCE.isEnabled()) {
                    ThreadPoolProvider.INSTANCE.getExecutor().execute(runnable);
                    return;
                }
                if (GlobalThreadPool.enabled) {
                    GlobalThreadPool.executor.execute(runnable);
                    return;
                }
            }
        } catch (Throwable ignored) {
        }
        // Reached when neither pool is enabled, or when submitting failed.
        INVOKEVIRTUAL_com_dalveren_wrapperdata_agora_MMCRtcStatsManager_com_dalveren_app_asm_fix_androidx_ThreadFixer_start(thread);
    }
}
