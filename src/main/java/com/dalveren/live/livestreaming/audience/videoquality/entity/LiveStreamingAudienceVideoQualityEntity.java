/*
 * Describes one entry in a player's video quality list. It holds a level id, stream address fields
 * (mpd, play_url, cdn_id), a display title, and UI flags for disabled and selected states. One
 * constructor builds a title-only entry with its selection state. The other builds a level-based
 * entry with an empty url and title. Fields a constructor does not set stay null, false or 0.
 */
package com.dalveren.live.livestreaming.audience.videoquality.entity;

import androidx.annotation.Keep;

import com.dalveren.sdk.bean.BaseBean;

import java.io.Serializable;

/**
 * @class LiveStreamingAudienceVideoQualityEntity
 * @desc A selectable video quality option
 */
@Keep
public class LiveStreamingAudienceVideoQualityEntity extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Label string for the automatic quality option; it is not referenced elsewhere in this class.
     */
    public static final String AUTO_STR = "auto";

    private int quality_level_id;
    private String mpd;
    private String title;
    private String play_url;
    private String cdn_id;
    private boolean isDisable;
    private boolean is_origin_stream;
    private boolean isSelected;

    /**
     * Title-only entry; quality_level_id stays 0 and play_url, mpd and cdn_id stay null.
     */
    public LiveStreamingAudienceVideoQualityEntity(String title, boolean isSelected) {
        this.title = title;
        this.isSelected = isSelected;
    }

    /**
     * Sets play_url and title to "" so their getters do not return null; mpd and cdn_id remain
     * null, and isSelected starts false.
     */
    public LiveStreamingAudienceVideoQualityEntity(int quality_level_id, boolean is_origin_stream) {
        this.quality_level_id = quality_level_id;
        this.is_origin_stream = is_origin_stream;
        this.play_url = "";
        this.title = "";
    }

    public boolean isDisable() {
        return isDisable;
    }

    public void setDisable(boolean disable) {
        isDisable = disable;
    }

    /**
     * cdn_id has no setter in this class, so it is null unless assigned by other means.
     */
    public String getCdn_id() {
        return cdn_id;
    }

    public boolean isIs_origin_stream() {
        return is_origin_stream;
    }

    public void setIs_origin_stream(boolean is_origin_stream) {
        this.is_origin_stream = is_origin_stream;
    }

    public String getMpd() {
        return mpd;
    }

    public void setMpd(String mpd) {
        this.mpd = mpd;
    }

    public int getQuality_level_id() {
        return quality_level_id;
    }

    public void setQuality_level_id(int quality_level_id) {
        this.quality_level_id = quality_level_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPlay_url() {
        return play_url;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
