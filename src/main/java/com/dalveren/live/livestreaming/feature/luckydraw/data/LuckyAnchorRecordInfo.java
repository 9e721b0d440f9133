/*
 * Holds one draw's record as received: ids, counts, budget and payout strings, the top winner and
 * the full winner list. It can turn itself into the smaller header form, LuckyAnchorRecordTitle.
 */
package com.dalveren.live.livestreaming.feature.luckydraw.data;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * 中奖记录信息
 */
@Keep
public class LuckyAnchorRecordInfo implements Serializable {
    /**
     * 抽奖ID
     */
    public long draw_id;
    /**
     * 抽奖序号
     */
    public int draw_index;
    public int draw_type;
    public int state;
    public int participant;
    public int player_count;

    /**
     * 奖金预算
     */
    public String budget;


    /**
     * 土豪榜信息
     */
    public LuckyCrownWinner biggest_winner;

    /**
     * 中奖人列表
     */
    public List<LuckyCustomWinner> winner_list;
    /**
     * 中奖人数
     */
    public int winner_total;
    /**
     * 中现金券总额
     */
    public String give_out_amount;

    /**
     * Passes eight header fields in constructor order. state, biggest_winner and winner_list are
     * dropped, so the title alone cannot show winners.
     */
    public LuckyAnchorRecordTitle toLuckyAnchorRecordTitle() {
        return new LuckyAnchorRecordTitle(draw_id, draw_index, draw_type, participant, winner_total, player_count, budget,give_out_amount);
    }
}
