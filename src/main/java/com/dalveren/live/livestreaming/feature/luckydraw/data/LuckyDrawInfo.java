/*
 * Holds one draw's settings as received: timing, type, title, winner count, budget, delay bounds,
 * counts, state and prizes. It also holds two local fields, prizeInfo and play_times, that the
 * constructor never sets. isPlayed compares play_times with play_limit to tell whether the viewer
 * has used up this draw.
 */
package com.dalveren.live.livestreaming.feature.luckydraw.data;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class LuckyDrawInfo implements Serializable {
    public long draw_id;
    public int play_limit;
    public long start_time;
    public long count_down;
    public int draw_type;
    public String title;
    public int num_of_winner;
    public String budget;
    public long min_delay_time;
    public long max_delay_time;
    public int participant;
    public int player_cnt;
    public int state;
    /**
     * The JSON key is prize_info, not prize_list, so this list is filled from that key. Renaming
     * the Java field keeps the mapping.
     */
    @SerializedName("prize_info")
    public List<PrizeItem> prize_list;
    /**
     * The constructor leaves prizeInfo null and play_times 0. Both change only through direct
     * writes to these public fields.
     */
    public LuckyPrizeInfo prizeInfo = null;
    public int play_times = 0;

    public LuckyDrawInfo(
        long draw_id,
        int play_limit,
        long start_time,
        long count_down,
        int draw_type,
        String title,
        int num_of_winner,
        String budget,
        long min_delay_time,
        long max_delay_time,
        int participant,
        int player_cnt,
        int state,
        List<PrizeItem> prize_list) {
        this.draw_id = draw_id;
        this.play_limit = play_limit;
        this.start_time = start_time;
        this.count_down = count_down;
        this.draw_type = draw_type;
        this.title = title;
        this.num_of_winner = num_of_winner;
        this.budget = budget;
        this.min_delay_time = min_delay_time;
        this.max_delay_time = max_delay_time;
        this.participant = participant;
        this.player_cnt = player_cnt;
        this.state = state;
        this.prize_list = prize_list;
    }

    /**
     * Returns true once play_times reaches play_limit. With play_limit 3, play_times 2 gives false
     * and 3 gives true. With play_limit 0 it is true before any play at all.
     */
    public boolean isPlayed() {
        return play_times >= play_limit;
    }
}
