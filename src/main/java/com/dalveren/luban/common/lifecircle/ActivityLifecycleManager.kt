package com.dalveren.luban.common.lifecircle

import android.app.Application
import java.util.concurrent.CopyOnWriteArrayList

/** Registers the monitoring SDK's activity listeners on the application, each once. */
class ActivityLifecycleManager private constructor() {

    private val listeners = CopyOnWriteArrayList<ActivityLifecycleListener>()

    fun register(listener: ActivityLifecycleListener, application: Application) {
        if (listeners.addIfAbsent(listener)) {
            application.registerActivityLifecycleCallbacks(listener)
        }
    }

    companion object {
        @JvmField
        val instance = ActivityLifecycleManager()
    }
}
