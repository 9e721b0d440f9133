package com.dalveren.live.livestreaming.network.service

/** The name some live features give the live server's Retrofit service maker, ApiServiceGenerator. */
typealias ServiceFactory = ApiServiceGenerator
