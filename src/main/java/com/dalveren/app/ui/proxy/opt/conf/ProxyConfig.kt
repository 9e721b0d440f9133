package com.dalveren.app.ui.proxy.opt.conf

/** The proxy page optimisation's settings as screens read them. */
object ProxyConfig {
    @JvmStatic
    fun getConfig(): ProxyOptConfig = ProxyOptConfig.instance
}
