/*
 * Holds push settings: an sdk selector, a retry count and a retry interval, all ints that start at
 * 0.
 */
package com.dalveren.live.livestreaming.anchor.entity;

import androidx.annotation.Keep;

import com.dalveren.sdk.bean.BaseBean;

import java.io.Serializable;

@Keep
public class PushControl extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int sdk;

    /**
     * When the anchor config has no push control, its getter hands back a fresh instance of this
     * class, so callers read a count of 0 and an interval of 0.
     */
    private int push_retry_times;

    private int push_retry_interval;

    public int getPush_retry_interval() {
        return push_retry_interval;
    }

    public int getPush_retry_times() {
        return push_retry_times;
    }

    public int getSdk() {
        return sdk;
    }

    public void setPush_retry_interval(int push_retry_interval) {
        this.push_retry_interval = push_retry_interval;
    }

    public void setPush_retry_times(int push_retry_times) {
        this.push_retry_times = push_retry_times;
    }

    public void setSdk(int sdk) {
        this.sdk = sdk;
    }
}
