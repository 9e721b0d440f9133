package com.dalveren.live.livestreaming.feature.auction.base;

import com.dalveren.live.livestreaming.feature.auction.network.data.AuctionRankingListInfoEntity;
import com.dalveren.live.livestreaming.feature.im.entity.ShowAuctionMsg;

/**
 * Where an auction shown on a card stands: state -1 (cancelled), 0 (about to start), 1 (running),
 * 2 (round ended, waiting for the result), 3 (result), 4 (ended) or 5 (hidden), with the auction,
 * its message and its ranking.
 */
public class AuctionCardState {
    public int state;
    public long auctionId;
    public ShowAuctionMsg auctionMsg;
    public AuctionRankingListInfoEntity rankingInfo;
}
