/* Stand-in for the native push library's SRT statistics, which can't be had (README.md, "Stand-ins"): the push here goes over RTMP, so no SRT statistics are measured. */
package com.dalveren.sz.yasea.szlibrtmp;

import java.util.HashMap;

public class SrtNetworkStatistic {

    private long buffer_bytes;
    private int byte_avail_snd_buf;
    private int byte_retrans_total;
    private int byte_sent_total;
    private int byte_snd_drop_total;
    private long kbps_band_width;
    private int kbps_max_bw;
    private double mbps_active_probe_rate;
    private double mbps_lower_bound_andwidth;
    private double mbps_target_bandwidth;
    private double mbps_upper_bound_bandwidth;
    private int ms_frame_miss;
    private int ms_rtt;
    private int ms_snd_buf;
    private int ms_time_stamp;
    private int pkt_congestion_window;
    private int pkt_fast_retrans_total;
    private int pkt_flight_size;
    private int pkt_flow_window;
    private int pkt_frame_count;
    private int pkt_frame_length_event;
    private int pkt_frame_miss;
    private int pkt_frame_time_event;
    private int pkt_recv_ack_total;
    private int pkt_recv_nack_total;
    private int pkt_retrans_total;
    private long pkt_sent_total;
    private int pkt_snd_drop_total;
    private int pkt_snd_filter_extra_total;
    private int pkt_snd_loss_total;
    private long round_count_cruise;
    private long round_count_drain;
    private long round_count_high_buffer;
    private long round_count_startup;
    private long round_count_up;
    private HashMap<String, double[]> trans_event;
    private long us_pkt_snd_period;
    private int us_snd_duration_total;

    public long getBuffer_bytes() {
        return buffer_bytes;
    }

    public int getByte_avail_snd_buf() {
        return byte_avail_snd_buf;
    }

    public int getByte_retrans_total() {
        return byte_retrans_total;
    }

    public int getByte_sent_total() {
        return byte_sent_total;
    }

    public int getByte_snd_drop_total() {
        return byte_snd_drop_total;
    }

    public long getKbps_band_width() {
        return kbps_band_width;
    }

    public int getKbps_max_bw() {
        return kbps_max_bw;
    }

    public double getMbps_active_probe_rate() {
        return mbps_active_probe_rate;
    }

    public double getMbps_lower_bound_andwidth() {
        return mbps_lower_bound_andwidth;
    }

    public double getMbps_target_bandwidth() {
        return mbps_target_bandwidth;
    }

    public double getMbps_upper_bound_bandwidth() {
        return mbps_upper_bound_bandwidth;
    }

    public int getMs_frame_miss() {
        return ms_frame_miss;
    }

    public int getMs_rtt() {
        return ms_rtt;
    }

    public int getMs_snd_buf() {
        return ms_snd_buf;
    }

    public int getMs_time_stamp() {
        return ms_time_stamp;
    }

    public int getPkt_congestion_window() {
        return pkt_congestion_window;
    }

    public int getPkt_fast_retrans_total() {
        return pkt_fast_retrans_total;
    }

    public int getPkt_flight_size() {
        return pkt_flight_size;
    }

    public int getPkt_flow_window() {
        return pkt_flow_window;
    }

    public int getPkt_frame_count() {
        return pkt_frame_count;
    }

    public int getPkt_frame_length_event() {
        return pkt_frame_length_event;
    }

    public int getPkt_frame_miss() {
        return pkt_frame_miss;
    }

    public int getPkt_frame_time_event() {
        return pkt_frame_time_event;
    }

    public int getPkt_recv_ack_total() {
        return pkt_recv_ack_total;
    }

    public int getPkt_recv_nack_total() {
        return pkt_recv_nack_total;
    }

    public int getPkt_retrans_total() {
        return pkt_retrans_total;
    }

    public long getPkt_sent_total() {
        return pkt_sent_total;
    }

    public int getPkt_snd_drop_total() {
        return pkt_snd_drop_total;
    }

    public int getPkt_snd_filter_extra_total() {
        return pkt_snd_filter_extra_total;
    }

    public int getPkt_snd_loss_total() {
        return pkt_snd_loss_total;
    }

    public long getRound_count_cruise() {
        return round_count_cruise;
    }

    public long getRound_count_drain() {
        return round_count_drain;
    }

    public long getRound_count_high_buffer() {
        return round_count_high_buffer;
    }

    public long getRound_count_startup() {
        return round_count_startup;
    }

    public long getRound_count_up() {
        return round_count_up;
    }

    public HashMap<String, double[]> getTrans_event() {
        return trans_event;
    }

    public long getUs_pkt_snd_period() {
        return us_pkt_snd_period;
    }

    public int getUs_snd_duration_total() {
        return us_snd_duration_total;
    }
}
