/*
 * Bundles an anchor's streaming configuration: notification quota, session count, push retry
 * control, video quality levels and speed-test settings, plus flags for coin, top-up and dashboard
 * features. Because it implements BitrateConfigProvider, bitrate code can read the quality level
 * list and speed-test config through that interface. Getters for the quota, push control and
 * quality list substitute fresh default objects when a value is missing. The preset and speed test
 * come back as stored and can be null.
 */
package com.dalveren.live.livestreaming.anchor.entity;

import androidx.annotation.Keep;

import com.dalveren.bitrateadaptive.BitrateConfigProvider;
import com.dalveren.bitrateadaptive.entity.LiveStreamingSpeedTestConfigEntity;
import com.dalveren.bitrateadaptive.entity.LiveStreamingVideoQualityLevelEntity;
import com.dalveren.sdk.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class LiveStreamingAnchorConfigEntity extends BaseBean implements Serializable, BitrateConfigProvider {
    /**
     * Version number checked by Java serialization when an instance is read back; a stream written
     * with a different value is rejected.
     */
    private static final long serialVersionUID = 1L;

    private NotiQuota noti_quota;

    private int session_count;

    private boolean has_order;

    /**
     * Starts as an empty string, but setTransmissionConfig can store null, and
     * getTransmissionConfig returns whatever is stored.
     */
    private String transmission_config = "";

    private PushControl push_control;

    private List<LiveStreamingVideoQualityLevelEntity> push_quality_level_list;

    private int quality_policy;

    /**
     * Unlike the other fields, this one carries an m prefix; it is reached only through getPreset
     * and setPreset and stays null until set.
     */
    private LiveStreamingPresetEntity mPreset;

    private LiveStreamingSpeedTestConfigEntity speed_test;

    private int loading_waittime;

    private boolean show_coin;

    private boolean show_coins_top_up;

    private boolean show_dashboard;

    public int getLoading_waittime() {
        return loading_waittime;
    }

    public NotiQuota getNoti_quota() {
        // A missing quota yields a new NotiQuota with state and quota both 0; it is not stored, so
        // setters called on that instance have no lasting effect.
        return noti_quota == null ? new NotiQuota() : noti_quota;
    }

    public LiveStreamingPresetEntity getPreset() {
        return mPreset;
    }

    public PushControl getPush_control() {
        // Falls back to a new PushControl whose sdk, retry count and retry interval are all 0; the
        // fallback is built on every call and not kept.
        return push_control == null ? new PushControl() : push_control;
    }

    /**
     * Part of BitrateConfigProvider; never null, because an empty list is returned when no levels
     * are set.
     */
    @Override
    public List<LiveStreamingVideoQualityLevelEntity> getPush_quality_level_list() {
        return push_quality_level_list == null ? new ArrayList<>() : push_quality_level_list;
    }

    public int getQuality_policy() {
        return quality_policy;
    }

    public int getSession_count() {
        return session_count;
    }

    /**
     * Also part of BitrateConfigProvider, but unlike the level list it is returned as stored and
     * can be null.
     */
    @Override
    public LiveStreamingSpeedTestConfigEntity getSpeed_test() {
        return speed_test;
    }

    public String getTransmissionConfig() {
        return transmission_config;
    }

    public boolean isHas_order() {
        return has_order;
    }

    public boolean isShow_coin() {
        return show_coin;
    }

    public boolean isShow_coins_top_up() {
        return show_coins_top_up;
    }

    public boolean isShow_dashboard() {
        return show_dashboard;
    }

    public void setHas_order(boolean has_order) {
        this.has_order = has_order;
    }

    public void setLoading_waittime(int loading_waittime) {
        this.loading_waittime = loading_waittime;
    }

    public void setNoti_quota(NotiQuota noti_quota) {
        this.noti_quota = noti_quota;
    }

    public void setPreset(LiveStreamingPresetEntity mPreset) {
        this.mPreset = mPreset;
    }

    public void setPush_control(PushControl push_control) {
        this.push_control = push_control;
    }

    public void setPush_quality_level_list(
            List<LiveStreamingVideoQualityLevelEntity> push_quality_level_list) {
        this.push_quality_level_list = push_quality_level_list;
    }

    public void setQuality_policy(int quality_policy) {
        this.quality_policy = quality_policy;
    }

    public void setSession_count(int session_count) {
        this.session_count = session_count;
    }

    public void setShow_coin(boolean show_coin) {
        this.show_coin = show_coin;
    }

    public void setShow_coins_top_up(boolean show_coins_top_up) {
        this.show_coins_top_up = show_coins_top_up;
    }

    public void setShow_dashboard(boolean show_dashboard) {
        this.show_dashboard = show_dashboard;
    }

    public void setSpeed_test(LiveStreamingSpeedTestConfigEntity speed_test) {
        this.speed_test = speed_test;
    }

    public void setTransmissionConfig(String transmissionConfig) {
        this.transmission_config = transmissionConfig;
    }

    /**
     * A state and quota pair; both read 0 until set, which is also what the fallback instance from
     * getNoti_quota reports.
     */
    @Keep
    public static class NotiQuota extends BaseBean {
        private int state = 0;
        private int quota = 0;

        public int getQuota() {
            return quota;
        }

        public int getState() {
            return state;
        }

        public void setQuota(int quota) {
            this.quota = quota;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
