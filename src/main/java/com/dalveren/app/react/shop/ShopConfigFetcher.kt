package com.dalveren.app.react.shop

import com.dalveren.app.stability.StabilityConfig
import com.dalveren.app.web.WebRegister

/**
 * Reads and parses the config afresh on every call; nothing is cached.
 */
object ShopConfigFetcher : () -> ShopConfig {

    // Falls back to the default config when the value is missing or cannot be parsed
    override fun invoke() = runCatching {
        // Gson returns null for null or empty input.
        WebRegister.gson.fromJson(StabilityConfig.get(API_CONF_KEY), ShopConfig::class.java) ?: ShopConfig()
    }.getOrDefault(ShopConfig())

    private const val API_CONF_KEY = "app_performance.shop_perf_opt_q4"
}
