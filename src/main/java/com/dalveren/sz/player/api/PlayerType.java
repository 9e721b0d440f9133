package com.dalveren.sz.player.api;

/**
 * Identifies which player to use; only these two values exist.
 */
public enum PlayerType {
    TX,
    SHOPEE
}
