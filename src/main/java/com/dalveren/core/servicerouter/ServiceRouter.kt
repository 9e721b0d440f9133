package com.dalveren.core.servicerouter

import java.util.concurrent.ConcurrentHashMap

/** Finds the implementation that a feature registered for a service interface. */
object ServiceRouter {
    private val services = ConcurrentHashMap<Class<*>, Any>()

    @JvmStatic
    fun <T : Any> register(type: Class<T>, service: T) {
        services[type] = service
    }

    @JvmStatic
    fun <T> get(type: Class<T>): T? = type.cast(services[type])
}
