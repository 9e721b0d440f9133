/*
 * Builds a stream exception tracking event: a snapshot of push-side health taken from a stored
 * Bundle of stream statistics, device state and the live info. buildCacheEntity first refreshes
 * the A/B test group IDs on the settings for non-host users, then builds the header, then builds
 * the body from the bundle stored by updateBundle, and wraps them with this creator in a cache
 * entity. Building the body also reads process-wide statistics (battery level, audio peak, fluency
 * arrays, CPU model, push A/B groups) and calls the audio statistic reset right after reading the
 * peak. rebuildEvent refreshes server IP, video URL and room ID from the current live info before
 * passing the event to buildEvent.
 */
package com.dalveren.livetechsdk.trackreport.creator;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velviria.player.utils.MMCSPABTestUtilsV2;
import com.dalveren.bitrateadaptive.speedtest.BundleFormatter;
import com.dalveren.liveplayersdk.utils.ServerTimeManager;
import com.dalveren.livetechsdk.trackreport.LiveInfoEntity;
import com.dalveren.livetechsdk.trackreport.config.SZTrackingCacheEntity;
import com.dalveren.livetechsdk.trackreport.proto.EventID;
import com.dalveren.livetechsdk.trackreport.proto.StreamExceptionEvent;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.dalveren.sz.yasea.util.CPUFeatures;
import com.dalveren.sz.yasea.util.PushFluencyStatistic;
import com.dalveren.sz.yasea.util.SSZAudioStatistic;
import com.dalveren.sz.yasea.util.SSZPushABTestUtils;
import com.squareup.wire.Message;

public class SZTrackingStreamExceptionEventCreator extends AbstractSZTrackingEventCreator<StreamExceptionEvent> {

    private Bundle mBundle;

    public SZTrackingStreamExceptionEventCreator() {
        super(EventID.StreamExceptionEvent.getValue());
    }

    /**
     * The bundle must be non-null here, since it is dereferenced without a check. Most text fields
     * get a trailing ";" appended, so an empty value is sent as ";".
     */
    private StreamExceptionEvent createPusherNamelessEvent(@NonNull LiveInfoEntity liveInfoEntity, Header header, Bundle bundle) {
        long sessionId = liveInfoEntity.mSessionId;
        long roomId = liveInfoEntity.mRoomId;

        long curTime = ServerTimeManager.getInstance().stamp;

        // 获取电量信息
        int unsyncedBatteryLevel = com.dalveren.livetechtrackreport.BatteryMonitor.lastBatteryLevel;
        int lastBatteryLevel;
        // The level is read under the lock of the BatteryMonitor class, which orders this read
        // with any code that also synchronizes on that class; the batteryLevel text is built from
        // this locked read.
        synchronized (com.dalveren.livetechtrackreport.BatteryMonitor.class) {
            lastBatteryLevel = com.dalveren.livetechtrackreport.BatteryMonitor.lastBatteryLevel;
        }
        String batteryLevel = String.valueOf(lastBatteryLevel);

        // 获取CPU使用率
        String cpu_usage = getSystemCpuUsage(bundle.getString("CPU_USAGE"));

        // cacheSize is never filled, so cache_size is sent as ";"; the per-track cache sizes go
        // into video_cache and audio_cache instead.
        String cacheSize = "";
        // 获取分辨率
        int width = bundle.getInt("VIDEO_WIDTH");
        int height = bundle.getInt("VIDEO_HEIGHT");
        // Missing size keys read as 0, giving "0x0"; a width of 1280 and height of 720 give
        // "1280x720", sent as "1280x720;".
        String resolution = width + "x" + height;


        String speed = "";
        String fps = "";
        String gop = "";
        String audio_rate = "";
        String video_rate = "";
        String server_ip = "";
        String jitter = "";
        int lossRate = 0;
        String videoCacheSize = "";
        String audioCacheSize = "";
        String videoFrameDrop = "";
        String audioFrameDrop = "";
        int avgRTT = 0;
        int maxRTT = 0;
        int remoteRecvs = 0;
        int remoteExps = 0;
        long encoderBitrate = 0;


        speed = BundleFormatter.format(bundle, "NET_SPEED",
                new StringBuilder(), "");
        fps = BundleFormatter.format(bundle, "VIDEO_FPS",
                new StringBuilder(), "");
        gop = BundleFormatter.format(bundle, "VIDEO_GOP",
                new StringBuilder(), "");
        audio_rate = BundleFormatter.format(bundle, "AUDIO_BITRATE",
                new StringBuilder(), "");
        video_rate = BundleFormatter.format(bundle, "VIDEO_ENCODED_BITRATE",
                new StringBuilder(), "");
        server_ip = bundle.getString("SERVER_IP");
        avgRTT = bundle.getInt("RTT_AVG");
        maxRTT = bundle.getInt("RTT_MAX");
        lossRate = bundle.getInt("REALTIME_LOSS_RATE");
        remoteRecvs = bundle.getInt("REMOTE_TOTAL_RECV_PKTS");
        remoteExps = bundle.getInt("REMOTE_TOTAL_EXPECT_RECV_PKTS");
        encoderBitrate = bundle.getLong("VIDEO_ENCODER_BITRATE");
        // Jitter is read as an int and sent as text, so a missing key gives "0", sent as "0;".
        jitter = String.valueOf(bundle.getInt("NET_JITTER"));

        videoCacheSize = BundleFormatter.format(bundle, "VIDEO_CACHE",
                new StringBuilder(), "");
        audioCacheSize = BundleFormatter.format(bundle, "AUDIO_CACHE",
                new StringBuilder(), "");

        videoFrameDrop = BundleFormatter.format(bundle, "VIDEO_DROP",
                new StringBuilder(), "");
        audioFrameDrop = BundleFormatter.format(bundle, "AUDIO_DROP",
                new StringBuilder(), "");

        // The peak is read before reset is called; swapping the two calls would report whatever
        // value reset leaves behind.
        int audioPeak = SSZAudioStatistic.getAudioPeak();
        SSZAudioStatistic.reset();

        // net_time carries the header's timestamp, and error_message carries the bundle's encoder
        // bitrate as text, e.g. 2000000 becomes "2000000", while error_code comes from the live
        // info. is_host is set to true and tx_sdk_version is fixed at "0.0.0" for every event
        // built here.
        StreamExceptionEvent body = new StreamExceptionEvent.Builder()
                .session_id(String.valueOf(sessionId))
                .start_time(curTime)
                .cpu(cpu_usage + ";")
                .cache_size(cacheSize + ";")
                .resolution(resolution + ";")
                .battery(batteryLevel + ";")
                .speed(speed + ";")
                .fps(fps + ";")
                .gop(gop + ";")
                .audio_rate(audio_rate + ";")
                .video_rate(video_rate + ";")
                .drop_cnt(";")
                .drop_size(";")
                .jitter(jitter + ";")
                .net_time(header.timestamp + ";")
                .stream_evt("")
                .server_ip(server_ip)
                .is_host(true)
                .loss_rate(lossRate)
                .tx_sdk_version("0.0.0")
                .error_code(liveInfoEntity.getErrorCode())
                .error_message(encoderBitrate + "")
                .video_cache(videoCacheSize + ";")
                .audio_cache(audioCacheSize + ";")
                .video_drop(videoFrameDrop + ";")
                .audio_drop(audioFrameDrop + ";")
                .multi_cdn(liveInfoEntity.mSettings.isMultiCdn())
                .video_url(liveInfoEntity.mVideoUrl)
                .avg_rtt(avgRTT)
                .max_rtt(maxRTT)
                .remote_recv_packets(remoteRecvs)
                .remote_recv_packets_exp(remoteExps)
                .room_id(String.valueOf(roomId))
                .codec_type(liveInfoEntity.getCodec_type())
                .host_uid(liveInfoEntity.getHostUid())
                .encoder_bitrate(liveInfoEntity.getEncoderBitrate())
                .encoder_type(liveInfoEntity.getEncoderType())
                .preview_fps_array(PushFluencyStatistic.getFpsArray())
                .preview_lag_array(PushFluencyStatistic.getLagArray())
                .audio_peak(audioPeak)
                .encode_fps_array(PushFluencyStatistic.getFpsArrayType(1))
                .upload_fps_array(PushFluencyStatistic.getFpsArrayType(2))
                .audio_capture_type(liveInfoEntity.getAudioCaptureType())
                .rtmp_reconnect_times(liveInfoEntity.getRtmpReconnectTimes())
                .network_quality(liveInfoEntity.getNetworkQuality())
                .audio_device_type(liveInfoEntity.getAudioDeviceType())
                .av_timestamp_diff(liveInfoEntity.getAvTimestampDiff())
                .audio_encoder_type(liveInfoEntity.getAudioEncoderType())
                .cpu_model(CPUFeatures.getCPUModel())
                .is_texture_encoder(liveInfoEntity.getIsTextureEncoder())
                .push_ab_groups(SSZPushABTestUtils.getValidExperimentGroup())
                .pts_rollback_times(liveInfoEntity.getPtsRollbackTimes())
                .first_resolution_duration(liveInfoEntity.getFirstResolutionDuration())
                .pts_dts_pair_record(liveInfoEntity.getPtsDtsPairInfo())
                .build();

        return body;
    }

    /**
     * Keeps only the part before the first separator when a "%" appears after it. For "12%/30%"
     * the "/" is at index 3 and the last "%" at index 6, so "12%" is returned; "12%|30%" gives the
     * same through the "|" fallback. "45" has no separator and is returned whole, and "12/30" is
     * returned whole because it has no "%". Null or empty input gives "".
     */
    private String getSystemCpuUsage(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }

        int idx = s.indexOf("/");
        if (idx < 0) {
            idx = s.indexOf("|");
        }

        if (idx < 0) {
            return s;
        }

        int i = s.lastIndexOf("%");
        if (i > idx) {
            return s.substring(0, idx);
        }
        return s;
    }


    /**
     * The bundle is only read at the next buildCacheEntity and must be non-null by then.
     */
    public void updateBundle(Bundle bundle) {
        mBundle = bundle;
    }

    @Override
    public SZTrackingCacheEntity<StreamExceptionEvent> buildCacheEntity(@NonNull LiveInfoEntity liveInfoEntity) {
        // This runs before buildHeader so that the header, which is built from mSettings, sees the
        // refreshed group IDs; for host users the settings keep the IDs they already hold.
        if (!liveInfoEntity.isHost) {
            liveInfoEntity.mSettings.setAbTestGroupIds(MMCSPABTestUtilsV2.getABTestTrackString());
        }
        Header header = buildHeader(liveInfoEntity.mSettings, eventId, liveInfoEntity.sceneId, liveInfoEntity.traceId, liveInfoEntity.getQosType(), liveInfoEntity.getIsNewUser(), liveInfoEntity.getLiveType());
        StreamExceptionEvent body = createPusherNamelessEvent(liveInfoEntity, header, mBundle);

        return new SZTrackingCacheEntity<>(this, header, body);
    }

    @Override
    public Message rebuildEvent(Header header, StreamExceptionEvent body, LiveInfoEntity liveInfoEntity) {
        // The stored body is copied and only server IP, video URL and room ID are overwritten with
        // the live info's current values, so a resent event carries these as of resend time while
        // every other field stays as captured.
        StreamExceptionEvent.Builder builder = new StreamExceptionEvent.Builder(body);
        builder.server_ip = liveInfoEntity.mServerIp;
        builder.video_url = liveInfoEntity.mVideoUrl;
        builder.room_id = String.valueOf(liveInfoEntity.mRoomId);
        return buildEvent(header, builder.build());
    }

    @Override
    public StreamExceptionEvent buildBody(LiveInfoEntity liveInfoEntity) {
        return null;
    }
}
