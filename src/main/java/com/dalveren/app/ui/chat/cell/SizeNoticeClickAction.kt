/*
 * Handles a size notice click. When chat support accepts the host's chat parameters, it records a
 * size_notice event carrying the message id and then opens the size profile drawer built for the
 * chat_notice source. If support is not available, nothing happens. If buildParams returns null,
 * no drawer opens. Errors while building or opening the drawer are logged.
 */
package com.dalveren.app.ui.chat.cell

import com.dalveren.app.application.CrashReporter
import com.dalveren.app.chat.ChatSupport
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.SizeProfileDrawerParam
import com.dalveren.app.ui.chat2.utils.SizeProfileHelper

class SizeNoticeClickAction(
    private val message: ChatMessage,
    private val host: ChatActionHost,
) : Function0<Unit> {
    override fun invoke() {
        if (ChatSupport.isSupported(host.chatParams)) {
            val session = host.chatRoomTrackingSession
            val tParams = session.newTrackingParams()
            tParams.addProperty("message_id", message.messageId.toString())
            session.track(tParams, "message_list", "size_notice")

            val param = SizeProfileDrawerParam.createForChat("chat_notice")
            try {
                SizeProfileHelper.instance.buildParams(param)?.let { params ->
                    host.navigator.openDrawer(params)
                }
            } catch (ignored: Throwable) {
                CrashReporter.log(ignored, ignored)
            }
        }
    }
}
