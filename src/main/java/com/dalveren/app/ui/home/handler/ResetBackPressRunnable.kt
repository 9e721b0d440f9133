package com.dalveren.app.ui.home.handler

/** Re-arms the back press: a press after this one no longer exits. */
class ResetBackPressRunnable(private val handler: BackPressHandler) : Runnable {
    override fun run() {
        handler.pressedOnce = false
    }
}
