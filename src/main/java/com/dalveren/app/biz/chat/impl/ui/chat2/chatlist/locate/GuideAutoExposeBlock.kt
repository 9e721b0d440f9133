/* One expose session of the unread guide: the list locates its first unread chat, then the session ends. */
package com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.locate

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class GuideAutoExposeBlock(
    private val controller: ChatListGuideController,
    private val host: GuideExposeHost,
    private val sessionId: String,
    private val startTime: Long,
    continuation: Continuation<*>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        host.expose {
            if (controller.exposeSessionId == sessionId) {
                controller.exposeSessionId = null
            }
        }
        return Unit
    }
}
