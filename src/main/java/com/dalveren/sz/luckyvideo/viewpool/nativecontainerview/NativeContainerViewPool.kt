package com.dalveren.sz.luckyvideo.viewpool.nativecontainerview

import android.app.Activity
import android.view.View
import java.util.concurrent.ConcurrentLinkedQueue

/** Native player page layouts made ahead of their page; a page takes one, or makes its own when none is kept. */
class NativeContainerViewPool {

    private val views = ConcurrentLinkedQueue<View>()

    fun obtain(activity: Activity): View? = views.poll()

    companion object {
        @JvmField
        val pool = NativeContainerViewPool()
    }
}
