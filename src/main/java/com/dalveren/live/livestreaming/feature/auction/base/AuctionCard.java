package com.dalveren.live.livestreaming.feature.auction.base;

/** A card that shows an auction's state and its countdowns. */
public interface AuctionCard {

    void setListener(Listener listener);

    void updateState(AuctionCardState state);

    /** A countdown tick: type 0 before the auction starts, 1 while it runs; time in milliseconds. */
    void onTick(int type, long time);

    void refreshState(AuctionCardState state);

    /** Hears the card's clicks. */
    interface Listener {
        /** The card of an auction that ended or was cancelled is clicked. */
        void onCardClick(AuctionCardState state);

        /** The close button of an auction about to start or running is clicked. */
        void onCloseClick(AuctionCardState state);

        /** The result of the auction is clicked: its ranking. */
        void onRankingClick(long auctionId);
    }
}
