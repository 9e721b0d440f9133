package com.dalveren.live.livestreaming.feature.luckydraw;

/** Where the host's lucky draw stands: none, counting down to its start, being played, all prizes claimed, ended. */
public enum LuckyDrawState {
    UNDEFINED,
    ANCHOR_COUNT_DOWN,
    ANCHOR_PLAYING,
    ANCHOR_FULL_CLAIM,
    ANCHOR_TERMINATED
}
