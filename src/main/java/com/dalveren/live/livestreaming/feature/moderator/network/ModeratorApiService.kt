package com.dalveren.live.livestreaming.feature.moderator.network

/**
 * The live server's moderator requests (a Retrofit service); declared as their callers come in.
 */
interface ModeratorApiService
