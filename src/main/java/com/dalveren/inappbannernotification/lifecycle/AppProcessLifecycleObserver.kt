/*
 * A process-wide observer that mirrors start and stop into a StateFlow. The value is true after
 * onStart, false after onStop, and false at first. All other callbacks do nothing.
 */
package com.dalveren.inappbannernotification.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal object AppProcessLifecycleObserver : DefaultLifecycleObserver {
    private val foregroundState : MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Read-only view of the same flow.
     */
    val foreground: StateFlow<Boolean>
        get() = foregroundState

    /**
     * Not changed by any of these callbacks.
     */
    var isForegroundFlag: Boolean = false

    override fun onCreate(owner: LifecycleOwner) {}
    override fun onDestroy(owner: LifecycleOwner) {}
    override fun onPause(owner: LifecycleOwner) {}
    override fun onResume(owner: LifecycleOwner) {}
    override fun onStart(owner: LifecycleOwner) {
        foregroundState.value = true
    }
    override fun onStop(owner: LifecycleOwner) {
        foregroundState.value = false
    }
}
