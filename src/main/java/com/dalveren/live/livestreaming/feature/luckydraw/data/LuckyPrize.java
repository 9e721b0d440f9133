/*
 * Describes one prize by index, a display amount string and whether it is the largest.
 */
package com.dalveren.live.livestreaming.feature.luckydraw.data;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class LuckyPrize implements Serializable {
    public int index;
    public String amount;
    public boolean is_max;
}
