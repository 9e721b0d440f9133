/*
 * Turns SRT sender statistics from an Android Bundle into SrtNetStatusEvent tracking messages. A
 * caller stores the latest statistics with updateBundle. buildCacheEntity then builds a header
 * from a LiveInfoEntity and reads every metric from that stored Bundle into a Wire builder. It
 * returns header and body together in a cache entity. rebuildEvent copies a cached body and hands
 * it to the inherited buildEvent. The Bundle field is the only shared state, so the numbers in an
 * event come from whatever Bundle was set when buildCacheEntity ran; with none set, every metric
 * is zero or empty.
 */
package com.dalveren.livetechsdk.trackreport.creator;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dalveren.livetechsdk.trackreport.LiveInfoEntity;
import com.dalveren.livetechsdk.trackreport.config.SZTrackingCacheEntity;
import com.dalveren.livetechsdk.trackreport.proto.EventID;
import com.dalveren.livetechsdk.trackreport.proto.SrtNetStatusEvent;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.squareup.wire.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Creator for the SRT network status event, with its body filled from a caller-supplied Bundle
 * rather than from the LiveInfoEntity alone.
 */
public class SZTrackingStreamSrtNetEventCreator extends AbstractSZTrackingEventCreator<SrtNetStatusEvent> {

    /**
     * Holds the caller's Bundle by reference, so changes the caller makes to that Bundle after
     * updateBundle still show up in the next buildCacheEntity call.
     */
    private Bundle mBundle;
    private String eventName;
    private int mVideoSoftEncoderFormatType = 0;

    public SZTrackingStreamSrtNetEventCreator() {
        // Registers this creator under the numeric value of the SrtNetStatusEvent event ID.
        super(EventID.SrtNetStatusEvent.getValue());
    }

    @Override
    public SZTrackingCacheEntity<SrtNetStatusEvent> buildCacheEntity(@NonNull LiveInfoEntity p) {
        // The header takes the entity's settings, scene and trace ids, QoS type, new-user flag and
        // live type, plus the inherited event id.
        Header header = buildHeader(p.mSettings, eventId, p.sceneId, p.traceId, p.getQosType(), p.getIsNewUser(), p.getLiveType());
        // The body is read from mBundle at this moment, so the order is updateBundle first, then
        // buildCacheEntity; a null mBundle gives an all-zero body.
        SrtNetStatusEvent eventBody = createPusherEmptyBodyEvent(p, header, mBundle);
        return new SZTrackingCacheEntity<>(this, header, eventBody);
    }

    /**
     * Despite the name, this fills every field it can from the bundle. Each scalar falls back to
     * 0, or to an empty string for the server IP, when the bundle is null. When the bundle is
     * present but a key is missing, Bundle getters return their own default of 0, 0L or 0.0, or
     * null for getString.
     */
    private SrtNetStatusEvent createPusherEmptyBodyEvent(@NonNull LiveInfoEntity livePusherInfoEntity, Header header, Bundle bundle) {
        // String concatenation turns the value into text, e.g. 1024 becomes "1024", and a null
        // object reference becomes the text null instead of throwing.
        String sessionId = livePusherInfoEntity.mSessionId + "";
        String roomId = livePusherInfoEntity.mRoomId + "";
        // Each getter must match the type the producer stored under that key: Bundle returns the
        // default 0 on a type mismatch rather than converting, so an int stored under a long key
        // reads back as 0.
        long pktSentTotal = bundle == null ? 0 : bundle.getLong("pkt_sent_total");
        int pktSndLossTotal = bundle == null ? 0 : bundle.getInt("pkt_snd_loss_total");
        int pktRetransTotal = bundle == null ? 0 : bundle.getInt("pkt_retrans_total");
        int pktRecvAckTotal = bundle == null ? 0 : bundle.getInt("pkt_recv_ack_total");
        int pktRecvNackTotal = bundle == null ? 0 : bundle.getInt("pkt_recv_nack_total");
        long usSndDurationTotal = bundle == null ? 0 : bundle.getLong("us_snd_duration_total");
        int pktSndDropTotal = bundle == null ? 0 : bundle.getInt("pkt_snd_drop_total");
        long byteSentTotal = bundle == null ? 0 : bundle.getLong("byte_sent_total");
        long byteRetransTotal = bundle == null ? 0 : bundle.getLong("byte_retrans_total");
        long byteSndDropTotal = bundle == null ? 0 : bundle.getLong("byte_snd_drop_total");
        long usPktSndPeriod = bundle == null ? 0 : bundle.getLong("us_pkt_snd_period");
        int pktFlowWindow = bundle == null ? 0 : bundle.getInt("pkt_flow_window");
        int pktCongestionWindow = bundle == null ? 0 : bundle.getInt("pkt_congestion_window");
        int msRtt = bundle == null ? 0 : bundle.getInt("ms_rtt");
        long kbpsBandWidth = bundle == null ? 0 : bundle.getLong("kbps_band_width");
        int byteAvailSndBuf = bundle == null ? 0 : bundle.getInt("byte_avail_snd_buf");
        int msSndBuf = bundle == null ? 0 : bundle.getInt("ms_snd_buf");
        int pktFlightSize = bundle == null ? 0 : bundle.getInt("pkt_flight_size");
        int srtError = bundle == null ? 0 : bundle.getInt("srt_error");
        int kbpsMaxBw = bundle == null ? 0 : bundle.getInt("kbps_max_bw");
        int pktSndFilterExtraTotal = bundle == null ? 0 : bundle.getInt("pkt_snd_filter_extra_total");
        long msTimeStamp = bundle == null ? 0 : bundle.getLong("ms_time_stamp");
        // With a bundle that lacks this key, getString yields null, not "", which is why the
        // fallback check further down tests for both.
        String serverIp = bundle == null ? "" : bundle.getString("server_ip");
        int pktFrameCount = bundle == null ? 0 : bundle.getInt("pkt_frame_count");
        int pktFrameMiss = bundle == null ? 0 : bundle.getInt("pkt_frame_miss");
        long msFrameMiss = bundle == null ? 0 : bundle.getLong("ms_frame_miss");
        // Read as int here and widened to long when handed to the builder; the frame length event
        // below gets the same treatment.
        int pktFrameTimeEvent = bundle == null ? 0 : bundle.getInt("pkt_frame_time_event");
        int pktFrameLengthEvent = bundle == null ? 0 : bundle.getInt("pkt_frame_length_event");
        // The rate and bandwidth values are doubles; a null bundle gives 0, which the ternary
        // widens to 0.0.
        double mbpsPacingRate = bundle == null ? 0 : bundle.getDouble("mbps_pacing_rate");
        int pktFastRetransTotal = bundle == null ? 0 : bundle.getInt("pkt_fast_retrans_total");
        double mbpsActiveProbeRate = bundle == null ? 0 : bundle.getDouble("mbps_active_probe_rate");
        double mbpsUpperBoundBandwidth = bundle == null ? 0 : bundle.getDouble("mbps_upper_bound_bandwidth");
        double mbpsLowerBoundBandwidth = bundle == null ? 0 : bundle.getDouble("mbps_lower_bound_bandwidth");
        double mbpsTargetBandwidth = bundle == null ? 0 : bundle.getDouble("mbps_target_bandwidth");
        long buffer = bundle == null ? 0 : bundle.getLong("buffer_bytes");
        long roundCountStartup = bundle == null ? 0 : bundle.getLong("round_count_startup");
        long roundCountCruise = bundle == null ? 0 : bundle.getLong("round_count_cruise");
        long roundCountUp = bundle == null ? 0 : bundle.getLong("round_count_up");
        long roundCountDrain = bundle == null ? 0 : bundle.getLong("round_count_drain");

        // Each detail series is copied element by element into a boxed list, e.g. an array {1.5,
        // 2.0} becomes [1.5, 2.0]. A null bundle, a missing key, or a key whose value is null or
        // not a double array all leave the list empty rather than null.
        List<Double> pktAckRateDetail = new ArrayList();
        if (bundle != null && bundle.containsKey("pkt_ack_rate_detail")) {
            // containsKey alone is not enough: getDoubleArray still returns null if the stored
            // value is null or has another type, hence the inner null check.
            double[] doubles = bundle.getDoubleArray("pkt_ack_rate_detail");
            if (doubles != null) {
                for (double d : doubles) {
                    pktAckRateDetail.add(d);
                }
            }
        }

        List<Double> ratioSndInputRateDetail = new ArrayList();
        if (bundle != null && bundle.containsKey("ratio_snd_input_rate_detail")) {
            double[] doubles = bundle.getDoubleArray("ratio_snd_input_rate_detail");
            if (doubles != null) {
                for (double d : doubles) {
                    ratioSndInputRateDetail.add(d);
                }
            }
        }

        List<Double> inputRateDetail = new ArrayList();
        if (bundle != null && bundle.containsKey("input_rate_detail")) {
            double[] doubles = bundle.getDoubleArray("input_rate_detail");
            if (doubles != null) {
                for (double d : doubles) {
                    inputRateDetail.add(d);
                }
            }
        }

        List<Double> lossRateDetail = new ArrayList();
        if (bundle != null && bundle.containsKey("loss_rate_detail")) {
            double[] doubles = bundle.getDoubleArray("loss_rate_detail");
            if (doubles != null) {
                for (double d : doubles) {
                    lossRateDetail.add(d);
                }
            }
        }

        List<Double> rttDetail = new ArrayList();
        if (bundle != null && bundle.containsKey("rtt_detail")) {
            double[] doubles = bundle.getDoubleArray("rtt_detail");
            if (doubles != null) {
                for (double d : doubles) {
                    rttDetail.add(d);
                }
            }
        }

        // The bundle key is long_term_target_bandwidth, but the list goes into the message field
        // mbps_long_term_target_bandwidth.
        List<Double> longTermTargetBandwidth = new ArrayList();
        if (bundle != null && bundle.containsKey("long_term_target_bandwidth")) {
            double[] doubles = bundle.getDoubleArray("long_term_target_bandwidth");
            if (doubles != null) {
                for (double d : doubles) {
                    longTermTargetBandwidth.add(d);
                }
            }
        }

        // Although these are counts, they are read as double arrays, so the producer must store
        // them with putDoubleArray or they come out empty.
        List<Double> rttCongestionCount = new ArrayList();
        if (bundle != null && bundle.containsKey("rtt_congestion_count")) {
            double[] doubles = bundle.getDoubleArray("rtt_congestion_count");
            if (doubles != null) {
                for (double d : doubles) {
                    rttCongestionCount.add(d);
                }
            }
        }

        List<Double> lossCongestionCount = new ArrayList();
        if (bundle != null && bundle.containsKey("loss_congestion_count")) {
            double[] doubles = bundle.getDoubleArray("loss_congestion_count");
            if (doubles != null) {
                for (double d : doubles) {
                    lossCongestionCount.add(d);
                }
            }
        }

        List<Double> jitterCount = new ArrayList();
        if (bundle != null && bundle.containsKey("jitter_count")) {
            double[] doubles = bundle.getDoubleArray("jitter_count");
            if (doubles != null) {
                for (double d : doubles) {
                    jitterCount.add(d);
                }
            }
        }

        List<Double> minRtt = new ArrayList();
        if (bundle != null && bundle.containsKey("min_rtt")) {
            double[] doubles = bundle.getDoubleArray("min_rtt");
            if (doubles != null) {
                for (double d : doubles) {
                    minRtt.add(d);
                }
            }
        }

        // Read from the key throughput but written to the field mbps_through_put.
        List<Double> throughput = new ArrayList();
        if (bundle != null && bundle.containsKey("throughput")) {
            double[] doubles = bundle.getDoubleArray("throughput");
            if (doubles != null) {
                for (double d : doubles) {
                    throughput.add(d);
                }
            }
        }

        List<Double> unackBytes = new ArrayList();
        if (bundle != null && bundle.containsKey("unack_bytes")) {
            double[] doubles = bundle.getDoubleArray("unack_bytes");
            if (doubles != null) {
                for (double d : doubles) {
                    unackBytes.add(d);
                }
            }
        }
        String server_ip = (serverIp == null || serverIp.isEmpty()) ? livePusherInfoEntity.mServerIp : serverIp;
        // The video URL always comes from the entity; the bundle has no key for it.
        String video_url = livePusherInfoEntity.mVideoUrl;

        // Builder calls are independent setters, so their order here has no effect on the built
        // message.
        return new SrtNetStatusEvent.Builder()
                .pkt_sent_total(pktSentTotal)
                .pkt_snd_loss_total(pktSndLossTotal)
                .pkt_retrans_total(pktRetransTotal)
                .pkt_recv_ack_total(pktRecvAckTotal)
                .pkt_recv_nack_total(pktRecvNackTotal)
                .byte_retrans_total(byteRetransTotal)
                .us_snd_duration_total(usSndDurationTotal)
                .pkt_snd_drop_total(pktSndDropTotal)
                .byte_sent_total(byteSentTotal)
                .byte_snd_drop_total(byteSndDropTotal)
                .us_pkt_snd_period(usPktSndPeriod)
                .pkt_flow_window(pktFlowWindow)
                .pkt_congestion_window(pktCongestionWindow)
                .ms_rtt(msRtt)
                .kbps_band_width(kbpsBandWidth)
                .byte_avail_snd_buf(byteAvailSndBuf)
                .ms_snd_buf(msSndBuf)
                .pkt_flight_size(pktFlightSize)
                .session_id(sessionId)
                .room_id(roomId)
                .server_ip(server_ip)
                .video_url(video_url)
                .srt_error(srtError)
                .kbps_max_bw(kbpsMaxBw)
                .pkt_snd_filter_extra_total(pktSndFilterExtraTotal)
                .ms_time_stamp(msTimeStamp)
                .pkt_frame_count(pktFrameCount)
                .pkt_frame_miss(pktFrameMiss)
                .ms_frame_miss(msFrameMiss)
                .pkt_frame_time_event((long) pktFrameTimeEvent)
                .pkt_frame_length_event((long) pktFrameLengthEvent)
                .mbps_pacing_rate(mbpsPacingRate)
                .pkt_fast_retrans_total(pktFastRetransTotal)
                .mbps_active_probe_rate(mbpsActiveProbeRate)
                .mbps_upper_bound_bandwidth(mbpsUpperBoundBandwidth)
                .mbps_lower_bound_bandwidth(mbpsLowerBoundBandwidth)
                .mbps_target_bandwidth(mbpsTargetBandwidth)
                .buffer_bytes(buffer)
                .round_count_startup(roundCountStartup)
                .round_count_cruise(roundCountCruise)
                .round_count_up(roundCountUp)
                .round_count_drain(roundCountDrain)
                .pkt_ack_rate_detail(pktAckRateDetail)
                .ratio_snd_input_rate_detail(ratioSndInputRateDetail)
                .input_rate_detail(inputRateDetail)
                .loss_rate_detail(lossRateDetail)
                .rtt_detail(rttDetail)
                .mbps_long_term_target_bandwidth(longTermTargetBandwidth)
                .rtt_congestion_count(rttCongestionCount)
                .loss_congestion_count(lossCongestionCount)
                .jitter_count(jitterCount)
                .min_rtt(minRtt)
                .mbps_through_put(throughput)
                .unack_bytes(unackBytes)
                .build();
    }

    @Override
    public Message rebuildEvent(Header header, SrtNetStatusEvent eventBody, LiveInfoEntity newParams) {
        // Copies the cached body field for field through a Builder, so the rebuilt event carries
        // the sample as it was captured; only the header and this copy go to buildEvent.
        SrtNetStatusEvent eventBodyNew = new SrtNetStatusEvent.Builder(eventBody).build();
        return buildEvent(header, eventBodyNew);
    }

    @Override
    public SrtNetStatusEvent buildBody(LiveInfoEntity p) {
        // This creator builds its body in buildCacheEntity from the stored Bundle, so buildBody
        // returns null.
        return null;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setVideoSoftEncoderFormatType(int bool) {
        mVideoSoftEncoderFormatType = bool;
    }

    public void updateBundle(Bundle bundle) {
        // Replaces the stored Bundle; passing null makes the next event fall back to zeros, empty
        // strings and empty lists.
        mBundle = bundle;
    }
}
