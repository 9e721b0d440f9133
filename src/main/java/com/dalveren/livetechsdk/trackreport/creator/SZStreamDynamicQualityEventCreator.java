/*
 * Builds the stream dynamic-quality tracking event. Callers record quality-switch actions one at a
 * time and set the mpd and gop values; the base creator then asks buildBody for the message body.
 * Each SZLasSwitchAction is copied field by field into a Wire LasSwitchAction and kept in an
 * internal list, which persists across builds until clearSwitchActions is called. rebuildEvent
 * takes an event that was already built and refreshes only its session and room ids from the
 * current LiveInfoEntity before wrapping it with a header.
 */
package com.dalveren.livetechsdk.trackreport.creator;

import androidx.annotation.NonNull;

import com.dalveren.livetechsdk.trackreport.LiveInfoEntity;
import com.dalveren.livetechsdk.trackreport.proto.EventID;
import com.dalveren.livetechsdk.trackreport.proto.StreamDynamicQualityEvent;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.squareup.wire.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SZStreamDynamicQualityEventCreator extends
        AbstractSZTrackingEventCreator<StreamDynamicQualityEvent> {

    /**
     * getSwitchActions returns this list itself, so callers see later additions and clears.
     */
    private ArrayList<StreamDynamicQualityEvent.LasSwitchAction> switchActions = new ArrayList<>();
    /**
     * Copied into each body as it is; null until setMpd is called.
     */
    private String mpd;
    /**
     * Copied into each body; 0 until setGop is called.
     */
    private long gop;

    /**
     * Registers the creator under the StreamDynamicQualityEvent id taken from EventID.
     */
    public SZStreamDynamicQualityEventCreator() {
        super(EventID.StreamDynamicQualityEvent.getValue());
    }

    /**
     * Copies all 29 fields of the mutable holder into a Wire message at call time, so later
     * changes to action do not alter the stored entry; a null action throws NullPointerException.
     */
    public void addSwitchAction(SZLasSwitchAction action) {
        StreamDynamicQualityEvent.LasSwitchAction lasSwitchAction = new StreamDynamicQualityEvent.LasSwitchAction.Builder()
                .act_time(action.act_time)
                .sys_time(action.sys_time)
                .media_id(action.media_id)
                .down_speed(action.down_speed)
                .cache_size(action.cache_size)
                .diff_time(action.diff_time)
                .cost_time(action.cost_time)
                .resolution(action.resolution)
                .success(action.success)
                .errcode(action.errcode)
                .err_msg(action.err_msg)
                .video_url(action.video_url)
                .cdn(action.cdn)
                .quality_from(action.quality_from)
                .quality_to(action.quality_to)
                .dns_cost_time(action.dns_cost_time)
                .tcp_cost_time(action.tcp_cost_time)
                .http_cost_time(action.http_cost_time)
                .faudio_cost_time(action.faudio_cost_time)
                .fvideo_cost_time(action.fvideo_cost_time)
                .reason(action.reason)
                .Preparing_cost(action.Preparing_cost)
                .WaitingCurStreamPause_cost(action.WaitingCurStreamPause_cost)
                .TargetDownloading_cost(action.TargetDownloading_cost)
                .Switching_cost(action.Switching_cost)
                .pause_reason(action.pause_reason)
                .switch_type(action.switch_type)
                .after_buffer(action.after_buffer)
                .extra_info(action.extra_info)
                .build();

        // There is no deduplication: adding the same action twice stores two entries.
        this.switchActions.add(lasSwitchAction);
    }

    /**
     * Nothing else in this class empties the list, so recorded actions appear in every later body
     * until this is called.
     */
    public void clearSwitchActions() {
        this.switchActions.clear();
    }

    public long getGop() {
        return gop;
    }

    public String getMpd() {
        return mpd;
    }

    public List<StreamDynamicQualityEvent.LasSwitchAction> getSwitchActions() {
        return switchActions;
    }

    public void setGop(long gop) {
        this.gop = gop;
    }

    public void setMpd(String mpd) {
        this.mpd = mpd;
    }

    @Override
    public StreamDynamicQualityEvent buildBody(@NonNull LiveInfoEntity liveInfoEntity) {

        StreamDynamicQualityEvent streamDynamicQualityEvent = new StreamDynamicQualityEvent.Builder()
                .session_id(String.valueOf(liveInfoEntity.mSessionId))
                .room_id(String.valueOf(liveInfoEntity.mRoomId))
                .mpd(this.mpd)
                .gop(this.gop)
                .switch_action(this.switchActions)
                .codec_type(liveInfoEntity.getCodec_type())
                .hls_prefetch_state(liveInfoEntity.hlsPrefetchState)
                .build();

        return streamDynamicQualityEvent;
    }

    @Override
    public Message rebuildEvent(Header header, StreamDynamicQualityEvent event,
            @NonNull LiveInfoEntity liveInfoEntity) {

        // Starts from a copy of every field of the existing event and overwrites only session_id
        // and room_id; buildEvent in the base class attaches the header.
        StreamDynamicQualityEvent.Builder streamBuilder = new StreamDynamicQualityEvent.Builder(event);
        streamBuilder.session_id = (String.valueOf(liveInfoEntity.mSessionId));
        streamBuilder.room_id = (String.valueOf(liveInfoEntity.mRoomId));

        return buildEvent(header, streamBuilder.build());
    }

    /**
     * Mutable holder with nullable fields that mirrors LasSwitchAction; callers fill it before
     * passing it to addSwitchAction.
     */
    public static final class SZLasSwitchAction {
        public Long act_time;
        public Long sys_time;
        public Long media_id;
        public Long down_speed;
        public Long cache_size;
        public Long diff_time;
        public Long cost_time;
        public String resolution;
        public Boolean success;
        public Integer errcode;
        public String err_msg;
        public String video_url;
        public String cdn;
        public String quality_from;
        public String quality_to;
        public Long dns_cost_time;
        public Long tcp_cost_time;
        public Long http_cost_time;
        public Long faudio_cost_time;
        public Long fvideo_cost_time;
        public Integer reason;
        public Long Preparing_cost;
        public Long WaitingCurStreamPause_cost;
        public Long TargetDownloading_cost;
        public Long Switching_cost;
        public Integer pause_reason;
        public Integer switch_type;
        public Long after_buffer;
        public String extra_info;

        /**
         * Returns the position of the lower-cased quality in a fixed four-entry list, or -1 when
         * quality is null or not found.
         */
        public int indexWithQuality(String quality) {

            if (quality == null) {
                return -1;
            }

            List<String> qualities = Arrays.asList("", "", "", "");
            return qualities.indexOf(quality.toLowerCase());
        }

        /**
         * Compares the list positions of quality_from and quality_to: the result is negative when
         * the source sits earlier, positive when it sits later, and 0 when they are equal or
         * either one is unknown. Example: positions 1 and 3 give Long.compare(1, 3) = -1, which
         * counts as an up switch.
         */
        public int switchOrdered() {
            int srcQualityIndex = indexWithQuality(quality_from);
            int destQualityIndex = indexWithQuality(quality_to);
            if (srcQualityIndex < 0 || destQualityIndex < 0) {
                return 0;
            }

            return Long.compare(srcQualityIndex, destQualityIndex);
        }

        public boolean isUpSwitchOrdered() {
            // True only when the source quality's index is lower than the target's; unknown
            // qualities yield false.
            return switchOrdered() < 0;
        }

        public boolean isDownSwitchOrdered() {
            // True only when the source quality's index is higher than the target's; unknown
            // qualities yield false.
            return switchOrdered() > 0;
        }


        /**
         * Lists the fields for logging; resolution is left out, and sys_time and cdn are appended
         * directly after the preceding value with no label.
         */
        @NonNull
        @Override
        public String toString() {
            return "SZLasSwitchAction {"
                    + "act_time:" + act_time
                    + "" + sys_time
                    + ", media_id:" + media_id
                    + ", down_speed:" + down_speed
                    + ", cache_size:" + cache_size
                    + ", diff_time:" + diff_time
                    + ", cost_time:" + cost_time
                    + ", success:" + success
                    + ", err_code: " + errcode
                    + ", err_msg: " + err_msg
                    + ", video_url: " + video_url
                    + "" + cdn
                    + ", quality_from: " + quality_from
                    + ", quality_to: " + quality_to
                    + ", dns_cost: " + dns_cost_time
                    + ", tcp_cost: " + tcp_cost_time
                    + ", http_cost: " + http_cost_time
                    + ", faudio_cost: " + faudio_cost_time
                    + ", fvideo_cost: " + fvideo_cost_time
                    + ", reason: " + reason
                    + ", Preparing_cost: " + Preparing_cost
                    + ", WaitingCurStreamPause_cost: " + WaitingCurStreamPause_cost
                    + ", TargetDownloading_cost: " + TargetDownloading_cost
                    + ", Switching_cost: " + Switching_cost
                    + ", pause_reason: " + pause_reason
                    + ", switch_type: " + switch_type
                    + ", after_buffer: " + after_buffer
                    + ", extra_info: " + extra_info
                    + "}";
        }
    }
}
