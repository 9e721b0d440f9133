package com.dalveren.live.livestreaming.anchor.coin.network;

/**
 * The live server's Retrofit service for the coins that a streamer sets up and hands out; its
 * requests are declared as their callers come in.
 */
public interface CoinsApi {
}
