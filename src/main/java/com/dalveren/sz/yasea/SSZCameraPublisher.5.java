/*
 * Gathers push-monitoring data: each report pulls one pending preview-lag and one encode-lag
 * string into the caller's map, closeStatus cancels everything queued on mHandler to stop
 * collection, and collectQuicAsync checks the current channel and hands QUIC stats building to a
 * worker executor. The channel-lifecycle lock guards only the read of mChanel, and isStarted gates
 * QUIC collection.
 */
package com.dalveren.sz.yasea;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.Tracer;
import com.dalveren.shopeexlog.config.XLog;
import com.dalveren.sz.yasea.channel.SSZMp4RtmpChannel;
import com.dalveren.sz.yasea.contract.SSZLivePushListener;
import com.dalveren.sz.yasea.contract.SSZPublisher;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public class SSZCameraPublisher implements SSZPublisher, SSZPublisher.SSZPushMonitor {
    private final static String TAG;
    /**
     * Held while reading mChanel so that the null check and the getSszLibrtmpChannel calls all see
     * the same channel reference.
     */
    private final Object mChannelLifecycleLock = new Object();
    private SSZMp4RtmpChannel mChanel;

    /**
     * Volatile because collectQuicAsync reads it without a lock.
     */
    private volatile boolean isStarted = false;

    // 是否已收集过
    private boolean isCollecting = false;

    // 是否已关闭状态收集
    private final AtomicBoolean isCloseStatus = new AtomicBoolean(false);

    private boolean mReportQuic;

    // 预览帧率积压数
    private final ConcurrentLinkedQueue<String> previewLagQueue;
    // 预览编码队列积压数
    private final ConcurrentLinkedQueue<String> encodedLagQueue;

    private Handler mHandler;

    private SSZLivePushListener sszLivePushListener;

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

    private ExecutorService mQuicWorkerExecutor;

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

}
