/*
 * Samples send-side network statistics from the publishing channel every ten seconds and forwards
 * them to the push listener as a Bundle. collectSrt reads a fresh status from mChanel under
 * mChannelLifecycleLock. It turns the cumulative counters into per-interval deltas against
 * lastSrtInfo and adds gauges, optional per-event sample arrays, and the server and URL details.
 * It then writes summary log lines, stores the sample as the new baseline and hands the bundle to
 * sszLivePushListener. The method reposts itself on mHandler while isCollecting holds, stops when
 * isStarted is false, and clears the handler queue and the baseline once isCloseStatus is set.
 */
package com.dalveren.sz.yasea;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.Tracer;
import com.dalveren.shopeexlog.config.ShopeeXLog;
import com.dalveren.sz.yasea.channel.SSZMp4RtmpChannel;
import com.dalveren.sz.yasea.contract.SSZLivePushListener;
import com.dalveren.sz.yasea.contract.SSZPublisher;
import com.dalveren.sz.yasea.internal.SSZChannelMonitorImpl;
import com.dalveren.sz.yasea.szlibrtmp.SrtNetworkStatistic;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Acts as both publisher and push monitor; the fields below hold the channel, listener, handler
 * and switches that the periodic statistics loop in collectSrt reads and updates.
 */
public class SSZCameraPublisher implements SSZPublisher, SSZPublisher.SSZPushMonitor{
    private static final String TAG;

    /**
     * Source of the server IP placed in each report; a missing monitor or an empty IP is replaced
     * by a fixed address literal.
     */
    private final SSZChannelMonitorImpl sszChannelMonitor;

    /**
     * Held while collectSrt reads mChanel and queries it, so that read is serialized with any
     * other block holding the same lock.
     */
    private final Object mChannelLifecycleLock = new Object();

    /**
     * Channel whose socket type and network status are sampled; when it is null, collectSrt skips
     * the report for that round.
     */
    private SSZMp4RtmpChannel mChanel;
    /**
     * Push URL copied into the video_url key of each report; volatile so the thread running
     * collectSrt sees the latest write.
     */
    private volatile String mPushUrl;

    /**
     * Runs the ten-second collection loop; when null, collectSrt neither reschedules nor clears
     * the queue on close.
     */
    private Handler mHandler;


    /**
     * When false, collectSrt returns at once without reporting or reposting, which ends the loop.
     */
    private volatile boolean isStarted = false;

    /**
     * Receives the finished bundle; when it is null, collectSrt does not read a status at all.
     */
    private SSZLivePushListener sszLivePushListener;

    /**
     * Must be true for collectSrt to schedule its next run.
     */
    private boolean isCollecting = false;

    /**
     * Once set, the end of collectSrt drops lastSrtInfo and removes every pending callback on
     * mHandler.
     */
    private final AtomicBoolean isCloseStatus = new AtomicBoolean(false);
    /**
     * Previous sample, used as the baseline for interval deltas; when it is null, the next report
     * carries full cumulative totals.
     */
    private SrtNetworkStatistic lastSrtInfo = null;
    /**
     * Must be true for any status to be read.
     */
    private boolean mReportSrt;
    /**
     * When true, the per-event sample arrays are left out of the bundle, although they are still
     * logged.
     */
    private boolean mDisableDetailReport;
    /**
     * Cleared after every round that reads a status successfully.
     */
    private boolean hasReportSrtErr;

    /**
     * A value of 1 adds the extended event arrays, bandwidth estimates and round counters to each
     * report.
     */
    private int mSampleRateConfig;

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

}
