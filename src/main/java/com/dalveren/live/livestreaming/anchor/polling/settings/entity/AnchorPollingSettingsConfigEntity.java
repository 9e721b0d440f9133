/*
 * Holds the list of timer values offered for poll settings; its getter never returns null.
 */
package com.dalveren.live.livestreaming.anchor.polling.settings.entity;

import androidx.annotation.Keep;

import com.dalveren.sdk.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

@Keep
public class AnchorPollingSettingsConfigEntity extends BaseBean {

    private List<Integer> timers;

    /**
     * When nothing is set, each call returns a fresh empty list. Anything added to that list is
     * not stored here.
     */
    public List<Integer> getTimers() {
        return timers == null ? new ArrayList<>() : timers;
    }

    public void setTimers(List<Integer> timers) {
        this.timers = timers;
    }
}
