package com.dalveren.sz.mediasdk.kv.internal

import com.dalveren.live.livestreaming.network.service.ApiServiceGenerator

/** The media SDK's settings: a host's address is the setting "live.host.<name>", else the live server's. */
object KvStore {
    @JvmStatic
    fun getHost(name: String): String =
        System.getProperty("live.host.$name", System.getProperty(ApiServiceGenerator.SERVER_SETTING, "http://localhost/"))
}
