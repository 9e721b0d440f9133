package com.dalveren.live.livestreaming.anchor.auction;

import android.view.View;

/** The result's top-ten entry (kind 0): the card's listener hears the auction's ranking. */
public final class RankingEntryClickListener implements View.OnClickListener {
    private final AnchorAuctionCardView card;
    private final long auctionId;
    private final int kind;

    public RankingEntryClickListener(AnchorAuctionCardView card, long auctionId, int kind) {
        this.card = card;
        this.auctionId = auctionId;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            card.listener.onRankingClick(auctionId);
        }
    }
}
