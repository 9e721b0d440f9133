package com.dalveren.live.livestreaming.anchor.auction;

import com.dalveren.live.livestreaming.feature.auction.base.AuctionCardState;

/** A click on the auction card once its auction ended: the card's listener hears it as after a cancel. */
public final class StateActionListener extends IdleActionListener {

    public StateActionListener(AnchorAuctionCardView card, AuctionCardState state, int kind) {
        super(card, state, kind);
    }
}
