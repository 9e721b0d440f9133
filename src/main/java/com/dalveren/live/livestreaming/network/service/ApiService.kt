package com.dalveren.live.livestreaming.network.service

/**
 * The live server's shared Retrofit service; its requests are declared as their callers come in.
 */
interface ApiService
