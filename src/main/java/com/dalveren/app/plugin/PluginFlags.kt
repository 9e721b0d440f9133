package com.dalveren.app.plugin

/** Whether the web pages start through the plugin host; they are built into this app, so not. */
object PluginFlags {
    @JvmStatic
    fun isEnabled(): Boolean = false
}
