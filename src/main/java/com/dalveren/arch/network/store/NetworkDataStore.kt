package com.dalveren.arch.network.store

/**
 * The network layer's switches, kept by the app.
 */
interface NetworkDataStore {
    fun enableShopeeNetworkTcp()
    fun disableShopeeNetworkTcp()
    fun enableShopeeNetworkHttp()
    fun disableShopeeNetworkHttp()
    fun shouldUseShopeeNetworkHttp(): Boolean
    fun enableHttpDnsCoverage()
    fun disableHttpDnsCoverage()
    fun isHttpDnsCoverageEnabled(): Boolean
    fun enableThreadPoolHelper()
    fun disableThreadPoolHelper()
    fun isThreadPoolHelperEnabled(): Boolean
}
