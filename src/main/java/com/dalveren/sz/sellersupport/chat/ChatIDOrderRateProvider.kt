/*
 * Plugs order-rating chat cards into the chat message framework. It decodes their payload from
 * Wire bytes or JSON, sets how they are displayed, summarized and enabled, and fetches the order
 * data they depend on. fetchExtraData asks RateFetcher for entities missing from
 * SZChatMsgCache.orderRateEntityCache and preloads order images. getTranslation, isContentReady
 * and isPreviewReady read that same cache by message id, so a card counts as ready only once a
 * valid entity sits there.
 */
package com.dalveren.sz.sellersupport.chat

import android.content.Context
import android.text.TextUtils
import com.ixtefen.android.appkit.tools.ResourceUtils
import com.google.gson.JsonObject
import com.dalveren.protocol.shop.chat.genericmsg.ChatGeneralText
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgCRMOrderRate
import com.dalveren.sdk.modules.chat.ChatInfo
import com.dalveren.sdk.modules.chat.ChatMessage2
import com.dalveren.sdk.modules.chat.ChatMessageActionProvider
import com.dalveren.sdk.modules.chat.ChatMessageConfig
import com.dalveren.sdk.modules.chat.ChatMessageDisplayProvider
import com.dalveren.sdk.modules.chat.ChatMessageExtraDataProvider
import com.dalveren.sdk.modules.chat.ChatMessagePreview
import com.dalveren.sdk.modules.chat.ChatMessageProvider
import com.dalveren.sdk.modules.chat.ChatMessageView
import com.dalveren.sdk.modules.chat.ImagePreloadStrategy
import com.dalveren.sdk.util.JsonUtils
import com.dalveren.sdk.util.WireUtil
import com.dalveren.sz.sellersupport.chat.data.cache.SZChatMsgCache
import com.dalveren.sz.sellersupport.chat.data.entity.OrderInfoEntityV2
import com.dalveren.sz.sellersupport.chat.data.entity.OrderInfoWithCoinEntity
import com.dalveren.sz.sellersupport.chat.network.ImageUrlBuilder
import com.dalveren.sz.sellersupport.chat.util.FeatureToggles
import com.dalveren.sz.sellersupport.chat.util.FileImageTarget
import com.dalveren.sz.sellersupport.chat.util.ImageLoaderHolder
import com.dalveren.sz.sellersupport.chat.view.rate.OrderRateViewHelper
import com.dalveren.sz.sellersupport.chat.view.rate.RateCardViewHolder
import com.dalveren.sz.sellersupport.chat.view.rate.RateFetcher
import com.dalveren.tw.dfpluginshopee15.R
import com.squareup.wire.Message
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.IOException

class ChatIDOrderRateProvider : ChatMessageProvider, ChatMessageDisplayProvider, ChatMessageActionProvider,
        ChatMessageExtraDataProvider {
    companion object {
        /**
         * Does nothing when the built image URL is empty. DISK_ONLY downloads the file into a
         * FileImageTarget; otherwise the image is preloaded center-cropped at the item picture
         * size, which applies only to that branch.
         */
        fun preloadOrderImage(
            provider: ChatIDOrderRateProvider, context: Context, entity: OrderInfoWithCoinEntity, isDiskOnlyStrategy: Boolean
        ) {
            provider.apply {
                val imgUrl = ImageUrlBuilder.buildUrl(entity.orderInfoEntity.image)
                if (!TextUtils.isEmpty(imgUrl)) {
                    val orderSize = ResourceUtils.getDimensionPixelSize(R.dimen.sz_generic_order_rate_item_pic_size)
                    if (isDiskOnlyStrategy) {
                        ImageLoaderHolder.getImageLoader().with(context).download(imgUrl).into(FileImageTarget())
                    } else {
                        ImageLoaderHolder.getImageLoader().with(context)
                                .load(imgUrl)
                                .override(orderSize, orderSize)
                                .centerCrop()
                                .preload()
                    }
                }
            }
        }
    }


    override fun getType(): Int = 1025

    @Throws(IOException::class)
    override fun parseFromBytes(bytes: ByteArray): Message =
            WireUtil.WIRE.parseFrom(bytes, 0, bytes.size, ChatMsgCRMOrderRate::class.java)

    /**
     * Each optional field is set only when its key is present and the chained call yields
     * non-null; a non-object "title" makes asJsonObject throw. The unrated reminder is always
     * passed to ChatMsgJsonParser, even when its key is absent.
     */
    override fun parseFromJson(jsonObject: JsonObject): Message {
        val cardEntity = ChatMsgCRMOrderRate.Builder()
        jsonObject.get("title")?.asJsonObject?.let {
            cardEntity.title(JsonUtils.GSON.fromJson(it, ChatGeneralText::class.java))
        }
        jsonObject.get("button_ui_option")?.e()?.let {
            cardEntity.button_ui_option(it)
        }
        jsonObject.get("title_ui_option")?.e()?.let {
            cardEntity.title_ui_option(it)
        }
        jsonObject.get("coins_ui_options")?.e()?.let {
            cardEntity.coins_ui_option(it)
        }
        cardEntity.unrated_order_reminder(ChatMsgJsonParser.parseUnratedOrderReminder(jsonObject.u("unrated_order_reminder")))
        return cardEntity.build()
    }

    /**
     * Translation is off, the reminder icon shows in bot chats, and the card is hidden in
     * broadcast bot chats.
     */
    override fun getConfig(): ChatMessageConfig = ChatMessageConfig.Builder().setTranslationSupport(false)
            .setShowReminderIconInBot(true).setShowInBroadcastBot(false)
            .build()

    /**
     * Returns null for other body types, a cache miss, or a cached entity that is not an
     * OrderInfoEntityV2.
     */
    override fun getTranslation(message: ChatMessage2): String? {
        if (message.body !is ChatMsgCRMOrderRate) return null
        return SZChatMsgCache.orderRateEntityCache()[message.messageId]?.orderInfoEntity?.let {
            (it as? OrderInfoEntityV2)?.translatedOrderTitle?.translatedTitle
        }
    }

    override fun getFormattedDescription(data: Message, trans: Boolean, formatType: Int): String {
        return getDescription(data, trans)
    }

    fun getDescription(data: Message, trans: Boolean): String {
        data as ChatMsgCRMOrderRate
        return ""
    }

    /**
     * The summary and the preview share the formatted title, so changing formatTitle changes both.
     */
    override fun getSummaryText(data: Message, isCrossAction: Boolean, info: ChatInfo): String {
        val rate = data as ChatMsgCRMOrderRate
        return OrderRateViewHelper.formatTitle(rate.title)
    }

    override fun getPreview(data: Message): ChatMessagePreview {
        val rate = data as ChatMsgCRMOrderRate
        return ChatMessagePreview(OrderRateViewHelper.formatTitle(rate.title), null)
    }

    /**
     * Both views use RateCardViewHolder and differ only in the boolean passed to it.
     */
    override fun createView(context: Context): ChatMessageView<ChatMsgCRMOrderRate> = RateCardViewHolder(context, true)

    override fun createAlternateView(context: Context): ChatMessageView<ChatMsgCRMOrderRate> =
            RateCardViewHolder(context, false)

    /**
     * The cast throws ClassCastException for any other body type, so only order-rate bodies reach
     * the true result.
     */
    override fun isValidMessage(data: Message): Boolean {
        data as ChatMsgCRMOrderRate
        return true
    }

    override fun isEnabled(): Boolean = true

    /**
     * The preview waits for the same cached order entity as the card itself.
     */
    override fun isPreviewReady(message: ChatMessage2): Boolean = isContentReady(message)

    /**
     * Actions need the feature toggle on and a message not sent by the current user.
     */
    override fun isActionEnabled(message: ChatMessage2): Boolean =
            FeatureToggles.isFeatureEnabled() && !message.isSentByMe

    override fun isContentReady(message: ChatMessage2): Boolean {
        if (message.body !is ChatMsgCRMOrderRate) {
            return false
        }

        // the cached order entity, if any, decides whether the card can be shown
        val orderInfoEntity = SZChatMsgCache.orderRateEntityCache()[message.messageId]?.orderInfoEntity
        return OrderRateViewHelper.isEntityValid(orderInfoEntity)
    }

    override fun fetchExtraData(context: Context, messages: List<ChatMessage2>, imagePreloadStrategy: ImagePreloadStrategy) {
        // Runs on the IO dispatcher in GlobalScope, so this call returns at once and the work is
        // not tied to any caller's lifecycle.
        GlobalScope.launch(Dispatchers.IO) {
            val fetcher = RateFetcher()
            // Preload the order images of rate message
            messages.forEach chatMessage@{
                val cardEntity = (it.body as? ChatMsgCRMOrderRate) ?: return@chatMessage
                val unratedReminder = cardEntity.unrated_order_reminder
                        ?: return@chatMessage
                // A missing id becomes 0 and fails the check below; for example shop_id 12 with no
                // order_id gives orderId 0, so the message is skipped.
                val shopId = unratedReminder.shop_id ?: 0L
                val orderId = unratedReminder.order_id ?: 0L
                if (!(shopId > 0 && orderId > 0)) {
                    return@chatMessage
                }
                val entity = SZChatMsgCache.orderRateEntityCache()[it.messageId]
                // On a cache miss the fetcher is called even under the NONE strategy; only the
                // image preload is skipped. A null fetch result preloads nothing.
                if (entity == null) {
                    fetcher.fetch(it, cardEntity)?.apply {
                        if (imagePreloadStrategy == ImagePreloadStrategy.NONE) return@chatMessage
                        // DISK_ONLY picks the file download path in preloadOrderImage; every other
                        // non-NONE strategy picks the sized preload.
                        preloadOrderImage(this@ChatIDOrderRateProvider, context, this, imagePreloadStrategy == ImagePreloadStrategy.DISK_ONLY)
                    }
                } else {
                    // The NONE strategy skips the preload here too, for entities already in the cache.
                    if (imagePreloadStrategy == ImagePreloadStrategy.NONE) return@chatMessage
                    preloadOrderImage(this@ChatIDOrderRateProvider, context, entity, imagePreloadStrategy == ImagePreloadStrategy.DISK_ONLY)
                }
            }
        }
    }
}
