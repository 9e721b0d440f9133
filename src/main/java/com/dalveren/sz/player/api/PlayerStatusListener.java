package com.dalveren.sz.player.api;

/** Hears how a player's playback stands. */
public interface PlayerStatusListener {
}
