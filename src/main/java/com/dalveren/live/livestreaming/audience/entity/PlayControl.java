/*
 * Groups playback retry settings, a custom string parameter and an integer sdk value, each with a
 * getter and setter. PlayUrlListEntity builds a default instance of it when it holds none.
 */
package com.dalveren.live.livestreaming.audience.entity;

import androidx.annotation.Keep;

import com.dalveren.sdk.bean.BaseBean;

import java.io.Serializable;

@Keep
public class PlayControl extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Starts as an empty string, so a fresh instance returns non-null, but the setter can still
     * store null.
     */
    private String custom_param = "";
    /**
     * The retry count and the retry interval start at 0 on a default instance.
     */
    private int play_retry_times;
    private int play_retry_interval;
    private int sdk;

    public String getCustom_param() {
        return custom_param;
    }

    public int getPlay_retry_interval() {
        return play_retry_interval;
    }

    public int getPlay_retry_times() {
        return play_retry_times;
    }

    public int getSdk() {
        return sdk;
    }

    public void setCustom_param(String custom_param) {

        this.custom_param = custom_param;
    }

    public void setPlay_retry_interval(int play_retry_interval) {
        this.play_retry_interval = play_retry_interval;
    }

    public void setPlay_retry_times(int play_retry_times) {
        this.play_retry_times = play_retry_times;
    }

    public void setSdk(int sdk) {
        this.sdk = sdk;
    }

}
