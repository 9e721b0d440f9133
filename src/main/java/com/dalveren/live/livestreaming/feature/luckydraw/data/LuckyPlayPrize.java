/*
 * Bundles the prize from one play with a timestamp and the play counters.
 */
package com.dalveren.live.livestreaming.feature.luckydraw.data;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class LuckyPlayPrize implements Serializable {
    public long timestamp;
    public LuckyPlayInfo play_info;
    public LuckyPrize prize;
}
