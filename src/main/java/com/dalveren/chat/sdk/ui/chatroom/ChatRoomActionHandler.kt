/*
 * Handles chat room actions. A data value of CHAT_SDK_SEARCH turns on search mode, and every call
 * then passes data to showError when the host activity is a ChatView.
 */
package com.dalveren.chat.sdk.ui.chatroom

import com.dalveren.chat.sdk.ChatView
import com.dalveren.chat.sdk.ui.common.ChatCommonComponents

internal class ChatRoomActionHandler(private val chatRoom: BizChatView) : ChatCommonComponents.ChatActionListener {
    override fun onAction(action: String, data: String?) {
        if (data == "CHAT_SDK_SEARCH") {
            chatRoom.setSearchMode(true)
        }
        (chatRoom.mActivity as? ChatView)?.showError(data)
    }
}
