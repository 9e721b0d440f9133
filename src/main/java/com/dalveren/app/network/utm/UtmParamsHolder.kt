package com.dalveren.app.network.utm

/** The UTM parameters of the deeplink that launched the app, sent along with API requests. */
object UtmParamsHolder {
    @JvmField
    val params = java.util.concurrent.ConcurrentHashMap<String, String>()

    @JvmStatic
    fun clear() {
        params.clear()
    }
}
