/*
 * The React Native pages' performance settings from the remote config: the prefetch settings are
 * the JSON of "rn_prefetch_config", read on each call; none while it is missing or unreadable.
 */
package com.dalveren.app.container.rn.perf

import com.dalveren.app.container.rn.perf.config.PrefetchConfig
import com.dalveren.app.infra.GsonProvider
import com.dalveren.app.remoteconfig.stability.StabilityConfigHolder

object RnPerfConfigs {
    @JvmStatic
    fun getPrefetchConfig(): PrefetchConfig? = try {
        GsonProvider.get().fromJson(
            StabilityConfigHolder.get().getString("rn_prefetch_config", "shopee_performance-android", null),
            PrefetchConfig::class.java
        )
    } catch (e: RuntimeException) {
        null
    }
}
