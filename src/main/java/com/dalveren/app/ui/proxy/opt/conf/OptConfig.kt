package com.dalveren.app.ui.proxy.opt.conf

import com.dalveren.app.stability.StabilityConfig

/** The proxy page optimisations' switches, from the stability config. */
object OptConfig {
    /** Whether deeplinked React pages take their views from the view pool; on by default. */
    @JvmStatic
    fun isViewPoolEnabled(): Boolean =
        StabilityConfig.getBoolean("view_pool_enabled", "app_performance.proxy_opt", null, true)
}
