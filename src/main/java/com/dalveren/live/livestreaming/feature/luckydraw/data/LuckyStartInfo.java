/*
 * Holds the start time, countdown, draw id, pool size and type for a draw's start. Every field is
 * a public value with no derived logic.
 */
package com.dalveren.live.livestreaming.feature.luckydraw.data;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class LuckyStartInfo implements Serializable {
    public long start_time;

    public long count_down;

    /**
     * 抽奖ID
     */
    public long draw_id;

    public long pool_size;


    public int draw_type;
}
