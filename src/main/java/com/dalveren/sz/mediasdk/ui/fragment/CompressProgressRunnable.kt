package com.dalveren.sz.mediasdk.ui.fragment

import com.dalveren.sz.mediasdk.editpage.compress.CompressListener

/** Hands a compression's progress to its listener on the main thread. */
class CompressProgressRunnable(private val listener: CompressListener, private val progress: Float) : Runnable {
    override fun run() {
        listener.onProgress(progress)
    }
}
