/*
 * Holds the APM collector host override and rewrites outgoing OkHttp requests to use it.
 * setEndpointHost records the host and adds it to knownHosts, and redirectCall rewrites any
 * request whose host is known. reportRequestFailure throttles error logs, and every host change
 * resets that throttle. The mutating methods and the snapshot in redirectCall share the object's
 * lock.
 */
package com.dalveren.luban.common.endpoint

import com.dalveren.luban.EndpointRole
import com.dalveren.luban.base.logger.LLog
import okhttp3.Call
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

internal object EndpointManager {
    private const val DEFAULT_PATRONUS_HOST = "apm-collector.example"
    private const val SOURCE_DEFAULT = "default"
    private const val SOURCE_APP = "app"
    private const val ACTION_INIT = "init"
    private const val ACTION_SWITCH = "switch"
    private const val ACTION_REFRESH = "refresh"
    private const val ACTION_CLEAR = "clear"
    private const val ACTION_REQUEST_FAILED = "request_failed"

    /**
     * Null means the default host; it is volatile because PatronusUrls reads it without the lock.
     */
    @Volatile
    @JvmField
    var customHost: String? = null

    /**
     * Hosts whose requests redirectCall rewrites; the shown code only adds to this set.
     */
    @JvmField
    val knownHosts: MutableSet<String> = mutableSetOf(DEFAULT_PATRONUS_HOST)

    @JvmField
    var lastFailureReportNanos: Long? = null

    @JvmField
    val failureReportIntervalNanos: Long = TimeUnit.MINUTES.toNanos(1)

    init {
        LLog.info(
            "LubanEndpoint",
            "role=APM host=$DEFAULT_PATRONUS_HOST source=$SOURCE_DEFAULT action=$ACTION_INIT"
        )
    }

    @Synchronized
    fun setEndpointHost(role: EndpointRole, host: String?): Boolean {
        return when (role) {
            EndpointRole.APM -> {
                // A null host changes nothing and still reports success; an empty string instead
                // clears the override.
                if (host == null) return true
                val sanitizedHost = host.takeIf { it.isNotEmpty() }
                val previousHost = customHost
                if (sanitizedHost != null) {
                    knownHosts.add(sanitizedHost)
                }
                customHost = sanitizedHost
                // Resetting the throttle lets the first failure against a new host be logged at
                // once.
                if (previousHost != sanitizedHost) {
                    lastFailureReportNanos = null
                }
                // Example: setting the same host twice logs switch and then refresh; setting an
                // empty host afterwards logs clear with the default host.
                LLog.info(
                    "LubanEndpoint",
                    "role=APM host=${sanitizedHost ?: DEFAULT_PATRONUS_HOST}" +
                        " source=${if (sanitizedHost == null) SOURCE_DEFAULT else SOURCE_APP}" +
                        " action=${
                            when {
                                sanitizedHost == null -> ACTION_CLEAR
                                previousHost != sanitizedHost -> ACTION_SWITCH
                                else -> ACTION_REFRESH
                            }
                        }"
                )
                true
            }
        }
    }

    // Failures are logged at most once per interval
    @Synchronized
    fun reportRequestFailure(host: String?, reason: String?) {
        val now = System.nanoTime()
        val previous = lastFailureReportNanos
        // With the one-minute interval, a failure 30 seconds after the last logged one is dropped
        // and does not move the timestamp.
        if (previous != null && now - previous < failureReportIntervalNanos) {
            return
        }
        lastFailureReportNanos = now
        LLog.error(
            "LubanEndpoint",
            "role=APM host=$host source=$SOURCE_APP action=$ACTION_REQUEST_FAILED reason=$reason"
        )
    }

    fun redirectCall(client: OkHttpClient, request: Request): Call {
        val originalUrl = request.url
        val snapshotHost: String?
        val shouldRewrite: Boolean
        // Reads the host and the set membership under one lock so both come from the same state;
        // the request itself is built outside the lock.
        synchronized(this) {
            snapshotHost = customHost
            shouldRewrite = knownHosts.contains(originalUrl.host)
        }
        val redirectedRequest = if (shouldRewrite) {
            val targetHost = snapshotHost ?: DEFAULT_PATRONUS_HOST
            // Rewritten requests always go to https on port 443, while the path and query are
            // kept.
            val newUrl = originalUrl.newBuilder()
                .scheme("https")
                .host(targetHost)
                .port(443)
                .build()
            request.newBuilder().url(newUrl).build()
        } else {
            request
        }
        val finalUrl = redirectedRequest.url.toString()
        // A per-call client is built only when a custom host is set, with the interceptor at index
        // 0 so it runs first; the default host uses the caller's client unchanged.
        val resolvedClient = if (!shouldRewrite || snapshotHost == null) {
            client
        } else {
            val host = finalUrl.toHttpUrlOrNull()?.host
            if (host != null) {
                client.newBuilder()
                    .apply { interceptors().add(0, EndpointHostInterceptor(host)) }
                    .build()
            } else {
                client
            }
        }
        return resolvedClient.newCall(redirectedRequest)
    }

}
