/* Stand-in for the native push library's QUIC trace statistics, which can't be had (README.md, "Stand-ins"): the push here goes over RTMP, so no QUIC statistics are measured. */
package com.dalveren.sz.yasea.szlibrtmp;

public class QuicTraceStatistic {

    private double ack_rate_mbps;
    private int cache_high_count;
    private int down_res_count;
    private double[] input_mbps;
    private double long_term_target_bandwidth_mbps;
    private int loss_congestion_count;
    private int loss_high_count;
    private int loss_very_high_count;
    private int low_bound_count;
    private double lower_bound_mbps;
    private double[] min_rtt_ms;
    private double[] pacing_rate_mbps;
    private double[] probe_bw_mbps;
    private String quic_cc_name;
    private double quic_loss_rate;
    private double quic_rtt_ms;
    private double[] quic_snd_wnd_byte;
    private int random_loss_active;
    private int round_count_cruise;
    private int round_count_drain;
    private int round_count_high_buffer;
    private int round_count_startup;
    private int round_count_up;
    private int rtt_congestion_count;
    private int rtt_high_count;
    private int rtt_very_high_count;
    private double send_input_ratio;
    private double[] send_mbps;
    private double[] target_bandwidth_mbps;
    private double[] throughput_mbps;
    private double[] unacked_bytes;
    private int up_bound_count;
    private int up_res_count;
    private double upper_bound_mbps;
    private double[] vbr_upper_mbps;

    public double getAck_rate_mbps() {
        return ack_rate_mbps;
    }

    public int getCache_high_count() {
        return cache_high_count;
    }

    public int getDown_res_count() {
        return down_res_count;
    }

    public double[] getInput_mbps() {
        return input_mbps;
    }

    public double getLong_term_target_bandwidth_mbps() {
        return long_term_target_bandwidth_mbps;
    }

    public int getLoss_congestion_count() {
        return loss_congestion_count;
    }

    public int getLoss_high_count() {
        return loss_high_count;
    }

    public int getLoss_very_high_count() {
        return loss_very_high_count;
    }

    public int getLow_bound_count() {
        return low_bound_count;
    }

    public double getLower_bound_mbps() {
        return lower_bound_mbps;
    }

    public double[] getMin_rtt_ms() {
        return min_rtt_ms;
    }

    public double[] getPacing_rate_mbps() {
        return pacing_rate_mbps;
    }

    public double[] getProbe_bw_mbps() {
        return probe_bw_mbps;
    }

    public String getQuic_cc_name() {
        return quic_cc_name;
    }

    public double getQuic_loss_rate() {
        return quic_loss_rate;
    }

    public double getQuic_rtt_ms() {
        return quic_rtt_ms;
    }

    public double[] getQuic_snd_wnd_byte() {
        return quic_snd_wnd_byte;
    }

    public int getRandom_loss_active() {
        return random_loss_active;
    }

    public int getRound_count_cruise() {
        return round_count_cruise;
    }

    public int getRound_count_drain() {
        return round_count_drain;
    }

    public int getRound_count_high_buffer() {
        return round_count_high_buffer;
    }

    public int getRound_count_startup() {
        return round_count_startup;
    }

    public int getRound_count_up() {
        return round_count_up;
    }

    public int getRtt_congestion_count() {
        return rtt_congestion_count;
    }

    public int getRtt_high_count() {
        return rtt_high_count;
    }

    public int getRtt_very_high_count() {
        return rtt_very_high_count;
    }

    public double getSend_input_ratio() {
        return send_input_ratio;
    }

    public double[] getSend_mbps() {
        return send_mbps;
    }

    public double[] getTarget_bandwidth_mbps() {
        return target_bandwidth_mbps;
    }

    public double[] getThroughput_mbps() {
        return throughput_mbps;
    }

    public double[] getUnacked_bytes() {
        return unacked_bytes;
    }

    public int getUp_bound_count() {
        return up_bound_count;
    }

    public int getUp_res_count() {
        return up_res_count;
    }

    public double getUpper_bound_mbps() {
        return upper_bound_mbps;
    }

    public double[] getVbr_upper_mbps() {
        return vbr_upper_mbps;
    }
}
