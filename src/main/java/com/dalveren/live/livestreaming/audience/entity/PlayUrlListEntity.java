/*
 * Describes a stream source made of a cdn id, a list of play URLs, an mpd string and a
 * PlayControl, with accessors for each.
 */
package com.dalveren.live.livestreaming.audience.entity;

import androidx.annotation.Keep;

import com.dalveren.sdk.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

@Keep
public class PlayUrlListEntity extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * This class has a getter for it but no setter.
     */
    private String cdn_id;
    private List<String> play_url_list;
    private PlayControl play_control;
    private String mpd;

    public PlayControl getPlay_control() {
        // Never returns null. When no control is stored, each call builds a new default
        // PlayControl, so changes to that object are lost unless it is passed to setPlay_control.
        return play_control == null ? new PlayControl() : play_control;
    }

    public String getCdn_id() {
        return cdn_id;
    }

    public String getMpd() {
        return mpd;
    }

    public List<String> getPlay_url_list() {
        return play_url_list;
    }

    public void setMpd(String mpd) {
        this.mpd = mpd;
    }

    public void setPlay_control(PlayControl play_control) {
        this.play_control = play_control;
    }

    public void setPlay_url_list(List<String> play_url_list) {
        this.play_url_list = play_url_list;
    }

}
