/*
 * Holds the process-wide endpoint host, set once by initialize, and resolves base URLs against it.
 * It also rate-limits upload-failure records. initialize, baseUrl and failure are synchronized on
 * the object. currentHost is volatile, so isOverride reads it without taking the lock.
 */
package com.dalveren.logging

import androidx.annotation.Keep
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * 统一管理 logging SDK 通信端点 URL。
 * 优先级：initialize 传入的 host > 调用方传入的默认 URL。
 */
@Keep
object LoggingEndpoint {
    @Volatile
    private var currentHost: String? = null
    private const val TAG = "LoggingEndpoint"
    private const val FAILURE_LOG_INTERVAL_MS = 60_000L

    private var lastLoggedHost: String? = null
    private var lastSource: String? = null
    private var initialized = false
    private var lastFailureTimeNs: Long = 0

    @Synchronized
    internal fun initialize(appCenterHost: String? = null) {
        // Only the first call has an effect; a later call is ignored even if it passes a different
        // host.
        if (initialized) return
        initialized = true

        // An empty host is treated the same as no host, leaving the fallback URL in use.
        currentHost = if (!appCenterHost.isNullOrEmpty()) {
            appCenterHost
        } else {
            null
        }
    }

    @Synchronized
    internal fun baseUrl(fallbackBaseUrl: String): String {
        val host = currentHost
        val url = if (host != null) "https://$host/" else fallbackBaseUrl
        val source = if (host != null) "app" else "default"

        // Precondition: the resulting URL must parse as an http or https URL, or the !! throws a
        // NullPointerException.
        val newHost = url.toHttpUrlOrNull()!!.host
        // 只在首次或 host、来源变化时更新记录
        if (newHost != lastLoggedHost || source != lastSource) {
            lastLoggedHost = newHost
            lastSource = source
        }

        return url
    }

    internal fun isOverride(url: HttpUrl): Boolean {
        // Before a host is set currentHost is null, and an HttpUrl host is never null, so the
        // result is false.
        return url.host == currentHost
    }

    /**
     * 上传失败节流：距上次记录不足 60s 时直接返回。
     */
    @Synchronized
    internal fun failure(type: String?, error: String) {
        val nowNs = System.nanoTime()
        // The gap is 60,000 ms × 1,000,000 = 6×10^10 ns on the monotonic nanoTime clock; a stored
        // value of 0 means no failure has been recorded yet.
        if (lastFailureTimeNs != 0L && nowNs - lastFailureTimeNs < FAILURE_LOG_INTERVAL_MS * 1_000_000) {
            return
        }
        lastFailureTimeNs = nowNs
    }
}
