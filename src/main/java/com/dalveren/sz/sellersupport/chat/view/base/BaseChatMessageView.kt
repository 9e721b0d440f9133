/*
 * Renders one chat message in a RecyclerView row and adds seller-chat behaviour on top of
 * ChatMessageView. bindMessage remembers the last bound message. That message gates the action
 * callback, and when a feature toggle is on it lets an unchanged add-on deal message skip
 * rebinding. The context menu is built from ContextMenuConfig flags with reply forced on.
 * onMeasure sizes every layout except the add-on deal one to a fixed share of the screen width.
 * Tracking info and a coroutine scope are worked out again on each read, from sessionData and the
 * context.
 */
package com.dalveren.sz.sellersupport.chat.view.base

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dalveren.sdk.modules.chat.ChatActionCallback
import com.dalveren.sdk.modules.chat.ChatMessage
import com.dalveren.sdk.modules.chat.ChatMessageView
import com.dalveren.sdk.modules.chat.models.contextmenu.ContextMenuConfig
import com.dalveren.sz.sellersupport.chat.data.viewmodel.SzChatTrackingInfo
import com.dalveren.sz.sellersupport.chat.feature.addondeal.AddOnDealMessageView
import com.dalveren.sz.sellersupport.chat.util.FeatureToggles
import com.dalveren.tw.dfpluginshopee15.R
import com.squareup.wire.Message
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.tools.ResourceUtils
import com.dalveren.sz.sellersupport.chat.base.ErrorReporter
import kotlinx.coroutines.CoroutineScope

abstract class BaseChatMessageView<T : Message>(context: Context, val compactMode: Boolean) : ChatMessageView<T>(context) {
    /**
     * Yields null when the context is not a LifecycleOwner or when reading the scope throws; a
     * failure is logged and reported, never thrown to the caller.
     */
    open val lifecycleScope: CoroutineScope?
        get() {
            return try {
                val lifecycleOwner = context as? LifecycleOwner ?: return null
                lifecycleOwner.lifecycleScope
            } catch (t: Throwable) {
                AppLogger.d(t)
                ErrorReporter.instance.report(t)
                null
            }
        }

    /**
     * Share of the usable screen width that onMeasure gives to a message that is not an add-on
     * deal layout.
     */
    private val widthRatio = 0.75f

    /**
     * Written only by bindMessage, so it stays null until the first bind.
     */
    private var lastMessage: ChatMessage? = null

    /**
     * Built fresh on each read from sessionData.trackingData. It falls back to a "chat_window"
     * page source when there is no session, no tracking data, or building the info throws.
     */
    open val szChatTrackingInfo: SzChatTrackingInfo
        get() {
            var ret: SzChatTrackingInfo? = null
            val sessionData = sessionData
            if (sessionData != null) {
                try {
                    val metaData = sessionData.trackingData
                    if (metaData != null) {
                        ret = SzChatTrackingInfo(
                            metaData.pageSource, metaData.chatType, metaData.conversationId.get(), metaData.shopId, metaData.userId
                        )
                    }
                } catch (t: Throwable) {
                    AppLogger.d(t)
                    ErrorReporter.instance.report(t)
                }
            }

            return ret ?: SzChatTrackingInfo("chat_window")
        }

    /**
     * Read once when the view is constructed, so a toggle change affects only views created
     * afterwards.
     */
    private var trackingEnabled = FeatureToggles.hasFeature("cc152107744e7d3e218c964ee59a6e1d4f7a70219030b7b8a5f5d898d50f85f5")

    override fun getActionCallback(): ChatActionCallback? {
        // No callback is offered until a message has been bound.
        return lastMessage?.let { MessageActionCallback(this) }
    }

    override fun getContextMenuConfig(): ContextMenuConfig {
        return super.getContextMenuConfig().apply {
            showReply = true
        }
    }

    /**
     * Items keep a fixed order (reply, report, show original, show translation, report error) and
     * only enabled ones are added, so an item's index depends on the flags. With only showReply
     * and showTranslation set, the result is [reply, show translation].
     */
    override fun contextMenuItems(menuData: ContextMenuConfig): Array<CharSequence?> {
        val items = mutableListOf<CharSequence?>()
        if (menuData.showReply) {
            items.add(ResourceUtils.getString(R.string.chat_message_reply))
        }
        if (menuData.showReport) {
            items.add(ResourceUtils.getString(R.string.chat_message_report))
        }
        if (menuData.showOriginal) {
            items.add(ResourceUtils.getString(R.string.chat_translation_show_original))
        }
        if (menuData.showTranslation) {
            items.add(ResourceUtils.getString(R.string.chat_translation_show_translation))
        }
        if (menuData.reportTranslationError) {
            items.add(ResourceUtils.getString(R.string.chat_translation_report_error))
        }

        return items.toTypedArray()
    }

    override fun quickReplyItems(enabled: Boolean): Array<CharSequence?>? {
        // Null means no quick reply items at all when disabled.
        return if (enabled) arrayOf<CharSequence?>(ResourceUtils.getString(R.string.chat_message_reply)) else null
    }

    open fun isAddOnDealMessage(): Boolean {
        return this is AddOnDealMessageView
    }

    open fun isAddOnDealLayout(): Boolean {
        return this is AddOnDealMessageView
    }

    override fun bindMessage(message: ChatMessage) {
        // Skip rebinding an add-on deal message whose content has not changed
        if (trackingEnabled && isAddOnDealMessage() && lastMessage?.isSameAs(message) == true) {
            return
        }

        // Recorded before delegating, so the next skip comparison and getActionCallback both see
        // this message.
        lastMessage = message

        super.bindMessage(message)
    }

    open fun refreshItem(message: ChatMessage) {
        // Does nothing if the session, its RecyclerView or the adapter is missing.
        sessionData?.recyclerView?.adapter?.notifyItemChanged(message.position)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (isAddOnDealLayout()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            val layoutParams = layoutParams
            // Example: a 1080 px screen with a 40 px tail width leaves 1040 px, and 0.75 of that
            // gives a layout width of 780 px.
            val screenWidth =
                resources.displayMetrics.widthPixels - resources.getDimensionPixelOffset(R.dimen.sz_generic_message_tail_width)
            layoutParams.width = (widthRatio * screenWidth).toInt()

            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}

// Compares every field of two chat messages
private fun ChatMessage.isSameAs(chatMessage: ChatMessage): Boolean {
    // Position, selection, read state and the last-message flag are compared as well, so a message
    // that only moved or changed selection counts as different and is rebound.
    return msgId == chatMessage.msgId && chatId == chatMessage.chatId && content == chatMessage.content &&
        contentType == chatMessage.contentType && fromUserId == chatMessage.fromUserId &&
        toUserId == chatMessage.toUserId && shopId == chatMessage.shopId && createTime == chatMessage.createTime &&
        status == chatMessage.status && messageType == chatMessage.messageType && text == chatMessage.text &&
        itemId == chatMessage.itemId && orderId == chatMessage.orderId && quote == chatMessage.quote &&
        extra == chatMessage.extra && isSender == chatMessage.isSender && sourceType == chatMessage.sourceType &&
        position == chatMessage.position && translation == chatMessage.translation &&
        replyInfo == chatMessage.replyInfo && isRead == chatMessage.isRead && requestId == chatMessage.requestId &&
        referral == chatMessage.referral && isSelected == chatMessage.isSelected &&
        isLastMessage == chatMessage.isLastMessage
}
