package com.dalveren.sz.drc.utils

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.sz.sztrackingkit.util.NetworkUtil

/** The drc module's view of the device's connection, as its tracking reports it, from the tracking kit's NetworkUtil. */
object NetworkUtils {
    enum class NetworkType { NETWORK_WIFI, NETWORK_2G, NETWORK_3G, NETWORK_4G, NETWORK_UNKNOWN }

    /** The current connection's type; null with no connection, or before the app has started. */
    fun getNetworkType(): NetworkType? {
        val context = ShopeeApplication.get()?.context ?: return null
        return when (NetworkUtil.getNetworkType(context)) {
            NetworkUtil.NETWORK_NONE -> null
            NetworkUtil.NETWORK_WIFI -> NetworkType.NETWORK_WIFI
            NetworkUtil.NETWORK_2G -> NetworkType.NETWORK_2G
            NetworkUtil.NETWORK_3G -> NetworkType.NETWORK_3G
            NetworkUtil.NETWORK_4G -> NetworkType.NETWORK_4G
            else -> NetworkType.NETWORK_UNKNOWN
        }
    }
}
