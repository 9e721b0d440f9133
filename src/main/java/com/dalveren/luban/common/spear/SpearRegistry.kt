package com.dalveren.luban.common.spear

import java.util.concurrent.ConcurrentHashMap

/**
 * The monitoring modules that this build deploys: each module API type with the factory that
 * makes its implementation. A type with no factory is not deployed, and its callers fall back to
 * its no-op.
 */
object SpearRegistry {
    @JvmField
    val providers = ConcurrentHashMap<Class<*>, () -> Any?>()

    /** The same registry, under the name that part of the SDK reads it by. */
    @JvmField
    val factories: MutableMap<Class<*>, () -> Any?> = providers

    @JvmStatic
    fun isDeclared(type: Class<*>): Boolean = providers.containsKey(type)
}
