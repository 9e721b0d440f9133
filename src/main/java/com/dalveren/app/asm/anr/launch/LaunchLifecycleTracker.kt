package com.dalveren.app.asm.anr.launch

import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference

/**
 * Watches the entry screen's lifecycle. When it is created or restarted, the tracker schedules a
 * fallback start of the app's init (message 2 of the screen's handler), for a window that never
 * gains focus; cancelPending drops that fallback.
 */
object LaunchLifecycleTracker {

    enum class Event { ON_CREATE, ON_RESTART }

    const val INIT_FALLBACK_DELAY_MS = 3000L

    private val handler = Handler(Looper.getMainLooper())
    private val token = Any()

    @JvmStatic
    fun onEvent(event: Event, activity: LaunchActivity) {
        cancelPending()
        val screen = WeakReference(activity)
        handler.postAtTime({
            screen.get()?.takeUnless { it.isFinishing }?.mMainThreadHandler?.sendEmptyMessage(2)
        }, token, android.os.SystemClock.uptimeMillis() + INIT_FALLBACK_DELAY_MS)
    }

    @JvmStatic
    fun cancelPending() {
        handler.removeCallbacksAndMessages(token)
    }
}
