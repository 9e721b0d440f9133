/*
 * Carries streaming push parameters as one Serializable bean: push control settings, a list of
 * push address entries, a transmission config string, a quality policy int, and a list of video
 * quality levels. Apart from transmission_config, which starts as an empty string, the object
 * fields start as null. The getters hand back the stored references, not copies.
 */
package com.dalveren.live.livestreaming.anchor.pusher.urlmanager;

import androidx.annotation.Keep;

import com.dalveren.bitrateadaptive.entity.LiveStreamingVideoQualityLevelEntity;
import com.dalveren.live.livestreaming.anchor.entity.PushControl;
import com.dalveren.live.livestreaming.feature.lptab.entity.PushAddListEntity;
import com.dalveren.sdk.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

@Keep
public class PushParamEntity extends BaseBean implements Serializable {
    /**
     * Held at 1 so saved forms stay readable across compatible changes. Changing it makes older
     * serialized data fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private PushControl push_control;
    private List<PushAddListEntity> push_addr_list;
    private String transmission_config = "";
    /**
     * Reads as 0 when never set.
     */
    private int quality_policy;
    private List<LiveStreamingVideoQualityLevelEntity> push_quality_level_list;

    /**
     * Returns the stored list itself, or null if unset. Changes made through it affect this bean.
     */
    public List<PushAddListEntity> getPush_addr_list() {
        return push_addr_list;
    }

    public PushControl getPush_control() {
        return push_control;
    }

    public List<LiveStreamingVideoQualityLevelEntity> getPush_quality_level_list() {
        return push_quality_level_list;
    }

    public int getQuality_policy() {
        return quality_policy;
    }

    public String getTransmission_config() {
        return transmission_config;
    }

    public void setPush_addr_list(List<PushAddListEntity> push_addr_list) {
        this.push_addr_list = push_addr_list;
    }

    public void setPush_control(PushControl push_control) {
        this.push_control = push_control;
    }

    public void setPush_quality_level_list(List<LiveStreamingVideoQualityLevelEntity> push_quality_level_list) {
        this.push_quality_level_list = push_quality_level_list;
    }

    public void setQuality_policy(int quality_policy) {
        this.quality_policy = quality_policy;
    }

    public void setTransmission_config(String transmission_config) {
        this.transmission_config = transmission_config;
    }
}
