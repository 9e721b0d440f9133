package com.dalveren.app.facebook.textviewReused

import com.dalveren.app.stability.RemoteConfigManager
import com.dalveren.app.stability.StabilityConfig

/**
 * The remote settings of React Native's text view reuse: whether it is on, whether its manager
 * is on and on which pages, the reuse priority (1 low, 2 medium, 3 high) and the pool's size.
 * Each is read from the remote config as it is asked for, so a config update applies to the next
 * React page.
 */
object RnTvReusedConfig {
    private const val NAMESPACE = "shopee_rn-native-android"

    private fun <T> remote(read: () -> T): Lazy<T> = object : Lazy<T> {
        override val value: T
            get() = read()

        override fun isInitialized(): Boolean = true
    }

    @JvmField
    val enabled: Lazy<Boolean> = remote { RemoteConfigManager.instance.getBoolean("rn_tv_reused_enabled", NAMESPACE, null, false) }

    @JvmField
    val reusedManagerEnabled: Lazy<Boolean> = remote { RemoteConfigManager.instance.getBoolean("rn_tv_reused_manager_enabled", NAMESPACE, null, false) }

    @JvmField
    val allowedPageIds: Lazy<Set<String>> = remote {
        RemoteConfigManager.instance.getString("rn_tv_reused_page_ids", NAMESPACE, "")
            .split(',').map { it.trim() }.filter { it.isNotEmpty() }.toSet()
    }

    @JvmField
    val priority: Lazy<Int> = remote { StabilityConfig.getInt(1, "rn_tv_reused_priority", NAMESPACE) }

    @JvmField
    val totalSize: Lazy<Int> = remote { StabilityConfig.getInt(0, "rn_tv_reused_total_size", NAMESPACE) }
}
