package com.dalveren.core.imageloader.glide

/**
 * Own code of the app that the build outlined into com.bumptech.glide.q.a (the library holds no
 * such class): the hooks of the Glide monitor that the app's start installs: its tracker and the
 * rescale tracker.
 */
object GlideMonitorHooks {
    @JvmField
    var tracker: Hook? = null

    @JvmField
    var rescaleTracker: Any? = null

    interface Hook {
        fun trackPageName(url: String, pageName: String)

        fun trackPreload(url: String, extra: Any?)

        fun reportLoadFailed(url: String, remote: Boolean, errorDesc: String, extra: Any?, error: Throwable)
    }
}
