package com.dalveren.sz.player.api;

/**
 * Identifies which player to use: the MMC player, and MMCRTC, the MMC player of a real-time
 * (co-streaming) stream, which the video layout itself draws.
 */
public enum PlayerType {
    TX,
    SHOPEE,
    MMC,
    MMCRTC
}
