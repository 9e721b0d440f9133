/*
 * Wraps a single LuckyDraw as a response body. draw stays null until set.
 */
package com.dalveren.live.livestreaming.feature.luckydraw.data;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class LuckyDrawResponse implements Serializable {
    public LuckyDraw draw;
}
