package com.dalveren.shopeetracker.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.dalveren.shopeetracker.ShopeeTracker

/**
 * The device's connection as the events report it: 0 none, 1 Wi-Fi, 2 cellular, 3 other.
 */
object NetworkUtils {
    fun getNetWorkStatus(context: Context): Int {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return 0
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return 0
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 1
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 2
            else -> 3
        }
    }

    fun isNetworkAvailable(): Boolean = getNetWorkStatus(ShopeeTracker.getInstance().context) != 0

    fun isWiFiNetwork(): Boolean = getNetWorkStatus(ShopeeTracker.getInstance().context) == 1
}
