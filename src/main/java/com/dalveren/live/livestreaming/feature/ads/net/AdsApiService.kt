package com.dalveren.live.livestreaming.feature.ads.net

/**
 * The live server's ads requests (a Retrofit service); declared as their callers come in.
 */
interface AdsApiService
