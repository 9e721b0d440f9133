package com.dalveren.live.livestreaming.feature.moderator.auction;

/** The host's side of the live's auctions, as the host's page hands it to the auction panels. */
public interface AnchorAuction {
}
