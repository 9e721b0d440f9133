package com.dalveren.live.livestreaming.feature.moderator.coins;

/** The screen a moderator's coin tools run in: whether coins are on for it. */
public interface ModeratorCoinsHost {
    boolean isCoinEnabled();
}
