/*
 * Holds the header fields of one draw record and is filled only through its constructor, which
 * toLuckyAnchorRecordTitle calls. Unlike its source, it is not Serializable.
 */
package com.dalveren.live.livestreaming.feature.luckydraw.data;

import androidx.annotation.Keep;

@Keep
public class LuckyAnchorRecordTitle {

    /**
     * 抽奖ID
     */
    public long draw_id;
    /**
     * 抽奖序号
     */
    public int draw_index;
    public int draw_type;

    public int participant;

    /**
     * 中奖人数
     */
    public int winner_total;


    public int player_count;


    /**
     * 上限金额
     */
    public String budget;

    public String give_out_amount;


    /**
     * Arguments are assigned by position. participant, winner_total and player_count are adjacent
     * ints, so swapping them still compiles but mislabels the counts.
     */
    public LuckyAnchorRecordTitle(long draw_id, int draw_index, int draw_type, int participant, int winner_total, int player_count, String budget,String give_out_amount) {
        this.draw_id = draw_id;
        this.draw_index = draw_index;
        this.draw_type = draw_type;
        this.participant = participant;
        this.winner_total = winner_total;
        this.player_count = player_count;
        this.budget = budget;
        this.give_out_amount = give_out_amount;
    }
}
