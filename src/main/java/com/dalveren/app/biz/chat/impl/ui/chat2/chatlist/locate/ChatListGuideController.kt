/* Runs the unread guide's expose sessions of a chat list, one at a time (exposeJob), each with its id and start time. */
package com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.locate

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class ChatListGuideController(@JvmField val scope: CoroutineScope) {

    /** Hears the sessions start (their tracking). */
    fun interface SessionListener {
        fun onSessionStart(sessionId: String)
    }

    @JvmField
    var exposeJob: Job? = null

    @JvmField
    var exposeSessionId: String? = null

    @JvmField
    var exposeStartTime = 0L

    @JvmField
    val currentTimeProvider: () -> Long = { System.currentTimeMillis() }

    @JvmField
    val sessionListener = SessionListener { Log.d("ChatListGuide", "expose session $it") }
}
