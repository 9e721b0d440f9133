package com.dalveren.live.network.flowadapter

import okhttp3.Interceptor

/** A step of a [com.dalveren.live.network.core.NetworkCore]'s requests, on behalf of its owner. */
class FlowAdapter(val interceptor: Interceptor, val owner: Any?)
