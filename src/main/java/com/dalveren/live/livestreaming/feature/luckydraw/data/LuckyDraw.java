/*
 * Pairs a draw's settings with the viewer's play counters. Either part stays null until assigned.
 */
package com.dalveren.live.livestreaming.feature.luckydraw.data;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class LuckyDraw implements Serializable {
    public LuckyDrawInfo draw_info;
    public LuckyPlayInfo play_info;
}
