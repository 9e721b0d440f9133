package com.dalveren.luban.common.endpoint

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/** Tells the endpoint manager when a request to the app's own collector host fails. */
internal class EndpointHostInterceptor(private val host: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            return chain.proceed(chain.request())
        } catch (e: IOException) {
            EndpointManager.reportRequestFailure(host, e.message)
            throw e
        }
    }
}
