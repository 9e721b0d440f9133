package com.dalveren.app.ui.home.native_home

/** Tells its listeners when the native home scrolls. */
object NativeHomeScrollDispatcher {
    /** Told the native home's scroll offset. */
    fun interface Listener {
        fun onScrolled(scrollY: Int)
    }

    @JvmField
    val listeners = java.util.concurrent.CopyOnWriteArrayList<Listener>()
}
