package com.dalveren.core.servicerouter

import android.content.Context
import java.util.concurrent.ConcurrentHashMap

/** The app's services by their API type: registered once, then looked up by any module. */
object ServiceRouter {

    private val services = ConcurrentHashMap<Class<*>, Any>()

    @JvmStatic
    val instance: ServiceRouter
        get() = this

    /** The same router, under the name that the short video pages read it by. */
    @JvmStatic
    val router: ServiceRouter
        get() = this

    @JvmStatic
    fun <T : Any> register(type: Class<T>, service: T) {
        services[type] = service
    }

    @JvmStatic
    fun <T> get(type: Class<T>): T? = type.cast(services[type])

    @JvmStatic
    fun <T> getService(type: Class<T>): T? = get(type)

    /** The same service in any context: one router serves every module. */
    @JvmStatic
    fun <T> getService(context: Context?, type: Class<T>): T = type.cast(services[type])
}
