/*
 * Data bean for a poll choice option, holding an option id and a first-time flag, with plain
 * getters and setters. @Keep stops code shrinking from removing it.
 */
package com.dalveren.live.livestreaming.audience.polling.network.entity;

import androidx.annotation.Keep;

import com.dalveren.sdk.bean.BaseBean;

@Keep
public class AudiencePollChoiceOptionEntity extends BaseBean {

    private int option_id;
    /**
     * Defaults to false and option_id to 0 until the setters are called.
     */
    private boolean is_first_time;

    public int getOption_id() {
        return option_id;
    }

    public boolean isIs_first_time() {
        return is_first_time;
    }

    public void setIs_first_time(boolean is_first_time) {
        this.is_first_time = is_first_time;
    }

    public void setOption_id(int option_id) {
        this.option_id = option_id;
    }
}
