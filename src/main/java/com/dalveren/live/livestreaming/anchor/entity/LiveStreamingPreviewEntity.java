/*
 * Holds the data behind the stream preview: play and push addresses, session details, tool
 * entrance lists, co-stream settings, A/B test values, sticker and background limits, and the
 * drawing types offered. Co-stream parameters arrive as one JSON string and are parsed lazily into
 * either of two parameter types, each cached once parsing succeeds. The draw type list is filtered
 * by an A/B switch when it passes through its setter, and isDrawTypeAvailable checks it against
 * what LiveStreamingHolder supports. Session-derived getters and several string getters answer 0,
 * false or empty rather than null.
 */
package com.dalveren.live.livestreaming.anchor.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.dalveren.live.livestreaming.LiveStreamingHolder;
import com.dalveren.live.livestreaming.feature.costream.entity.AgoraCoStreamEntity;
import com.dalveren.live.livestreaming.feature.costream.entity.AgoraParams;
import com.dalveren.live.livestreaming.feature.costream.entity.RtcParams;
import com.dalveren.live.livestreaming.feature.lptab.entity.PushAddListEntity;
import com.dalveren.live.livestreaming.util.ActivityUtils;
import com.dalveren.live.livewrapper.abtest.AbTestConfig;
import com.dalveren.sdk.bean.BaseBean;
import com.dalveren.sdk.util.GsonHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class LiveStreamingPreviewEntity extends BaseBean implements Serializable {
    private static final long serialVersionUID = 2L;

    private List<String> play_url_list;

    private List<String> push_url_list;

    private List<PushAddListEntity> push_addr_list;

    private LiveStreamingSessionInfoEntity session;

    private long timestamp;

    private String endpage_url;

    private List<String> all_tool_entrance_list;

    private List<String> bottom_tool_entrance_list;

    private List<String> all_preview_tool_entrance_list;

    private List<Integer> costream_types;

    private CostreamDownGradeConf costream_downgrade_conf;

    private String ab_test;

    private int like_commit_interval;

    private int maximum_can_show_items;

    private String share_url;

    private AbTestGroup ab_test_group;

    /**
     * Gson reads this field from the key is_costream; the annotated key names in this class differ
     * from their Java field names.
     */
    @SerializedName("is_costream")
    private boolean isCoStream;

    /**
     * Raw JSON text, parsed on demand by the two co-stream entity getters into separate cached
     * objects.
     */
    @SerializedName("costream_params")
    private String costreamParams;

    private CallInfo costream_info;

    /**
     * The four limits keep these defaults when the JSON omits their keys, because Gson builds the
     * object through its no-arg constructor and so runs the field initializers.
     */
    @SerializedName("text_sticker_max")
    private int textStickerMax = 1;

    @SerializedName("image_sticker_max")
    private int imageStickerMax = 3;

    @SerializedName("upload_sticker_max")
    private int uploadStickerMax = 30;

    @SerializedName("green_screen_bg_max")
    private int greenScreenBgMaxCount = 3;

    private boolean ccu_limit;

    private String usersig;

    private String pic_spacer;

    private List<Integer> available_draw_type;

    /**
     * Caches of the parsed costreamParams; each stays null until a parse succeeds with a non-null
     * result.
     */
    private AgoraParams agoraParams;
    private RtcParams rtcParams;

    /**
     * Returns from the cache when it is filled. Otherwise it parses costreamParams, and Gson
     * yields null for null input. A thrown parse error is swallowed and leaves the cache null, so
     * the method returns null and parses again on the next call.
     */
    public AgoraCoStreamEntity getAgoraCoStreamEntity() {
        if (null != agoraParams) {
            return agoraParams.getCoStreamEntity();
        }
        try {
            AgoraParams o = GsonHolder.JsonParser.fromJson(costreamParams, AgoraParams.class);
            agoraParams = o;
        } catch (Throwable e) {
        }

        return null != agoraParams ? agoraParams.getCoStreamEntity() : null;
    }

    /**
     * Same steps as the method above, but parses the same costreamParams string into RtcParams and
     * caches the result separately, so one string can fill both caches.
     */
    public AgoraCoStreamEntity getShopeeRtcCoStreamEntity() {
        if (null != rtcParams) {
            return rtcParams.getCoStreamEntity();
        }
        try {
            RtcParams o = GsonHolder.JsonParser.fromJson(costreamParams, RtcParams.class);
            rtcParams = o;
        } catch (Throwable e) {
        }

        return null != rtcParams ? rtcParams.getCoStreamEntity() : null;
    }

    /**
     * Returns true as soon as any listed type passes LiveStreamingHolder.isSupportedDrawType. It
     * returns false when ActivityUtils.isEmpty reports the list empty or when no type passes; for
     * example, [3, 7] gives true if only 7 is supported.
     */
    public boolean isDrawTypeAvailable() {
        if (ActivityUtils.isEmpty(available_draw_type)) {
            return false;
        } else {
            for (Integer type : available_draw_type) {
                if (LiveStreamingHolder.isSupportedDrawType(type)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * A null argument becomes a new empty list. Under filter mode 1, a copy is stored, so [1, 3,
     * 4, 5] becomes [1, 5] and the caller's list is left untouched; in any other mode the caller's
     * list itself is stored. Gson sets fields by reflection, so a list parsed from JSON is
     * unfiltered unless this setter is called.
     */
    public void setAvailable_draw_type(List<Integer> available_draw_type) {
        if (available_draw_type == null) {
            this.available_draw_type = new ArrayList<>();
        } else {
            // In filter mode 1, draw types 3 and 4 are left out
            if (AbTestConfig.DRAW_TYPE_FILTER_MODE == 1) {
                List<Integer> availables = new ArrayList<>();

                for (Integer type : available_draw_type) {
                    if (type != 3 && type != 4) {
                        availables.add(type);
                    }
                }
                this.available_draw_type = availables;
            } else {
                this.available_draw_type = available_draw_type;
            }
        }
    }

    public String getAb_test() {
        return ab_test;
    }

    public AbTestGroup getAb_test_group() {
        return ab_test_group;
    }

    public List<String> getAll_preview_tool_entrance_list() {
        return all_preview_tool_entrance_list;
    }

    public List<String> getAll_tool_entrance_list() {
        return all_tool_entrance_list;
    }

    public List<Integer> getAvailable_draw_type() {
        // Returns an unstored empty list when the field is null, which can happen when Gson leaves
        // it unset, since only the setter replaces null.
        return available_draw_type == null ? new ArrayList<>() : available_draw_type;
    }

    public List<String> getBottom_tool_entrance_list() {
        return bottom_tool_entrance_list;
    }

    public CostreamDownGradeConf getCostream_downgrade_conf() {
        return costream_downgrade_conf;
    }

    public CallInfo getCostream_info() {
        return costream_info;
    }

    public List<Integer> getCostream_types() {
        return costream_types;
    }

    public String getEndpage_url() {
        // This getter, getShare_url and getUsersig map null to an empty string; the getters for
        // play and push URLs, tool entrances and co-stream types do not, and may return null.
        return endpage_url == null ? "" : endpage_url;
    }

    public int getGreenScreenBgMaxCount() {
        return greenScreenBgMaxCount;
    }

    public int getImageStickerMax() {
        return imageStickerMax;
    }

    public int getLike_commit_interval() {
        return like_commit_interval;
    }

    public int getMaximum_can_show_items() {
        return maximum_can_show_items;
    }

    public String getPic_spacer() {
        return pic_spacer;
    }

    public List<String> getPlay_url_list() {
        return play_url_list;
    }

    public List<PushAddListEntity> getPush_addr_list() {
        return push_addr_list == null ? new ArrayList<>() : push_addr_list;
    }

    public List<String> getPush_url_list() {
        return push_url_list;
    }

    public LiveStreamingSessionInfoEntity getSession() {
        // A missing session yields a new, unstored default entity, whereas getSessionId, getUid
        // and isVerifiedStreamer check the field directly and answer 0 or false.
        return session == null ? new LiveStreamingSessionInfoEntity() : session;
    }

    public long getSessionId() {
        return null != session ? session.getSession_id() : 0L;
    }

    public String getShare_url() {
        return share_url == null ? "" : share_url;
    }

    public int getTextStickerMax() {
        return textStickerMax;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getUid() {
        return null != session ? session.getUid() : 0L;
    }

    public int getUploadStickerMax() {
        return uploadStickerMax;
    }

    public String getUsersig() {
        return usersig == null ? "" : usersig;
    }

    public boolean isCcu_limit() {
        return ccu_limit;
    }

    public boolean isCoStream() {
        return isCoStream;
    }

    public boolean isVerifiedStreamer() {
        return null != session && session.isVerifiedStreamer();
    }

    public void setAb_test(String ab_test) {
        this.ab_test = ab_test;
    }

    public void setAb_test_group(AbTestGroup ab_test_group) {
        this.ab_test_group = ab_test_group;
    }

    public void setAll_preview_tool_entrance_list(
            List<String> all_preview_tool_entrance_list) {
        this.all_preview_tool_entrance_list = all_preview_tool_entrance_list;
    }

    public void setAll_tool_entrance_list(List<String> all_tool_entrance_list) {
        this.all_tool_entrance_list = all_tool_entrance_list;
    }

    public void setBottom_tool_entrance_list(List<String> bottom_tool_entrance_list) {
        this.bottom_tool_entrance_list = bottom_tool_entrance_list;
    }

    public void setCcu_limit(boolean ccu_limit) {
        this.ccu_limit = ccu_limit;
    }

    public void setCostream_downgrade_conf(CostreamDownGradeConf costream_downgrade_conf) {
        this.costream_downgrade_conf = costream_downgrade_conf;
    }

    public void setCostream_types(List<Integer> costream_types) {
        this.costream_types = costream_types;
    }

    public void setEndpage_url(String endpage_url) {
        this.endpage_url = endpage_url;
    }

    public void setGreenScreenBgMaxCount(int greenScreenBgMaxCount) {
        this.greenScreenBgMaxCount = greenScreenBgMaxCount;
    }

    public void setImageStickerMax(int imageStickerMax) {
        this.imageStickerMax = imageStickerMax;
    }

    public void setLike_commit_interval(int like_commit_interval) {
        this.like_commit_interval = like_commit_interval;
    }

    public void setMaximum_can_show_items(int maximum_can_show_items) {
        this.maximum_can_show_items = maximum_can_show_items;
    }

    public void setPic_spacer(String pic_spacer) {
        this.pic_spacer = pic_spacer;
    }

    public void setPlay_url_list(List<String> play_url_list) {
        this.play_url_list = play_url_list;
    }

    public void setPush_addr_list(List<PushAddListEntity> push_addr_list) {
        this.push_addr_list = push_addr_list;
    }

    public void setPush_url_list(List<String> push_url_list) {
        this.push_url_list = push_url_list;
    }

    public void setSession(LiveStreamingSessionInfoEntity session) {
        this.session = session;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setTextStickerMax(int textStickerMax) {
        this.textStickerMax = textStickerMax;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUploadStickerMax(int uploadStickerMax) {
        this.uploadStickerMax = uploadStickerMax;
    }

    public void setUsersig(String usersig) {
        this.usersig = usersig;
    }

    /**
     * A co-stream call record whose public fields are filled directly; toString lists every field,
     * including the nested status.
     */
    @Keep
    public static class CallInfo extends BaseBean {
        public long costream_id;
        public long uid;
        public long shop_id;
        public String avatar;
        public String nickname;
        public int costream_type;
        public long create_time;
        public CallStatus status;

        @Override
        public String toString() {
            return "CallInfo{" +
                    "costream_id=" + costream_id +
                    ", uid=" + uid +
                    ", shop_id=" + shop_id +
                    ", avatar='" + avatar + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", costream_type=" + costream_type +
                    ", create_time=" + create_time +
                    ", status=" + status +
                    '}';
        }

        @Keep
        public static class CallStatus extends BaseBean {
            public int host_mute;
            public int host_background;
            public int costreamer_mute;
            public int costreamer_background;
        }

    }

    /**
     * A non-static inner class, so each instance created in code needs an enclosing
     * LiveStreamingPreviewEntity.
     */
    @Keep
    public class CostreamDownGradeConf extends BaseBean {
        public boolean is_downgrade;
        public long backup_retry_timeout;
        public long backup_start_timeout;
    }

    @Keep
    public class AbTestGroup extends BaseBean {
        public long lucky_coin;
    }
}
