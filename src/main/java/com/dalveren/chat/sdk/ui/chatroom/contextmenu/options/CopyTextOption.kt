/*
 * Provides the context-menu action that copies a message's text, using the translated text when
 * there is one and the original text otherwise. If the message has a non-empty link that is not
 * marked trusted, the copy waits on a confirmation dialog whose callback receives the text.
 * Otherwise the text goes straight to the clipboard and a toast confirms it. The option is offered
 * only for messages with empty content and one of the listed message types.
 */
package com.dalveren.chat.sdk.ui.chatroom.contextmenu.options

import android.content.Context
import android.text.ClipboardManager
import android.text.TextUtils
import com.dalveren.chat.sdk.domain.model.ChatMessage2
import com.dalveren.chat.sdk.ui.chatroom.cell.utils.ChatDialogs
import com.dalveren.chat.sdk.ui.chatroom.cell.utils.CopyTextCallback
import com.dalveren.chat.sdk.ui.chatroom.contextmenu.ChatContextMenu.ContextMenuSource
import com.dalveren.chat.sdk.ui.chatroom.contextmenu.ContextMenuOption
import com.dalveren.chat.sdk.ui.helper.ToastUtil
import com.dalveren.chat.sdk.ui.util.ChatStringUtils
import com.dalveren.tw.R

class CopyTextOption : ContextMenuOption {
    override fun execute(message: ChatMessage2, context: Context, source: ContextMenuSource) {
        // Translation wins whenever translatedText is non-null, so an empty but non-null
        // translation gives empty text and nothing is copied, even if originalText() has content.
        val text = message.translatedText ?: message.originalText()

        val link: CharSequence? = message.link
        val isTrustedSite = message.isTrustedLink

        // Null or empty text ends the action with no dialog, no clipboard write and no toast.
        if (!TextUtils.isEmpty(text)) {
            // Messages carrying an untrusted link ask for confirmation before copying
            if (link != null && link.isNotEmpty() && !isTrustedSite) {
                val tLabel: String = ChatStringUtils.string(R.string.chat_sdk_title_copy_text_alert)
                val dLabel: String = ChatStringUtils.string(R.string.chat_sdk_label_copy_text_alert_content)
                val cLabel: String = ChatStringUtils.string(R.string.chat_sdk_label_cancel)
                val okLabel: String = ChatStringUtils.string(R.string.chat_sdk_label_yes_i_am_sure)
                ChatDialogs.showConfirm(context, tLabel, dLabel, cLabel, okLabel, CopyTextCallback(context, text))
            } else {
                // The text is already known to be non-empty here, so this let only narrows it to a
                // non-null value.
                text?.let {
                    val hint = ChatStringUtils.string(R.string.chat_sdk_copy_text_done)
                    // The clipboard service is looked up through the application context, not
                    // through the context passed into execute.
                    val clipboard = context.applicationContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.text = it

                    ToastUtil.show(null, hint)
                }
            }
        }
    }

    // Only message types in this list offer copying
    override fun isVisible(message: ChatMessage2) =
        message.content.isNullOrEmpty() && listOf(0, 11, 13, 16, 12, 14).contains(message.messageType)

    override fun getBadgeRes(): Int? = null

    override val iconRes: Int
        get() = R.drawable.chat_sdk_ic_copy_black

    override val name: String
        get() = ChatStringUtils.string(R.string.chat_sdk_label_copy_text)
}
