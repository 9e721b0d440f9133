package com.dalveren.live.livestreaming.feature.danmaku.data

/**
 * The live server's comment requests (a Retrofit service); declared as their callers come in.
 */
interface ApiService
