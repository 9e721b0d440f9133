/*
 * Times each request through the OkHttp chain and logs one RequestLogger line per call, filled
 * from format with the source title, URL, start timestamp, elapsed milliseconds and error message;
 * a failed call is logged, then rethrown.
 */
package com.dalveren.app.application

import java.util.Date
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response

class ShopeeInterceptorImpl : Interceptor {

    /**
     * Must be set, like format, before intercept runs, since reading an unset lateinit property
     * throws.
     */
    private lateinit var source: Source

    enum class Source(val title: String) {
        NATIVE("native"), REACT("react");
    }

    /** format takes source.title, url, timestamp, time and exception message */
    private lateinit var format: String

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val timestamp = Date().time
        // nanoTime gives the elapsed duration and is unaffected by wall-clock changes, while the
        // Date value is only the logged timestamp.
        val startTime = System.nanoTime()

        val response: Response
        try {
            response = chain.proceed(request)
        } catch (e: Throwable) {
            val time = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime)
            // Only an Exception's non-null message is logged; an Error logs an empty string.
            val exception = if (e is Exception) e.message ?: "" else ""
            RequestLogger.log(String.format(format, source.title, request.url.toString(), timestamp, time, exception))
            throw e
        }
        val time = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime)
        RequestLogger.log(String.format(format, source.title, request.url.toString(), timestamp, time, ""))
        return response
    }
}
