package com.bumptech.glide.q.a

/** The hooks of the Glide monitor that the app's start installs: its tracker and the rescale tracker. */
object a {
    @JvmField
    var a: Hook? = null

    @JvmField
    var b: Any? = null

    interface Hook {
        fun trackPageName(url: String, pageName: String)

        fun trackPreload(url: String, extra: Any?)

        fun reportLoadFailed(url: String, remote: Boolean, errorDesc: String, extra: Any?, error: Throwable)
    }
}
