/*
 * The chat's technical metrics: a trace id for each chat opened from the list, the click that
 * starts it, and the handler that reports the list's displays. Each goes to Android's log.
 */
package com.dalveren.app.biz.chat.impl.chat.logger.tech_metrics

import android.util.Log
import com.dalveren.plugins.chatinterface.tracking.TrackingEvent
import java.util.UUID

object ChatTechMetrics {

    /** Reports the technical events of one kind. */
    fun interface Handler {
        fun report(event: TrackingEvent)
    }

    private val displayHandler = Handler { event ->
        Log.d("ChatTechMetrics", "display ${event.traceId}: chats ${event.chatIds}, badge ${event.badgeCount}")
    }

    @JvmStatic
    fun newTraceId(): String = UUID.randomUUID().toString()

    @JvmStatic
    fun onChatItemClick(lastMsgId: Long, pChatId: Long, traceId: String) {
        Log.d("ChatTechMetrics", "click $traceId: chat $pChatId, last message $lastMsgId")
    }

    @JvmStatic
    fun getChatListDisplayHandler(): Handler = displayHandler
}
