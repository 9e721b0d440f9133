/*
 * Builds the stream exception tracking event from a buffer of recent player stat snapshots held on
 * the LiveInfoEntity. Callers set the event name, may check shouldReport first, and the base
 * creator then calls buildBody. buildBody walks the cached BundleRecords, joins each metric into a
 * string with one semicolon-terminated entry per record, and empties the cache. It then adds
 * switch timestamps and node-lag data taken from the entity. rebuildEvent refreshes server ip,
 * video url and room id on an event that was already built.
 */
package com.dalveren.livetechsdk.trackreport.creator;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.dalveren.liveplayersdk.utils.StartTimeHolder;
import com.dalveren.livetechsdk.trackreport.LiveInfoEntity;
import com.dalveren.livetechsdk.trackreport.SimpleCacheQueue;
import com.dalveren.livetechsdk.trackreport.StreamEventMaps;
import com.dalveren.livetechsdk.trackreport.proto.EventID;
import com.dalveren.livetechsdk.trackreport.proto.StreamExceptionEvent;
import com.dalveren.shopeexlog.config.XLog;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.squareup.wire.Message;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SZTrackingStreamBundlListExceptionEventCreator extends AbstractSZTrackingEventCreator<StreamExceptionEvent> {

    /**
     * The body takes its error code and message from the LiveInfoEntity, not from this field or
     * errorMsg; these two are only read back through their accessors.
     */
    private int errorCode;
    private String errorMsg;
    /**
     * Sent as stream_evt in the body; null until setEventName is called.
     */
    private String eventName;
    /**
     * Minimum gap of 10 * 1000 = 10000 ms of uptime between two passing checks of the
     * discontinuity event in shouldReport.
     */
    private long MIN_REPORT_INTERVAL = 10 * 1000L;

    public SZTrackingStreamBundlListExceptionEventCreator() {
        super(EventID.StreamExceptionEvent.getValue());
    }

    /**
     * Each metric builder receives one entry per record, each ending in ';'. Example: three
     * records with net speeds 10, 20 and 30 give speed "10;20;30;".
     */
    private StreamExceptionEvent createPlayerEventWithBundleList(@NonNull LiveInfoEntity liveInfoEntity, String eventName) {

        long sessionId = liveInfoEntity.mSessionId;
        long roomId = liveInfoEntity.mRoomId;

        // The cache and the list it returns are used here without a null check, so both must be
        // non-null when a body is built.
        SimpleCacheQueue<BundleRecord> recordArrayList = liveInfoEntity.mAudienceStreamBundleCache;
        List<BundleRecord> recordList = recordArrayList.get();
        long mStartTIme = StartTimeHolder.getInstance().startTime;

        StringBuilder cpuStrBuilder = new StringBuilder();
        StringBuilder cacheSizeStrBuilder = new StringBuilder();
        StringBuilder videoResoStrBuilder = new StringBuilder();
        StringBuilder netSpeedStrBuilder = new StringBuilder();
        StringBuilder videoFpsStrBuilder = new StringBuilder();
        StringBuilder gopStrBuilder = new StringBuilder();
        StringBuilder audioBitrateStrBuilder = new StringBuilder();
        StringBuilder videoBitrateStrBuilder = new StringBuilder();
        StringBuilder videoServerIpStrBuilder = new StringBuilder();
        StringBuilder dropCntStrBuilder = new StringBuilder();
        StringBuilder dropSizeStrBuilder = new StringBuilder();
        StringBuilder netJitterStrBuilder = new StringBuilder();
        StringBuilder netTimeStrBuilder = new StringBuilder();
        StringBuilder batteryStrBuilder = new StringBuilder();
        StringBuilder lowvideoCacheStrBuilder = new StringBuilder();
        StringBuilder lowaudioCacheStrBuilder = new StringBuilder();
        StringBuilder videoDropStrBuilder = new StringBuilder();
        StringBuilder audioDropStrBuilder = new StringBuilder();

        for (BundleRecord record : recordList) {
            // A record with a null bundle ends the walk, so that record and every later one are
            // left out of all metric strings.
            if (record.getBundle() == null) {
                break;
            }
            // Only the part extracted by getSystemCpuUsage is kept; it is an empty entry when the
            // raw string has no usable form.
            cpuStrBuilder.append(getSystemCpuUsage(record.getBundle().getString("CPU_USAGE")));
            cpuStrBuilder.append(";");
            // Cache size, drop count and drop size receive only the separator, so each becomes one
            // bare ';' per record.
            cacheSizeStrBuilder.append(";");
            // Width and height are joined with nothing between them. Example: 1280 and 720 give
            // "1280720".
            videoResoStrBuilder.append(record.getBundle().getInt("VIDEO_WIDTH") + "" + record.getBundle().getInt("VIDEO_HEIGHT"));
            videoResoStrBuilder.append(";");
            netSpeedStrBuilder.append("" + record.getBundle().getInt("NET_SPEED"));
            netSpeedStrBuilder.append(";");
            videoFpsStrBuilder.append("" + record.getBundle().getInt("VIDEO_FPS"));
            videoFpsStrBuilder.append(";");
            gopStrBuilder.append("" + record.getBundle().getInt("VIDEO_GOP"));
            gopStrBuilder.append(";");
            audioBitrateStrBuilder.append("" + record.getBundle().getInt("AUDIO_BITRATE"));
            audioBitrateStrBuilder.append(";");
            videoBitrateStrBuilder.append("" + record.getBundle().getInt("VIDEO_BITRATE"));
            videoBitrateStrBuilder.append(";");
            videoServerIpStrBuilder.append(record.getBundle().getString("SERVER_IP"));
            videoServerIpStrBuilder.append(";");
            dropCntStrBuilder.append(";");
            dropSizeStrBuilder.append(";");
            netJitterStrBuilder.append("" + record.getBundle().getInt("NET_JITTER"));
            netJitterStrBuilder.append(";");
            // net_time holds each record's own timestamp rather than a value from the bundle.
            netTimeStrBuilder.append("" + record.getTimestamp());
            netTimeStrBuilder.append(";");
            // Battery comes from the record, not from the bundle.
            batteryStrBuilder.append(record.getBattery());
            batteryStrBuilder.append(";");
            lowvideoCacheStrBuilder.append("" + record.getBundle().getInt("VIDEO_CACHE"));
            lowvideoCacheStrBuilder.append(";");
            lowaudioCacheStrBuilder.append("" + record.getBundle().getInt("AUDIO_CACHE"));
            lowaudioCacheStrBuilder.append(";");
            videoDropStrBuilder.append("" + record.getBundle().getInt("VIDEO_DROP"));
            videoDropStrBuilder.append(";");
            audioDropStrBuilder.append("" + record.getBundle().getInt("AUDIO_DROP"));
            audioDropStrBuilder.append(";");
        }

        // Clearing after the read means the next exception body only covers snapshots added after
        // this one.
        if (liveInfoEntity.mAudienceStreamBundleCache != null && liveInfoEntity.mAudienceStreamBundleCache.get() != null) {
            liveInfoEntity.mAudienceStreamBundleCache.get().clear();
        }

        long offset = 0;
        // The offset is lag start minus first-frame time, computed only when lag info exists and
        // both times are positive; otherwise it stays 0. Example: a lag start of 5000 and a first
        // frame at 3200 give 1800.
        if (liveInfoEntity.getNodeLagInfo() != null && liveInfoEntity.getNodeLagInfo().lagStartTime > 0 && liveInfoEntity.mFirstFrameTime > 0) {
            offset = liveInfoEntity.getNodeLagInfo().lagStartTime - liveInfoEntity.mFirstFrameTime;
        }
        long lastUpSwithcTS = liveInfoEntity.lastUpSwitchTimestamp();
        long lastDownSwitchTS = liveInfoEntity.lastDownSwitchTimestamp();

        // The switch timestamps are nested under "switch_info" and serialized with Gson into
        // addditional_info as
        // {"switch_info":{"last_switch_up_phonetimestamp":…,"last_switch_down_phonetimestamp":…}}.
        Map<String,Object> sametMap = new HashMap<>();
        sametMap.put("last_switch_up_phonetimestamp",lastUpSwithcTS);
        sametMap.put("last_switch_down_phonetimestamp",lastDownSwitchTS);
        Map<String,Object> statisticsMap = new HashMap<>();
        statisticsMap.put("switch_info",sametMap);

        String additionInfo = new Gson().toJson(statisticsMap);


        // is_host is always false and tx_sdk_version is a fixed literal. node_lag_duration is lag
        // end minus lag start cast to int, or 0 without lag info, and server_ip is the joined
        // per-record list.
        StreamExceptionEvent exception = new StreamExceptionEvent.Builder()
                .session_id(String.valueOf(sessionId))
                .start_time(mStartTIme)
                .cpu(cpuStrBuilder.toString())
                .cache_size(cacheSizeStrBuilder.toString())
                .resolution(videoResoStrBuilder.toString())
                .battery(batteryStrBuilder.toString())
                .speed(netSpeedStrBuilder.toString())
                .fps(videoFpsStrBuilder.toString())
                .gop(gopStrBuilder.toString())
                .audio_rate(audioBitrateStrBuilder.toString())
                .video_rate(videoBitrateStrBuilder.toString())
                .drop_cnt(dropCntStrBuilder.toString())
                .drop_size(dropSizeStrBuilder.toString())
                .jitter(netJitterStrBuilder.toString())
                .net_time(netTimeStrBuilder.toString())
                .video_cache(lowvideoCacheStrBuilder.toString())
                .audio_cache(lowaudioCacheStrBuilder.toString())
                .video_drop(videoDropStrBuilder.toString())
                .audio_drop(audioDropStrBuilder.toString())
                .multi_cdn(liveInfoEntity.mSettings.isMultiCdn())
                .video_url(liveInfoEntity.mVideoUrl)
                .stream_evt(eventName)
                .server_ip(videoServerIpStrBuilder.toString())
                .is_host(false)
                .tx_sdk_version("0.0.0")
                .room_id(String.valueOf(roomId))
                .error_code(liveInfoEntity.getErrorCode())
                .error_message(liveInfoEntity.getErrorMsg())
                .codec_type(com.dalveren.liveplayersdk.utils.CodecUtils.getCodecType(liveInfoEntity.mVideoUrl))
                .host_uid(liveInfoEntity.getHostUid())
                .play_type(liveInfoEntity.getQuicType())
                .lag_node(liveInfoEntity.getNodeLagInfo() != null ? liveInfoEntity.getNodeLagInfo().lagNode : null)
                .node_lag_duration(liveInfoEntity.getNodeLagInfo() != null ? (int) (liveInfoEntity.getNodeLagInfo().lagEndTime - liveInfoEntity.getNodeLagInfo().lagStartTime) : 0)
                .first_frame_time_offset(offset)
                .addditional_info(additionInfo)
                .build();
        // Logs the event name, lag node, lag duration and switch JSON under the LiveTechReport
        // tag.
        XLog.log("LiveTechReport", "eventID:10001 "+ "eventName:" + eventName + " node:"+ exception.lag_node + " lagDuration:" + exception.node_lag_duration + " additionalInfo:"+additionInfo);
        return exception;
    }

    /**
     * One stats snapshot with its capture timestamp and a battery string. Missing bundle keys read
     * as Bundle defaults, which are 0 for ints and null for strings, so absent metrics show up as
     * "0" or "null" entries.
     */
    public static class BundleRecord {
        private Bundle bundle;
        private long timestamp;
        private String battery;

        public BundleRecord(Bundle bundle, long timestamp, String battery) {
            this.bundle = bundle;
            this.timestamp = timestamp;
            this.battery = battery;
        }

        public String getBattery() {
            return battery;
        }

        public Bundle getBundle() {
            return bundle;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setBattery(String battery) {
            this.battery = battery;
        }

        public void setBundle(Bundle bundle) {
            this.bundle = bundle;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }
    }

    /**
     * Returns the text between the first '/' (or, if there is none, the first '|') and the last
     * '%'. The result is empty for empty input, when neither separator is present, or when no '%'
     * follows the separator. Example: "12/34%" gives start 2 and end 5, so the result is "34".
     */
    private String getSystemCpuUsage(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        int start = s.indexOf("/");
        if (start < 0) {
            start = s.indexOf("|");
        }
        if (start < 0) {
            return "";
        }
        int end = s.lastIndexOf("%");
        if (end <= start) {
            return "";
        }
        return s.substring(start + 1, end);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    /**
     * An empty name never reports, and any non-empty name other than the one StreamEventMaps gives
     * for 2107 always reports. That one event is throttled: it passes only when more than 10000 ms
     * of uptime have gone by since the last pass. Each pass stamps lastDiscontinuityReportTime on
     * the entity, so every call that returns true restarts the window.
     */
    public boolean shouldReport(@NonNull LiveInfoEntity liveInfoEntity, String eventName) {
        String discontinuity_event = StreamEventMaps.getInstance()
                .getPlayExceptionEventName(2107);
        if (!TextUtils.isEmpty(eventName)) {
            if (eventName.equalsIgnoreCase(discontinuity_event)) {
                if (SystemClock.uptimeMillis() - liveInfoEntity.lastDiscontinuityReportTime > MIN_REPORT_INTERVAL) {
                    liveInfoEntity.lastDiscontinuityReportTime = SystemClock.uptimeMillis();
                    return true;
                }
                return false;
            }
            return true;
        }
        return false;
    }


    @Override
    public StreamExceptionEvent buildBody(LiveInfoEntity liveInfoEntity) {
        return createPlayerEventWithBundleList(liveInfoEntity, eventName);
    }

    @Override
    public Message rebuildEvent(Header header, StreamExceptionEvent event, LiveInfoEntity liveInfoEntity) {
        // Copies the built event, then replaces server_ip (the joined per-record list) with the
        // entity's single mServerIp, and refreshes video_url and room_id, before the base class
        // attaches the header.
        StreamExceptionEvent.Builder streamBuilder = new StreamExceptionEvent.Builder(event);
        streamBuilder.server_ip = (liveInfoEntity.mServerIp);
        streamBuilder.video_url = (liveInfoEntity.mVideoUrl);
        streamBuilder.room_id = String.valueOf(liveInfoEntity.mRoomId);
        return buildEvent(header, streamBuilder.build());
    }
}
