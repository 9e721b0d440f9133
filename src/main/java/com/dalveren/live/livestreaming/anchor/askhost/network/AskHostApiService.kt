package com.dalveren.live.livestreaming.anchor.askhost.network

/**
 * The live server's ask-host service; its requests are declared as their callers come in (the
 * product card asks the host through [com.dalveren.live.livestreaming.feature.product.network.ProductApiService]).
 */
interface AskHostApiService
