/*
 * Holds a viewer's view of one draw: every winner, the viewer's own prize and the top winner. The
 * top winner's type, LuckyCrownWinner, adds a pending flag.
 */
package com.dalveren.live.livestreaming.feature.luckydraw.data;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * 观众中奖记录信息
 */
@Keep
public class LuckyAudienceRecordInfoList implements Serializable {

    public List<LuckyCustomWinner> winner_list;
    public int draw_type;
    /**
     * 自己中的奖
     */
    public LuckyCustomWinner my_prize;
    /**
     * 土豪榜信息
     */
    public LuckyCrownWinner biggest_winner;
}
