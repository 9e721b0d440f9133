package com.dalveren.alpha.alphastart.task

/** What the launch has done so far. */
object LaunchTaskState {
    /** Set once the launch's redirect (deeplink or AppRL jump) has run. */
    @JvmField
    var redirectDone = false
}
