package com.dalveren.live.livestreaming.anchor.auction;

import android.view.View;

import com.dalveren.live.livestreaming.feature.auction.base.AuctionCardState;

/** A click on the auction card after its auction was cancelled (kind 0): goes to the card's listener. */
public class IdleActionListener implements View.OnClickListener {
    private final AnchorAuctionCardView card;
    private final AuctionCardState state;
    private final int kind;

    public IdleActionListener(AnchorAuctionCardView card, AuctionCardState state, int kind) {
        this.card = card;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            card.listener.onCardClick(state);
        }
    }
}
