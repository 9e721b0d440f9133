package com.dalveren.live.livestreaming.feature.luckydraw.data;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class LuckyPlayInfo implements Serializable {
    public int daily_play_limit;
    public int daily_play_times;
    public int play_times;

    /**
     * Clamps at zero. A limit of 5 with 3 plays gives 2, and with 7 plays gives 0 rather than -2.
     */
    public int leftPlayTimes() {
        return Math.max(daily_play_limit - daily_play_times, 0);
    }

    /**
     * Returns true exactly when leftPlayTimes() returns 0.
     */
    public boolean isLimited() {
        return daily_play_times >= daily_play_limit;
    }
}
