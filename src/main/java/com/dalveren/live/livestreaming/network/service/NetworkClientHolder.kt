package com.dalveren.live.livestreaming.network.service

import com.dalveren.live.network.core.NetworkCore
import okhttp3.Interceptor
import okhttp3.Response

/** The one client of the short-video host that the session lists share, made on first use. */
object NetworkClientHolder {
    @JvmField
    var client: NetworkCore? = null
}

/** Passes the session lists' requests on unchanged. */
class NetworkInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
