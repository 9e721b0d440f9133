/*
 * Adapts the restock reminder card message to the chat SDK. It decodes the card from Wire bytes or
 * Gson JSON, gives its layout config and a ReStockCardView for the seller or buyer side, preloads
 * its thumbnail, and builds impression and click payloads tagged "restock" /
 * "restock_reminder_card". clearCache empties four static collections on RestockReminderView.
 * SetRestockReminderCardHandler clears the same four collections, so calling either handler resets
 * that state for both card kinds. Both tracking builders catch any Throwable, log and report it,
 * and return null instead of throwing.
 */
package com.dalveren.sz.sellersupport.chat

import android.content.Context
import android.view.View
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.tools.ResourceUtils
import com.google.gson.JsonObject
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgFaqBotReStockReminderCard
import com.dalveren.sdk.modules.chat.ChatMessage2
import com.dalveren.sdk.modules.chat.ChatMessageConfig
import com.dalveren.sdk.modules.chat.ChatMessageHandler
import com.dalveren.sdk.modules.chat.ChatMessageLabelProvider
import com.dalveren.sdk.modules.chat.ChatMessageProvider
import com.dalveren.sdk.modules.chat.ChatMessageRenderer
import com.dalveren.sdk.modules.chat.ChatMessageTracker
import com.dalveren.sdk.modules.chat.ChatMessageViewFactory
import com.dalveren.sdk.modules.chat.ChatRoomState
import com.dalveren.sdk.modules.chat.ConversationInfo
import com.dalveren.sdk.modules.chat.ImagePreloadStrategy
import com.dalveren.sdk.modules.chat.ReplyPreview
import com.dalveren.sdk.util.JsonUtil
import com.dalveren.sdk.util.WireUtil
import com.dalveren.sz.sellersupport.chat.base.ErrorReporter
import com.dalveren.sz.sellersupport.chat.tracking.ChatTrackingParams
import com.dalveren.sz.sellersupport.chat.util.FileImageTarget
import com.dalveren.sz.sellersupport.chat.util.ImageLoaderHolder
import com.dalveren.sz.sellersupport.chat.util.PriceTextUtil
import com.dalveren.sz.sellersupport.chat.view.restockreminder.ReStockCardView
import com.dalveren.sz.sellersupport.chat.view.restockreminder.RestockReminderView
import com.dalveren.tw.dfpluginshopee15.R
import java.io.IOException

class RestockReminderCardHandler : ChatMessageProvider<ChatMsgFaqBotReStockReminderCard>, ChatMessageHandler<ChatMsgFaqBotReStockReminderCard>, ChatMessageRenderer<ChatMsgFaqBotReStockReminderCard>, ChatMessageTracker<ChatMsgFaqBotReStockReminderCard>, ChatMessageLabelProvider {

    @Throws(IOException::class)
    override fun parseFromBytes(data: ByteArray): ChatMsgFaqBotReStockReminderCard {
        // Decodes the whole array, from offset 0 to data.size. A malformed payload raises
        // IOException to the caller; @Throws makes it a checked exception for Java callers.
        return WireUtil.WIRE.parseFrom(data, 0, data.size, ChatMsgFaqBotReStockReminderCard::class.java)
    }

    override fun deserialize(data: JsonObject): ChatMsgFaqBotReStockReminderCard {
        return JsonUtil.GSON.fromJson(data, ChatMsgFaqBotReStockReminderCard::class.java)
    }

    override fun isValid(data: ChatMsgFaqBotReStockReminderCard): Boolean {
        return false
    }

    override fun buildReplyPreview(data: ChatMsgFaqBotReStockReminderCard): ReplyPreview? {
        return null
    }

    /**
     * The !! throws NullPointerException on a null message before any label is built. isPreview is
     * passed on but has no effect on the text, and index is not used.
     */
    override fun getPreviewLabel(message: ChatMsgFaqBotReStockReminderCard?, isPreview: Boolean, index: Int): String {
        return getButtonText(message!!, isPreview)
    }

    override fun onBuyNowClick(chatMessage: ChatMessage2, view: View) {
    }

    override fun getType(): Int {
        // Constant for this card; SetRestockReminderCardHandler returns 1096 for the out-of-stock
        // card.
        return 1097
    }

    override fun buildConfig(): ChatMessageConfig {
        // The card draws without a chat bubble, at less than full width, with the sender avatar
        // shown.
        return ChatMessageConfig.Builder()
            .isFullWidth(false)
            .setShowAvatar(true)
            .withBubble(false)
            .build()
    }

    override fun createSellerProductViewer(context: Context): ChatMessageViewFactory<ChatMsgFaqBotReStockReminderCard> {
        // Seller and buyer sides share one view class, and the boolean picks the side: true for
        // seller, false for buyer.
        return ReStockCardView(context, true)
    }

    override fun createBuyerProductViewer(context: Context): ChatMessageViewFactory<ChatMsgFaqBotReStockReminderCard> {
        return ReStockCardView(context, false)
    }

    override fun preloadThumbnails(
        context: Context,
        messages: List<ChatMessage2>,
        imagePreloadStrategy: ImagePreloadStrategy
    ) {
        // With NONE nothing is fetched, so the list is not even scanned.
        if (imagePreloadStrategy === ImagePreloadStrategy.NONE) return
        for (sdkChatMessage in messages) {
            // Messages of any other content type in the list are skipped silently.
            val chatMsgReStockReminderCard = sdkChatMessage.content as? ChatMsgFaqBotReStockReminderCard ?: continue
            val imageUrl = chatMsgReStockReminderCard.image_url
            // A null or empty URL is skipped, so no request is made for cards without an image.
            if (imageUrl == null || imageUrl.isEmpty()) continue
            // DISK_ONLY only downloads the file into the cache through FileImageTarget, without
            // decoding it. Every other strategy decodes a bitmap below.
            if (imagePreloadStrategy === ImagePreloadStrategy.DISK_ONLY) {
                ImageLoaderHolder.getImageLoader()
                    .with(context).download(chatMsgReStockReminderCard.image_url).into(FileImageTarget())
            } else {
                // Preload at the card's 74dp thumbnail size
                val targetSize = PriceTextUtil.dpToPx(context, 74f)
                // The image is decoded as a centre-cropped square at the card's thumbnail size, so
                // the later bind can reuse it.
                ImageLoaderHolder.getImageLoader()
                    .with(context).load(chatMsgReStockReminderCard.image_url)
                    .override(targetSize, targetSize).centerCrop()
                    .preload()
            }
        }
    }

    override fun clearCache() {
        // These collections are static on RestockReminderView, so this wipes reminder state for
        // every card on screen, not only this message type.
        RestockReminderView.reminderRequested.clear()
        RestockReminderView.reminderStates.clear()
        RestockReminderView.pendingStates.clear()
        RestockReminderView.outStockCards.clear()
    }

    override fun onOutStockReminderClick(chatMessage: ChatMessage2, view: View) {
    }

    override fun onRestockConfirmClick(confirmed: Boolean, chatMessage: ChatMessage2, view: View) {
    }

    override fun createActionEvent(
        message: ChatMessage2,
        conversationInfo: ConversationInfo?
    ): ChatRoomState? {
        // The conversation info is not used; the click state depends only on the message.
        return buildClickEvent(message)
    }

    override fun createPreview(
        message: ChatMessage2,
        conversationInfo: ConversationInfo
    ): ChatMessageTracker.TrackingEvent? {
        return null
    }

    override fun buildTrackingEvent(message: ChatMessage2): ChatMessageTracker.TrackingEvent? {
        var trackingEvent: ChatMessageTracker.TrackingEvent? = null
        // Any failure while filling the JSON leaves trackingEvent null, so the caller gets no
        // event rather than an exception.
        try {
            val json = JsonObject()
            ChatTrackingParams.fillPageParams(
                json,
                "restock",
                "restock_reminder_card",
                "impression"
            )
            // meta is null when the content is not this card type, and that null is passed on as
            // is.
            ChatTrackingParams.fillMetaInfo(
                json,
                (message.content as? ChatMsgFaqBotReStockReminderCard)?.meta
            )
            // Writes into the same json after the page and meta fields, so all three fill steps
            // share one object.
            ChatTrackingParams.fillMessageData(
                json,
                message,
                (message.content as? ChatMsgFaqBotReStockReminderCard)?.meta
            )
            // The event is keyed by conversation and message id. The constant 100 is passed
            // through unchanged.
            val event = ChatMessageTracker.TrackingEvent(
                message.conversationId,
                message.messageId,
                100,
                json
            )
            trackingEvent = event
        } catch (throwable: Throwable) {
            AppLogger.logError(throwable)
            ErrorReporter.reportError(throwable)
        }
        return trackingEvent
    }

    /**
     * Builds the click state from the message JSON without its dialog id, tagged with the same
     * page and section names as the impression.
     */
    fun buildClickEvent(sdkChatMessage: ChatMessage2): ChatRoomState? {
        var state: ChatRoomState? = null
        try {
            val dataJson =
                ChatTrackingParams.buildMessageJsonWithoutDialogId(
                    sdkChatMessage,
                    (sdkChatMessage.content as? ChatMsgFaqBotReStockReminderCard)?.meta
                )
            state = ChatRoomState(
                dataJson,
                "restock",
                "restock_reminder_card"
            )
        } catch (throwable: Throwable) {
            // Returns null after logging and reporting if building the JSON or the state throws.
            AppLogger.logError(throwable)
            ErrorReporter.reportError(throwable)
        }
        return state
    }

    fun getButtonText(
        data: ChatMsgFaqBotReStockReminderCard,
        isPreview: Boolean
    ): String {
        // Returns the same "reminded" string for every card, whatever data and isPreview hold.
        return ResourceUtils.getString(R.string.restock_button_reminded)
    }
}
