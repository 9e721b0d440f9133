package com.dalveren.live.livestreaming.feature.product.network

/** The live server's Retrofit service that preloads the product panel; its requests are declared as their callers come in. */
interface PanelPreloadApiService
