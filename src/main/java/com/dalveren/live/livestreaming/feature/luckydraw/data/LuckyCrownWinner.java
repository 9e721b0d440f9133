package com.dalveren.live.livestreaming.feature.luckydraw.data;

import androidx.annotation.Keep;

/**
 *  土豪榜
 */
@Keep
public class LuckyCrownWinner extends LuckyCustomWinner {
    /**
     * 是否待结算
     */
    public boolean pending;
}
