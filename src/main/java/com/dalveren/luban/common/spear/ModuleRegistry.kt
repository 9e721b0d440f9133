package com.dalveren.luban.common.spear

import java.util.concurrent.ConcurrentHashMap

/** The monitoring modules that are switched on, each by its API type and a factory of it. */
object ModuleRegistry {
    @JvmField
    val providers = ConcurrentHashMap<Class<*>, () -> Any?>()
}
