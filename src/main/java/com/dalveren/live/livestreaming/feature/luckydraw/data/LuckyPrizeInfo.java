/*
 * Wraps a prize list that is passed to the constructor and kept by reference.
 * LuckyDrawInfo.prizeInfo holds one of these.
 */
package com.dalveren.live.livestreaming.feature.luckydraw.data;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class LuckyPrizeInfo implements Serializable {
    public List<PrizeItem> prize_list;

    public LuckyPrizeInfo(List<PrizeItem> prize_list) {
        this.prize_list = prize_list;
    }
}
