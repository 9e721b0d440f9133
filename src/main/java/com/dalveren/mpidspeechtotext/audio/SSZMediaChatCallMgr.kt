/*
 * Keeps one observer for the event named by KEY_EVENT and one ringing closure; the closure runs
 * when an event's call info matches the RINGING or ACTIVE value.
 */
package com.dalveren.mpidspeechtotext.audio

import com.google.gson.s
import com.dalveren.plugins.callinterface.constants.f
import com.dalveren.plugins.callinterface.sdk.data.g
import com.dalveren.sdk.d
import com.dalveren.sdk.event.i

object SSZMediaChatCallMgr {
    private const val KEY_EVENT = "didReceiveInAppCallStatusUpdateEvent"
    private val appCallStatusUpdateObserver by lazy { AppCallStatusUpdateObserver() }
    /**
     * A single slot; each setRingingClosure replaces the previous closure.
     */
    private var ringingClosure: (() -> Unit)? = null

    /**
     * The lazy observer is one instance, so repeated calls pass the same object.
     */
    fun registerAppCallStatusUpdate() {
        d.a().e(KEY_EVENT, appCallStatusUpdateObserver)
    }

    fun setRingingClosure(closure: () -> Unit) {
        ringingClosure = closure
    }

    private class AppCallStatusUpdateObserver : i() {
        /**
         * Any null step or thrown exception ends handling silently, so ringingClosure is not
         * invoked.
         */
        override fun onEvent(eventData: s?) {
            try {
                if (eventData == null) return
                val callStatusUpdate = com.dalveren.sdk.util.d.a.c(eventData, g::class.java)
                        ?: return
                val callInfo = callStatusUpdate.a() ?: return
                if (callInfo.b() == f.RINGING.value || callInfo.b() == f.ACTIVE.value) {
                    ringingClosure?.invoke()
                }
            } catch (_: Throwable) {
            }
        }
    }
}
