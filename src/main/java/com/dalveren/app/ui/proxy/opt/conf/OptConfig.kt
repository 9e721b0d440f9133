package com.dalveren.app.ui.proxy.opt.conf

import com.dalveren.app.stability.StabilityConfig

/** The proxy page optimisations' switches, from the stability config. */
object OptConfig {
    /** The switch of the React pages' deeplink hook. */
    fun getDeeplinkHookKey(): String = "rn_deeplink_hook"

    /** The switch that lets React pages start without waiting for their plugins to install. */
    fun getPluginInstallKey(): String = "rn_skip_plugin_install"

    /** Whether the app's performance switch of that key is on; off unless the stability config sets it. */
    fun isOn(context: android.content.Context, key: String): Boolean =
        StabilityConfig.getBoolean(key, "app_performance.proxy_opt", null, false)

    /** Whether deeplinked React pages take their views from the view pool; on by default. */
    @JvmStatic
    fun isViewPoolEnabled(): Boolean =
        StabilityConfig.getBoolean("view_pool_enabled", "app_performance.proxy_opt", null, true)
}
