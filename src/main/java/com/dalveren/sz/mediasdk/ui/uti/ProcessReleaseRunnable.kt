package com.dalveren.sz.mediasdk.ui.uti

/** Releases a media process helper once its result was handed on. */
class ProcessReleaseRunnable(private val helper: MediaProcessHelper) : Runnable {
    override fun run() {
        helper.release()
    }
}
