/*
 * Opens a message's link through ChatDialogs.openLink and passes the message's trusted flag along
 * with it. The option is offered only for messages with empty content and a non-empty link.
 */
package com.dalveren.chat.sdk.ui.chatroom.contextmenu.options

import android.content.Context
import com.dalveren.chat.sdk.domain.model.ChatMessage2
import com.dalveren.chat.sdk.ui.chatroom.cell.utils.ChatDialogs
import com.dalveren.chat.sdk.ui.chatroom.contextmenu.ChatContextMenu.ContextMenuSource
import com.dalveren.chat.sdk.ui.chatroom.contextmenu.ContextMenuOption
import com.dalveren.chat.sdk.ui.util.ChatStringUtils
import com.dalveren.tw.R

class GoToLinkOption : ContextMenuOption {
    override fun execute(message: ChatMessage2, context: Context, source: ContextMenuSource) {
        // execute checks the link again, so a call made without isVisible never opens an empty
        // link. The orEmpty() below only satisfies nullability.
        if (message.link.isNullOrEmpty()) return

        ChatDialogs.openLink(context, message.link.orEmpty(), message.isTrustedLink)
    }

    override fun isVisible(message: ChatMessage2) = message.content.isNullOrEmpty() && !message.link.isNullOrEmpty()

    override fun getBadgeRes(): Int? = null

    override val iconRes: Int
        get() = R.drawable.chat_sdk_ic_goto_link

    override val name: String
        get() = ChatStringUtils.string(R.string.chat_sdk_go_to_link)
}
