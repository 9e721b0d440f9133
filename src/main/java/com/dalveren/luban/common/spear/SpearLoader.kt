package com.dalveren.luban.common.spear

import java.util.concurrent.ConcurrentHashMap

/** Gives each deployed module's implementation, made once by its registered factory. */
object SpearLoader {
    private val instances = ConcurrentHashMap<Class<*>, Any>()

    /** The module's implementation, or null when the build deploys none for that type. */
    @JvmStatic
    fun <T> load(type: Class<T>): T? {
        val factory = SpearRegistry.providers[type] ?: return null
        val instance = instances[type] ?: synchronized(instances) {
            instances[type] ?: (factory() ?: return null).also { instances[type] = it }
        }
        return type.cast(instance)
    }

    @JvmStatic
    fun <T> get(type: Class<T>): T? = load(type)
}
