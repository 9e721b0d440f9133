/*
 * Groups a video quality response into three parts: the qualities marked disabled, a single auto
 * option, and the playable qualities. Each part uses the entity above. Getters return the stored
 * references, which are null until set.
 */
package com.dalveren.live.livestreaming.audience.videoquality.entity;

import androidx.annotation.Keep;

import com.dalveren.sdk.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * @class ResponseVideoQualityEntity
 * @desc Video quality list response
 */
@Keep
public class ResponseVideoQualityEntity extends BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Entries shown as unavailable; may be null if the response omits the field.
     */
    private List<LiveStreamingAudienceVideoQualityEntity> disable_quality_list;
    /**
     * Single automatic option kept apart from the two lists.
     */
    private LiveStreamingAudienceVideoQualityEntity auto_quality;
    /**
     * Entries the viewer can pick for playback; null until set.
     */
    private List<LiveStreamingAudienceVideoQualityEntity> play_quality_list;

    public List<LiveStreamingAudienceVideoQualityEntity> getDisable_quality_list() {
        return disable_quality_list;
    }

    public void setDisable_quality_list(List<LiveStreamingAudienceVideoQualityEntity> disable_quality_list) {
        this.disable_quality_list = disable_quality_list;
    }

    public LiveStreamingAudienceVideoQualityEntity getAuto_quality() {
        return auto_quality;
    }

    public void setAuto_quality(LiveStreamingAudienceVideoQualityEntity auto_quality) {
        this.auto_quality = auto_quality;
    }

    public List<LiveStreamingAudienceVideoQualityEntity> getPlay_quality_list() {
        return play_quality_list;
    }

    public void setPlay_quality_list(List<LiveStreamingAudienceVideoQualityEntity> play_quality_list) {
        this.play_quality_list = play_quality_list;
    }

}
