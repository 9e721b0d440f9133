package com.dalveren.live.livestreaming.anchor.auction;

import android.view.View;

import com.dalveren.live.livestreaming.feature.auction.base.AuctionCardState;

/** The auction card's close button (kind 0): the card's listener hears it with the auction shown. */
public final class CloseClickListener implements View.OnClickListener {
    private final AnchorAuctionCardView card;
    private final AuctionCardState state;
    private final int kind;

    public CloseClickListener(AnchorAuctionCardView card, AuctionCardState state, int kind) {
        this.card = card;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            card.listener.onCloseClick(state);
        }
    }
}
