package com.dalveren.glide.monitor

import java.util.concurrent.ConcurrentHashMap

/**
 * The Glide monitor: its hook, which the start installs in Glide's monitor slot, hands each event
 * to every listener registered in listenerMap.
 */
object GlideMonitor {
    @JvmField
    val listenerMap: MutableMap<Class<*>, com.dalveren.core.imageloader.glide.GlideMonitorHooks.Hook> = ConcurrentHashMap()

    @JvmField
    val hook: com.dalveren.core.imageloader.glide.GlideMonitorHooks.Hook = object : com.dalveren.core.imageloader.glide.GlideMonitorHooks.Hook {
        override fun trackPageName(url: String, pageName: String) {
            listenerMap.values.forEach { it.trackPageName(url, pageName) }
        }

        override fun trackPreload(url: String, extra: Any?) {
            listenerMap.values.forEach { it.trackPreload(url, extra) }
        }

        override fun reportLoadFailed(url: String, remote: Boolean, errorDesc: String, extra: Any?, error: Throwable) {
            listenerMap.values.forEach { it.reportLoadFailed(url, remote, errorDesc, extra, error) }
        }
    }
}
