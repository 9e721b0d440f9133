package com.dalveren.live.livestreaming.feature.leaderBoard;

/** The host's leaderboard entrance: the board's type and category, the host's rank, and a campaign when one runs. */
public class LeaderBoardInfo {
    public int type;
    public int categoryId;
    public long rank;
    public Campaign campaign;

    /** A leaderboard campaign shown on the entrance. */
    public static class Campaign {
        public String name;
        public String image;
    }
}
