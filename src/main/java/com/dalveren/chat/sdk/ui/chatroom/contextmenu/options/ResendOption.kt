/*
 * Context-menu action that asks for a message to be sent again. execute does no sending itself: it
 * wraps the message in MessageEventData and puts it on the network bus under the
 * CHAT_SDK_MSG_RESEND key.
 */
package com.dalveren.chat.sdk.ui.chatroom.contextmenu.options

import android.content.Context
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.MessageEventData
import com.dalveren.chat.sdk.domain.model.ChatMessage2
import com.dalveren.chat.sdk.ui.chatroom.contextmenu.ChatContextMenu.ContextMenuSource
import com.dalveren.chat.sdk.ui.chatroom.contextmenu.ContextMenuOption
import com.dalveren.chat.sdk.ui.util.ChatStringUtils
import com.dalveren.tw.R

class ResendOption : ContextMenuOption {
    override fun execute(message: ChatMessage2, context: Context, source: ContextMenuSource) {
        // Each call sends one bus event, so the method does nothing to stop a message from being
        // queued for resend twice.
        EventBus.send("CHAT_SDK_MSG_RESEND", MessageEventData(message), EventBus.BusType.NETWORK_BUS)
    }

    // Failed messages (status 2) of the listed types can be resent
    override fun isVisible(message: ChatMessage2) =
        message.status == 2 &&
            listOf(0, 1, 2237, 18, 5, 4).contains(message.messageType)

    override fun getBadgeRes(): Int? = null

    override val iconRes: Int
        get() = R.drawable.chat_sdk_ic_resend

    override val name: String
        get() = ChatStringUtils.string(R.string.chat_sdk_label_chat_resend)
}
