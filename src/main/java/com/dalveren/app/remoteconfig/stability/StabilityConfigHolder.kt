package com.dalveren.app.remoteconfig.stability

import com.dalveren.app.stability.StabilityConfig

/**
 * The stability switches of the remote config, as the network code reads them: those that
 * com.dalveren.app.stability.StabilityConfig keeps.
 */
class StabilityConfigHolder private constructor() {

    @JvmOverloads
    fun getString(key: String, namespace: String? = null, defaultValue: String? = null): String? =
        StabilityConfig.getString(if (namespace == null) key else "$namespace.$key", defaultValue)

    fun getInt(defaultValue: Int, key: String, namespace: String?): Int =
        StabilityConfig.getInt(defaultValue, key, namespace)

    fun getBoolean(key: String, namespace: String?, toggleKey: String?, defaultValue: Boolean): Boolean? =
        StabilityConfig.getBoolean(key, namespace, toggleKey, defaultValue)

    companion object {
        private val INSTANCE = StabilityConfigHolder()

        @JvmStatic
        fun getInstance(): StabilityConfigHolder = INSTANCE

        @JvmStatic
        fun get(): StabilityConfigHolder = INSTANCE
    }
}
