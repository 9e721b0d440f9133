package com.dalveren.app.ui.home.bottom

/** Told when a bar animation is done. */
fun interface AnimationCallback {
    fun onDone()
}
