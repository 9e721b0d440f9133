package com.dalveren.live.livestreaming.anchor.auction;

import android.view.View;

/** A click on the auction card while it shows a result: the card's listener hears the auction's ranking. */
public final class ResultActionListener implements View.OnClickListener {
    private final AnchorAuctionCardView card;
    private final long auctionId;

    public ResultActionListener(AnchorAuctionCardView card, long auctionId) {
        this.card = card;
        this.auctionId = auctionId;
    }

    @Override
    public void onClick(View v) {
        card.listener.onRankingClick(auctionId);
    }
}
