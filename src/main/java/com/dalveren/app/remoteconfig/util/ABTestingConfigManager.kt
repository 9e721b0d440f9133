package com.dalveren.app.remoteconfig.util

/** The A/B test configs of the user, by key; made once by the factory that the app sets. */
class ABTestingConfigManager(private val configs: Map<String, String>) {

    fun getConfig(key: String): String? = configs[key]

    fun interface Factory {
        fun create(): ABTestingConfigManager
    }

    companion object {
        @JvmStatic
        @Volatile
        var instance: ABTestingConfigManager? = null

        @JvmStatic
        @Volatile
        var factory: Factory? = null
    }
}
