/*
 * Hands out one shared OkHttpClient. A client passed to setCustomClient always wins. Otherwise a
 * default client with 10-second connect, read and write timeouts is created on first use and then
 * reused.
 */
package com.dalveren.mpidspeechtotext.network

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * Okhttp客户端配置类，集中管理客户端配置，以保证统一性
 */
object OkhttpClientHelper {
    private const val TIMEOUT_SECONDS = 10L

    /**
     * 内置客户端
     */
    @Volatile
    private var _defaultClient: OkHttpClient? = null

    val defaultClient: OkHttpClient
        get() {
            // The custom client is checked without a lock. The volatile fields and the second
            // check inside synchronized make sure only one default client is built when threads
            // race.
            return _customClient ?: _defaultClient ?: synchronized(this) {
                _defaultClient ?: generateClient().also { _defaultClient = it }
            }
        }

    /**
     * 外部设置的客户端，设置后优先于内置客户端使用
     */
    @Volatile
    private var _customClient: OkHttpClient? = null

    /**
     * Only later reads of defaultClient see the new client, and callers already holding the old
     * one keep it.
     */
    fun setCustomClient(client: OkHttpClient) {
        synchronized(this) {
            _customClient = client
        }
    }

    private fun generateClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build()

    }
}
