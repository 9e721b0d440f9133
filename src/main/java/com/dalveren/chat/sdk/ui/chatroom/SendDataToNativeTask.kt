/*
 * Routes an event from the JS side to the presenter by its name. A refetch event restores the
 * message list, and a conversation-info event reports chat-room entry. Any failure is logged and
 * reported, not rethrown.
 */
package com.dalveren.chat.sdk.ui.chatroom

import com.ixtefen.android.appkit.logging.Logger
import com.dalveren.chat.sdk.dre.ChatSdkJsEventData
import com.dalveren.chat.sdk.dre.RefetchChatMessageListEventData
import com.dalveren.chat.sdk.ui.util.reportError
import com.dalveren.plugins.chatinterface.bizchat.data.BizChatMessageRequest
import com.dalveren.sdk.util.JsonSerializer

class SendDataToNativeTask(private val data: ChatSdkJsEventData?, private val presenter: BizChatPresenter) {

    suspend fun run() {
        try {
            // A null event or an unknown event name matches no branch, so nothing happens.
            when (data?.eventName) {
                "refetchChatMessageList" -> {
                    val eventData = JsonSerializer.fromJson(data!!.data, RefetchChatMessageListEventData::class.java)
                    // Only an explicit true flag reloads; a null parse result or false returns
                    // early.
                    if (eventData?.fetchAllChatMessages != true) {
                        return
                    }
                    presenter.onDataSourceChanged(BizChatMessageRequest.RESTORE)
                }
                "getConversationInfo" -> {
                    presenter.reportChatRoomEntry()
                }
            }
        } catch (error: Throwable) {
            Logger.d(error)
            error.reportError()
        }
    }
}
