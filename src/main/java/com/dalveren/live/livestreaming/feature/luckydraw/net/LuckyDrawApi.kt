package com.dalveren.live.livestreaming.feature.luckydraw.net

/** The live server's Retrofit service for lucky draws; its requests are declared as their callers come in. */
interface LuckyDrawApi
