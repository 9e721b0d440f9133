package com.dalveren.app.util.firebase

import java.util.concurrent.ConcurrentHashMap

/**
 * The custom keys that crash reports carry.
 */
class CrashlyticsReporter {

    val customKeys = ConcurrentHashMap<String, String>()

    fun setCustomKey(key: String, value: String) {
        customKeys[key] = value
    }

    object Holder {
        @JvmField
        val INSTANCE = CrashlyticsReporter()
    }
}
