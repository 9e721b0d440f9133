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
package com.dalveren.sz.yasea;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.Tracer;
import com.dalveren.shopeexlog.config.XLogger;
import com.dalveren.sz.yasea.channel.SSZMp4RtmpChannel;
import com.dalveren.sz.yasea.contract.SSZLivePushListener;
import com.dalveren.sz.yasea.contract.SSZPublisher;
import com.dalveren.sz.yasea.internal.SSZChannelMonitorImpl;
import com.dalveren.sz.yasea.szlibrtmp.SrtNetworkStatistic;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements both the publisher contract and its push-monitor callback; the state shown here
 * mostly serves the periodic SRT statistics loop below.
 */
public class SSZCameraPublisher implements SSZPublisher, SSZPublisher.SSZPushMonitor {

    private static final String TAG;
    /**
     * Current channel. Here it is read only inside mChannelLifecycleLock and may be null, in which
     * case a round produces no report.
     */
    private SSZMp4RtmpChannel mChanel;
    /**
     * Serializes the statistics query with any other code holding this lock, so
     * updateSrtNetworkStatus and getSrtNetStatus run back to back without interleaving.
     */
    private final Object mChannelLifecycleLock = new Object();
    /**
     * Source of the server IP written into each report; when null, the IP falls back to a fixed
     * string.
     */
    private final SSZChannelMonitorImpl sszChannelMonitor;
    /**
     * Receives each finished bundle through onSrtNetStatus on the handler thread; when null,
     * reports are still built and logged but not delivered.
     */
    private SSZLivePushListener sszLivePushListener;
    /**
     * Thread on which reports are delivered and the next round is scheduled; when null, nothing is
     * posted and the collection loop ends after the current round.
     */
    private Handler mHandler;
    /**
     * Gates rescheduling: once false, the round in progress is the last one queued. The handler's
     * runnables read it without synchronization.
     */
    private boolean isCollecting = false;
    /**
     * Set when closing. Each posted runnable checks it after re-arming the next round and, if set,
     * clears all handler callbacks so the loop stops.
     */
    private final AtomicBoolean isCloseStatus = new AtomicBoolean(false);
    /**
     * Previous successful sample and the baseline for every delta; null means the next report
     * carries raw cumulative totals. It is replaced only after a sample is fully built, kept by
     * rounds without data, and cleared on close.
     */
    private SrtNetworkStatistic lastSrtInfo = null;
    /**
     * Exactly 1 enables the extended detail arrays and the extra bandwidth and round-count fields;
     * any other value leaves them out of the bundle.
     */
    private int mSampleRateConfig;
    /**
     * When true, no per-event detail array is copied into the bundle; the log lines further down
     * still print several of them.
     */
    private boolean mDisableDetailReport;
    /**
     * Cleared on every delivered report; the shown code never sets it to true.
     */
    private boolean hasReportSrtErr;
    /**
     * Volatile because it is read on the handler thread when a report is delivered, not on the
     * thread that builds it.
     */
    private volatile String mPushUrl;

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
            if (ch != null) {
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
}
