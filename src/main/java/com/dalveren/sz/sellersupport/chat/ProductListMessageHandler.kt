/*
 * Handles product list chat messages of type 1011. It decodes them from Wire bytes or JSON and
 * sets how the bubble is displayed. It also produces text and reply previews, preloads up to four
 * thumbnails, and builds impression and action tracking payloads. Every method works on a message
 * body cast to ChatMsgItemList. The handler keeps no state of its own, so its methods can be
 * called in any order. Both product viewers initialise SellerSupportSdk with the application
 * context before creating a ProductItemsHost.
 */
package com.dalveren.sz.sellersupport.chat

import android.content.Context
import android.text.TextUtils
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.tools.ResourceUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dalveren.sdk.modules.chat.ActionTrackingProvider
import com.dalveren.sdk.modules.chat.ChatMessage2
import com.dalveren.sdk.modules.chat.ChatMessageProvider
import com.dalveren.sdk.modules.chat.ChatMessageView
import com.dalveren.sdk.modules.chat.ChatRoomState
import com.dalveren.sdk.modules.chat.ClientMetaData
import com.dalveren.sdk.modules.chat.ImpressionTrackingProvider
import com.dalveren.sdk.modules.chat.MessageDisplayConfig
import com.dalveren.sdk.modules.chat.PreloadType
import com.dalveren.sdk.modules.chat.ProductMessageProvider
import com.dalveren.sdk.modules.chat.ReplyPreview
import com.dalveren.sdk.modules.chat.ReplyPreviewProvider
import com.dalveren.sdk.util.JsonUtils
import com.dalveren.sdk.util.WireHolder
import com.dalveren.sz.sellersupport.SellerSupportSdk
import com.dalveren.sz.sellersupport.chat.base.ErrorReporter
import com.dalveren.sz.sellersupport.chat.chatbot.ChatBotTracker
import com.dalveren.sz.sellersupport.chat.network.ImageUrlBuilder
import com.dalveren.sz.sellersupport.chat.tracking.ChatTrackingParams
import com.dalveren.sz.sellersupport.chat.util.ChatTextFormatter
import com.dalveren.sz.sellersupport.chat.util.FeatureToggles
import com.dalveren.sz.sellersupport.chat.util.FileImageTarget
import com.dalveren.sz.sellersupport.chat.util.ImageLoaderHolder
import com.dalveren.sz.sellersupport.chat.view.base.ChatItemDimens
import com.dalveren.sz.sellersupport.chat.view.product.ProductChecks
import com.dalveren.sz.sellersupport.chat.view.product.ProductItemsHost
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgItemList
import com.dalveren.protocol.shop.chat.genericmsg.ChatProductInfo
import com.dalveren.tw.dfpluginshopee15.R
import com.squareup.wire.Message

/**
 * 處理型別 1011 的產品列表訊息：解析、預覽、縮圖預載與追蹤。
 */
class ProductListMessageHandler
    : ChatMessageProvider
    , ReplyPreviewProvider
    , ProductMessageProvider
    , ImpressionTrackingProvider
    , ActionTrackingProvider {

    /**
     * 此處理器對應的訊息型別。
     */
    override fun getType(): Int = 1011

    // The cast throws ClassCastException for any other message type. Every message that passes the
    // cast is reported as valid.
    override fun isValid(message: Message): Boolean {
        message as ChatMsgItemList
        return true
    }

    // Decodes the whole byte array, from offset 0 to its length, as a ChatMsgItemList through the
    // shared Wire instance held by WireHolder.
    override fun parseFromBytes(bytes: ByteArray): Message {
        return WireHolder.wire.parseFrom(bytes, 0, bytes.size, ChatMsgItemList::class.java)
    }

    // Rebuilds the message from JSON. Each element of chat_product_infos becomes a ChatProductInfo
    // through the shared Gson parser, and shop_id is read as a long. If either key is missing, get
    // returns null and the following asJsonArray or asLong throws. Other JSON fields are not
    // carried into the built message.
    override fun deserialize(jsonObject: JsonObject): Message {
        val productList = jsonObject.get("chat_product_infos").asJsonArray
        val chatProductInfos = ArrayList<ChatProductInfo>()
        // Iterates by index so the products keep their JSON order.
        for (i in 0 until productList.size()) {
            val it = productList[i].asJsonObject
            val chatProductInfo: ChatProductInfo = JsonUtils.parser.fromJson(it, ChatProductInfo::class.java)
            chatProductInfos.add(chatProductInfo)
        }
        return ChatMsgItemList.Builder()
            .shop_id(jsonObject.get("shop_id").asLong)
            .chat_product_infos(chatProductInfos)
            .build()
    }

    // Product list bubbles hide the timestamp and the avatar but show the sent status on the last
    // message.
    override fun buildConfig(): MessageDisplayConfig {
        val builder = MessageDisplayConfig.Builder()
        builder.showTimestamp = false
        builder.showSentStatusOnTheLastMsg = true
        builder.showAvatar = false
        return builder.build()
    }

    // Returns the first non-empty buyer_translated_item_name.source in list order, skipping
    // products without a translated name. For example, names null, "" and "Mug" yield "Mug". A
    // null list, or one where no product has a name, gives an empty string.
    override fun getProductName(message: ChatMessage2): String {
        val list = message.body as ChatMsgItemList
        if (list.chat_product_infos != null) {
            for (info in list.chat_product_infos) {
                val name = if (info.buyer_translated_item_name != null) info.buyer_translated_item_name.source else ""
                if (!TextUtils.isEmpty(name)) {
                    return name
                }
            }
        }
        return ""
    }

    // Returns true as soon as one product passes ProductChecks.validator. It returns false for a
    // null or empty list, or when no product passes.
    override fun hasValidProduct(message: ChatMessage2): Boolean {
        val list = message.body as ChatMsgItemList
        if (list.chat_product_infos != null && list.chat_product_infos.isNotEmpty()) {
            for (info in list.chat_product_infos) {
                if (ProductChecks.validator.isValid(info)) {
                    return true
                }
            }
        }
        return false
    }

    // Warms the image cache for product list messages only; other bodies are skipped. DISK_ONLY
    // just downloads the file into a FileImageTarget. Any other type except NONE preloads a
    // square, center-cropped image at the size it is displayed.
    override fun preloadThumbnails(context: Context, messageList: List<ChatMessage2>, preloadType: PreloadType) {
        if (preloadType == PreloadType.NONE) {
            return
        }
        for (message in messageList) {
            val body = message.body
            if (body !is ChatMsgItemList) {
                continue
            }
            val chatMsgItemList = body
            if (chatMsgItemList.chat_product_infos != null && chatMsgItemList.chat_product_infos.isNotEmpty()) {
                // A single product uses the big picture dimension from resources. Lists of two or
                // more use ChatItemDimens.productPicSize.
                val itemPicSize: Int = if (chatMsgItemList.chat_product_infos.size == 1) {
                    ResourceUtils.getDimensionPixelSize(R.dimen.sz_generic_message_product_item_pic_big_size)
                } else {
                    ChatItemDimens.productPicSize
                }
                // at most the first four thumbnails are shown
                val count = minOf(chatMsgItemList.chat_product_infos.size, 4)
                for (i in 0 until count) {
                    val info = chatMsgItemList.chat_product_infos[i]
                    // Null entries and products whose built URL is empty are skipped instead of
                    // ending the loop.
                    if (info != null) {
                        val imageUrl = ImageUrlBuilder.build(info.thumbUrl)
                        if (!TextUtils.isEmpty(imageUrl)) {
                            if (preloadType == PreloadType.DISK_ONLY) {
                                ImageLoaderHolder.getImageLoader()
                                    .with(context)
                                    .download(imageUrl)
                                    .into(FileImageTarget())
                            } else {
                                ImageLoaderHolder.getImageLoader()
                                    .with(context)
                                    .load(imageUrl)
                                    .override(itemPicSize, itemPicSize)
                                    .centerCrop()
                                    .preload()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun isPreviewable(): Boolean = true

    // cliqMode is ignored. The label depends only on item_label and on which side sent the
    // message.
    override fun getPreviewLabel(message: Message, isSender: Boolean, cliqMode: Int): String =
        getPreviewText(message, isSender)

    // Hand-picked lists ("manual_selected") get a sent or received wording depending on isSender.
    // Any other label, including null, falls back to the generic item-list preview string, because
    // the literal is compared first.
    fun getPreviewText(message: Message, isSender: Boolean): String {
        val list = message as ChatMsgItemList
        return when {
            "manual_selected" == list.item_label && isSender ->
                ResourceUtils.getString(R.string.sp_chat_sent_products)
            "manual_selected" == list.item_label && !isSender ->
                ResourceUtils.getString(R.string.sp_chat_recieved_products)
            else ->
                ResourceUtils.getString(R.string.chat_itemlist_preview)
        }
    }

    // This type produces no preview impression event.
    override fun createPreview(message: ChatMessage2, clientMetaData: ClientMetaData): ImpressionTrackingProvider.ImpressionEvent? = null

    // Display and action tracking share the same payload from buildTrackingPayload.
    override fun createDisplayEvent(message: ChatMessage2, message2: ClientMetaData?, context: Context?): ChatRoomState? =
        buildTrackingPayload(message)

    override fun createActionEvent(message: ChatMessage2, message2: ClientMetaData?): ChatRoomState? =
        buildTrackingPayload(message)

    // Tracking is controlled by one feature toggle, whatever the message.
    override fun isTrackingEnabled(message: ChatMessage2): Boolean = FeatureToggles.isEnabled()

    // Page params for an item_list impression and the meta info go at the top level. One viewed
    // object under data.viewed_objects holds conversation data, the message's shop id and up to
    // four item ids. A body that is not a ChatMsgItemList still yields an event, without meta info
    // or item ids. Any exception is logged, reported and turned into null.
    override fun buildTrackingEvent(message: ChatMessage2): ImpressionTrackingProvider.ImpressionEvent? {
        return try {
            val body = message.body as? ChatMsgItemList
            val input = JsonObject()
            ChatTrackingParams.fillPageParams(input, "item_list", "item_list", "impression")
            ChatTrackingParams.fillMetaInfo(input, body?.meta_info)

            val data = JsonObject()
            val array = JsonArray()
            val viewedObj = JsonObject()
            ChatTrackingParams.fillConversationData(viewedObj, message, body?.meta_info, ChatBotTracker.getConversationId(message))
            viewedObj.addProperty("product_shopid", message.shopId)

            // Keys are 1-based and the values are strings, with a null itemid sent as "0". For
            // example, three products give item_id_1 to item_id_3, and a list of six still stops
            // at item_id_4.
            body?.chat_product_infos?.take(4)?.forEachIndexed { index, info ->
                viewedObj.addProperty("item_id_${index + 1}", (info.itemid ?: 0L).toString())
            }

            array.add(viewedObj)
            data.add("viewed_objects", array)
            input.add("data", data)

            ImpressionTrackingProvider.ImpressionEvent(message.conversationId, message.shopId, 100, input, message.timestamp)
        } catch (e: Throwable) {
            AppLogger.logException(e)
            ErrorReporter.report(e)
            null
        }
    }

    // The title prefers the formatted list title. If that is missing or formats to empty,
    // item_label selects a category string. Unknown or empty labels use the custom category, so
    // the title is never left empty. The result is wrapped in the reply preview format string.
    override fun buildReplyPreview(message: Message): ReplyPreview {
        val list = message as ChatMsgItemList
        var nameString = if (list.title != null) ChatTextFormatter.format(list.title) else ""
        if (TextUtils.isEmpty(nameString)) {
            nameString = if (!TextUtils.isEmpty(list.item_label)) {
                when (list.item_label) {
                    "new_arrival" ->
                        ResourceUtils.getString(R.string.chat_product_type_new_arrival)
                    "top_sale" ->
                        ResourceUtils.getString(R.string.chat_product_type_top_sale)
                    "discount" ->
                        ResourceUtils.getString(R.string.chat_product_type_on_discount)
                    else ->
                        ResourceUtils.getString(R.string.chat_product_type_custom)
                }
            } else {
                ResourceUtils.getString(R.string.chat_product_type_custom)
            }
        }
        var previewImage: String? = null
        if (list.chat_product_infos != null && list.chat_product_infos.size > 0) {
            // Only the first product's thumbnail is used. previewImage stays null for an empty or
            // null list and is still passed to ImageUrlBuilder.
            previewImage = list.chat_product_infos!![0].thumbUrl
        }
        return ReplyPreview(
            ResourceUtils.getFormattedString(R.string.sz_chat_reply_preView_text, nameString),
            ImageUrlBuilder.build(previewImage)
        )
    }

    // The seller and buyer viewers differ only in the boolean passed to ProductItemsHost, true
    // here.
    override fun createSellerProductViewer(context: Context): ChatMessageView<ChatMsgItemList> {
        SellerSupportSdk.init(context.applicationContext)
        return ProductItemsHost(context, true)
    }

    // Has the same meaning as hasValidProduct: at least one product passes the validator.
    override fun hasProducts(message: ChatMessage2): Boolean {
        return hasValidProduct(message)
    }

    override fun createBuyerProductViewer(context: Context): ChatMessageView<ChatMsgItemList> {
        SellerSupportSdk.init(context.applicationContext)
        return ProductItemsHost(context, false)
    }

    // Builds the ChatRoomState used for display and action events. Unlike buildTrackingEvent,
    // product_shopid prefers the body's shop_id over the message's shopId, and chatbot_dialogue_id
    // falls back to an empty string. Item ids are added as numbers rather than strings. Exceptions
    // are logged, reported and yield null.
    fun buildTrackingPayload(message: ChatMessage2): ChatRoomState? {
        return try {
            val body = message.body as? ChatMsgItemList
            val extraData = JsonObject()
            ChatTrackingParams.fillConversationData(extraData, message, body?.meta_info, ChatBotTracker.getConversationId(message))
            val productShopId: Any = body?.shop_id ?: message.shopId
            extraData.addProperty("product_shopid", productShopId as Number)
            val dialogueId = body?.meta_info?.dialogue_id ?: ""
            extraData.addProperty("chatbot_dialogue_id", dialogueId)

            (message.body as? ChatMsgItemList)?.chat_product_infos?.take(4)?.forEachIndexed { index, info ->
                extraData.addProperty("item_id_${index + 1}", info.itemid ?: 0L)
            }

            // The two "item_list" strings match the page names used in buildTrackingEvent's page
            // params.
            ChatRoomState(extraData, "item_list", "item_list")
        } catch (e: Throwable) {
            AppLogger.logException(e)
            ErrorReporter.report(e)
            null
        }
    }
}
