package com.dalveren.app.application.lifecycle

/** Whether the app is in front: the screens started and not yet stopped. */
class AppLifecycleManager {
    @JvmField
    var startedScreens = 0

    val isForeground: Boolean
        get() = startedScreens > 0
}
