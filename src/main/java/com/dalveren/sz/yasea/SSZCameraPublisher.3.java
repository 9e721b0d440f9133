/*
 * Polls QUIC trace statistics from the RTMP channel, copies them into a Bundle and hands that
 * Bundle to the push listener on the handler's thread. It then re-arms itself every 10000 ms while
 * isCollecting is set. The channel is read and queried under mChannelLifecycleLock, and the Bundle
 * is built outside that lock. Whether or not the update succeeded, control ends on the handler
 * thread. There it schedules the next collectQuicAsync and, once isCloseStatus is set, clears
 * every pending handler callback so polling stops after close.
 */
package com.dalveren.sz.yasea;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.Tracer;
import com.dalveren.sz.yasea.channel.SSZMp4RtmpChannel;
import com.dalveren.sz.yasea.contract.SSZLivePushListener;
import com.dalveren.sz.yasea.contract.SSZPublisher;
import com.dalveren.sz.yasea.szlibrtmp.QuicTraceStatistic;
import java.util.concurrent.atomic.AtomicBoolean;

public class SSZCameraPublisher implements SSZPublisher, SSZPublisher.SSZPushMonitor {

    /**
     * Tag for the XLogger message written by the delivery runnable.
     */
    private static final String TAG;

    /**
     * Receives each stats Bundle through onQuicTraceStats; when it is null the Bundle is built but
     * dropped.
     */
    private SSZLivePushListener sszLivePushListener;

    /**
     * Every delivery and retry is posted here; when it is null nothing is delivered and nothing is
     * rescheduled, so the polling loop ends.
     */
    private Handler mHandler;
    /**
     * Held while reading mChanel and calling update then get, so both calls see the same channel
     * instance.
     */
    private final Object mChannelLifecycleLock = new Object();
    /**
     * Read on the handler thread before each re-arm; clearing it stops rescheduling, but a delayed
     * collectQuicAsync already queued still runs once.
     */
    private boolean isCollecting = false;

    /**
     * Source of the statistics; null is treated the same as a failed update.
     */
    private SSZMp4RtmpChannel mChanel;

    /**
     * Once true, the handler runnable removes all callbacks, including the retry it has just
     * posted.
     */
    private final AtomicBoolean isCloseStatus = new AtomicBoolean(false);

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
}
