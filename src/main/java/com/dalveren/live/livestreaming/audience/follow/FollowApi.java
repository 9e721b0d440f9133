package com.dalveren.live.livestreaming.audience.follow;

/**
 * The live server's Retrofit service for following a streamer's shop and its follow vouchers; its
 * requests are declared as their callers come in.
 */
public interface FollowApi {
}
