package com.dalveren.live.livestreaming.audience.coin.network;

/**
 * The live server's Retrofit service for the coins that a viewer claims in a stream; its requests
 * are declared as their callers come in.
 */
public interface CoinsApiService {
}
