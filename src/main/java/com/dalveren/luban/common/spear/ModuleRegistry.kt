package com.dalveren.luban.common.spear

/** The monitoring modules that are switched on: [SpearRegistry] under the start-up code's name. */
object ModuleRegistry {
    @JvmField
    val providers = SpearRegistry.providers
}
