package com.dalveren.shook

/** The app's runtime hooks: each one installed once, by name. */
object ShookHooks {
    @JvmField
    val installed = mutableSetOf<String>()

    fun install(name: String) {
        installed.add(name)
    }
}
