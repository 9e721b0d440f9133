package com.dalveren.live.livestreaming.feature.moderator.auction;

import com.dalveren.live.livestreaming.feature.moderator.ModeratorPermission;

/** The screen a moderator's auction tools run in: which moderator permissions it handles. */
public interface ModeratorAuctionHost {
    boolean canHandleModerator(ModeratorPermission permission);
}
