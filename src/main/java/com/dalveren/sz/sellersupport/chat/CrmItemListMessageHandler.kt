/*
 * Handles CRM item list chat messages, which carry a title, voucher, product list and shopping
 * cart, for the chat room. It builds ChatMsgCRMItemList from JSON or Wire bytes and supplies
 * preview text, views, the tracking payload, translation checks and image preloading.
 * preloadContent walks the messages, gathers product and cart image URLs, and passes them to
 * preloadImages, which skips keys already in a set that lasts for one preload call. Cart items
 * missing from SZChatMsgCache are fetched first with PostItemsGetTask. The translation methods
 * find cart names only when SZChatMsgCache holds entities for that message id. Coroutines run on
 * the main dispatcher in the handler's own scope; its SupervisorJob keeps one failure from
 * cancelling the others, and its handler logs any exception.
 */
package com.dalveren.sz.sellersupport.chat

import android.content.Context
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.tools.ResourceUtils
import com.google.gson.JsonObject
import com.dalveren.protocol.shop.chat.genericmsg.CRMItemListItemListUIOption
import com.dalveren.protocol.shop.chat.genericmsg.ChatGeneralText
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgCRMItemList
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgItemList
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgShoppingCart
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgVoucher
import com.dalveren.sdk.modules.chat.ChatCardConfig
import com.dalveren.sdk.modules.chat.ChatMessage2
import com.dalveren.sdk.modules.chat.ChatMessageProvider
import com.dalveren.sdk.modules.chat.ChatMessageView
import com.dalveren.sdk.modules.chat.ChatPreloadProvider
import com.dalveren.sdk.modules.chat.ChatPreview
import com.dalveren.sdk.modules.chat.ChatPreviewProvider
import com.dalveren.sdk.modules.chat.ChatRoomState
import com.dalveren.sdk.modules.chat.ChatTrackingProvider
import com.dalveren.sdk.modules.chat.ChatTranslationProvider
import com.dalveren.sdk.modules.chat.ImagePreloadStrategy
import com.dalveren.sdk.modules.chat.MessageCapabilities
import com.dalveren.sdk.modules.chat.TextMessageProvider
import com.dalveren.sdk.modules.chat.TextPreviewInfo
import com.dalveren.sdk.util.JsonHelper
import com.dalveren.sdk.util.WireProvider
import com.dalveren.sz.sellersupport.chat.base.ErrorReporter
import com.dalveren.sz.sellersupport.chat.data.cache.SZChatMsgCache
import com.dalveren.sz.sellersupport.chat.data.entity.ProductItemEntity
import com.dalveren.sz.sellersupport.chat.network.ImageUrlBuilder
import com.dalveren.sz.sellersupport.chat.network.executor.CompletionCallback
import com.dalveren.sz.sellersupport.chat.network.service.ChatServiceFactory
import com.dalveren.sz.sellersupport.chat.network.task.PostItemsGetTask
import com.dalveren.sz.sellersupport.chat.util.ChatTextFormatter
import com.dalveren.sz.sellersupport.chat.util.FeatureToggles
import com.dalveren.sz.sellersupport.chat.util.FileImageTarget
import com.dalveren.sz.sellersupport.chat.util.ImageLoaderHolder
import com.dalveren.sz.sellersupport.chat.util.UserSession
import com.dalveren.sz.sellersupport.chat.view.combined.CrmMessageTracker
import com.dalveren.sz.sellersupport.chat.view.combined.GenericMessageCombinedView
import com.dalveren.sz.sellersupport.chat.view.product.ProductChecks
import com.dalveren.tw.dfpluginshopee15.R
import com.squareup.wire.Message
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * CRM item list message handler for Chat Room
 */
class CrmItemListMessageHandler :
    ChatMessageProvider,
    ChatPreviewProvider,
    ChatTranslationProvider,
    TextMessageProvider,
    CoroutineScope,
    ChatTrackingProvider,
    ChatPreloadProvider {

    override fun getType(): Int = 1020

    /**
     * Keeps a non-empty preview text supplied by the caller and formats the title only when that
     * text is null or empty.
     */
    override fun updateTextPreview(
        message: Message?,
        isMyMessage: Boolean,
        preview: TextPreviewInfo,
    ): String {
        // Throws when message is null or of another type, because this is a plain non-null cast.
        val chatMsg = message as ChatMsgCRMItemList
        return if (preview.text.isNullOrEmpty()) {
            // Fall back to the title text
            ChatTextFormatter.format(chatMsg.title)
        } else {
            preview.text
        }
    }

    /**
     * Uses the formatted title as the preview text in every case and passes null as the second
     * ChatPreview value.
     */
    override fun getChatPreview(message: Message?): ChatPreview {
        val chatMsg = message as ChatMsgCRMItemList
        val fallback = ChatTextFormatter.format(chatMsg.title)
        return ChatPreview(fallback, null)
    }

    /**
     * Returns an empty string whatever the flags are; calling getDescription only runs its cast,
     * so a message of another type throws here.
     */
    override fun getTextByMessage(message: Message?, isMyMessage: Boolean, flags: Int): String {
        getDescription(message, isMyMessage)
        return ""
    }

    /**
     * One imageSet is shared by every message in this call, so the same URL at the same size and
     * mode is preloaded only once per call, even when several messages show it.
     */
    override fun preloadContent(
        context: Context,
        messages: MutableList<ChatMessage2>,
        preloadImageMode: ImagePreloadStrategy,
    ) {
        // Voucher keys take the form promotionId_msgId and are added inside coroutines that this
        // handler's main-dispatcher scope launches.
        val voucherSet = HashSet<String>()
        val imageSet = HashSet<String>()

        messages.forEach { message ->
            (message.data as? ChatMsgCRMItemList)?.let { messageBody ->
                messageBody.voucher?.let { voucher ->
                    launch {
                        voucherSet.add("${voucher.promotion_id}_${message.msgId}")
                    }
                }

                messageBody.item_list?.let { itemList ->
                    val urls = itemList.chat_product_infos?.map { it.thumbUrl ?: "" } ?: emptyList()
                    // An absent UI option falls back to VERTICAL; only MIXED changes the size that
                    // preloadImages picks.
                    val uiOption = messageBody.item_list_ui_option
                        ?: CRMItemListItemListUIOption.CRM_ITEM_LIST_ITEM_LIST_UI_OPTION_VERTICAL.value
                    preloadImages(urls, uiOption, preloadImageMode, imageSet, context)
                }

                messageBody.shopping_cart?.let { cart ->
                    val uiOption = messageBody.item_list_ui_option
                        ?: CRMItemListItemListUIOption.CRM_ITEM_LIST_ITEM_LIST_UI_OPTION_VERTICAL.value
                    val messageServerId = message.msgId
                    // Cart entities are cached under the message server id, so a cache hit skips
                    // the network request entirely.
                    val cachedItems =
                        SZChatMsgCache.shoppingCartEntityCache().get(messageServerId)
                    if (null != cachedItems) {
                        // On a cache hit with mode NONE nothing is loaded; on a miss, the fetch
                        // below still runs whatever the mode is, and only its success path checks
                        // the mode.
                        if (preloadImageMode != ImagePreloadStrategy.NONE) {
                            val urls = cachedItems.mapNotNull { it.image }
                            preloadImages(urls, uiOption, preloadImageMode, imageSet, context)
                        }
                    } else {
                        // Only the first three cart items are requested, which matches the three
                        // URLs that preloadImages takes at most.
                        val itemsArray = cart.chat_cart_item_list?.take(3)
                        val itemEntity = mutableListOf<com.dalveren.sz.sellersupport.chat.network.task.PostItemsGetTask.Item>()

                        if (itemsArray != null) {
                            for (ii in itemsArray) {
                                val item = ii
                                // Item and model ids are parsed to Long by IdParser before they go
                                // into the request.
                                itemEntity.add(
                                    com.dalveren.sz.sellersupport.chat.network.task.PostItemsGetTask.Item(
                                        com.dalveren.sz.sellersupport.chat.util.IdParser.toLong(item.item_id),
                                        com.dalveren.sz.sellersupport.chat.util.IdParser.toLong(item.model_id)
                                    )
                                )
                            }

                            // The request carries the message id, the parsed items and bizId;
                            // success preloads the returned images, and failures are dropped so
                            // preloading stays best effort.
                            PostItemsGetTask().execute(
                                PostItemsGetTask.Request(
                                    messageServerId,
                                    itemEntity,
                                    message.bizId
                                ),
                                object : CompletionCallback<List<ProductItemEntity>> {
                                    override fun onSuccess(itemEntity: List<ProductItemEntity>) {
                                        if (preloadImageMode != ImagePreloadStrategy.NONE) {
                                            val imageUrls = itemEntity
                                                .mapNotNull { it.image }
                                            preloadImages(imageUrls, uiOption, preloadImageMode, imageSet, context)
                                        }
                                    }

                                    override fun onError(
                                        code: Int,
                                        message: String?,
                                    ) {
                                        // Errors are ignored
                                    }
                                },
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Picks the small product image size unless the option is MIXED and the list holds exactly one
     * URL, which gets the big size. For example, MIXED with 2 URLs uses small, and MIXED with 1
     * URL uses big. The size is chosen from the full list before take(3) is applied.
     */
    fun preloadImages(
        urls: List<String>,
        uiOption: Int,
        preloadImageMode: ImagePreloadStrategy,
        imageSet: HashSet<String>,
        context: Context,
    ) {
        if (preloadImageMode == ImagePreloadStrategy.NONE) return
        if (urls.isEmpty()) return
        var imageSize: Int =
            ResourceUtils.getDimensionPixelSize(R.dimen.sz_generic_message_product_item_pic_small_size)
        if (uiOption == CRMItemListItemListUIOption.CRM_ITEM_LIST_ITEM_LIST_UI_OPTION_MIXED.value &&
            1 == urls.size
        ) {
            imageSize =
                ResourceUtils.getDimensionPixelSize(R.dimen.sz_generic_message_product_item_pic_big_size)
        }
        // At most the first three URLs are loaded.
        urls.take(3).forEach { url ->
            val displayUrl = ImageUrlBuilder.getImageUrl(url)
            if (!displayUrl.isNullOrEmpty()) {
                // DISK_ONLY downloads the file into a FileImageTarget without resizing; other
                // modes load the image resized to imageSize and centre-cropped through preload.
                val skipCache = preloadImageMode == ImagePreloadStrategy.DISK_ONLY
                // The key holds the mode flag, the URL and the size, for example false_url_120
                // against true_url_120, so each mode and size of the same URL loads once.
                val key = "${skipCache}_${displayUrl}_$imageSize"
                if (!imageSet.contains(key)) {
                    imageSet.add(key)
                    if (skipCache) {
                        ImageLoaderHolder.getImageLoader()
                            .with(context)
                            .download(displayUrl)
                            .into(FileImageTarget())
                    } else {
                        ImageLoaderHolder.getImageLoader()
                            .with(context)
                            .load(displayUrl)
                            .override(
                                imageSize,
                                imageSize,
                            )
                            .centerCrop()
                            .preload()
                    }
                }
            }
        }
    }

    /**
     * Main dispatcher with a SupervisorJob, so a failing child leaves its siblings running, and
     * the exception handler logs through AppLogger.
     */
    val scope: CoroutineScope =
        CoroutineScope(
            SupervisorJob() + Dispatchers.Main + CoroutineExceptionHandler { _, e ->
                AppLogger.d(e)
            },
        )

    val chatService by lazy { ChatServiceFactory.getService() }

    /**
     * Delegates to scope, so launch calls made in this class run in that scope.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun buildChatCardPayload(
        message: ChatMessage2,
        cardConfig: ChatCardConfig?,
        context: Context,
    ): ChatRoomState? {
        // Returns null for data of any other type, so no card payload is built for it.
        val messageBody = message.data as? ChatMsgCRMItemList ?: return null

        // Takes the shop id from the item list first, then from the shopping cart, and uses 0 when
        // neither has one.
        val shopId =
            messageBody.item_list?.shop_id
                ?: messageBody.shopping_cart?.shop_id
                ?: 0L

        val voucherUiOptionValue = messageBody.voucher_ui_option ?: 0
        val productUiOptionValue = messageBody.item_list_ui_option ?: 0
        val buttonUiOptionValue = messageBody.button_ui_option ?: 0

        // Missing options count as 0; for example, voucher 1, product 2 and no button option give
        // voucher_1_product_2_button_0.
        val uiParams =
            "voucher_${voucherUiOptionValue}_product_${productUiOptionValue}_button_$buttonUiOptionValue"

        // Any failure while building the JSON is logged and reported, and null is returned instead
        // of being thrown.
        return try {
            val data =
                JsonObject().apply {
                    addProperty("conversation_id", "${message.conversationId}")
                    addProperty("shopid", shopId)
                    addProperty("convo_userid", message.convoUserId)
                    addProperty("message_id", message.msgId)
                    // True when the message sender id equals the id of the current session user.
                    addProperty("is_sender", message.fromUserId == UserSession.getUserId())
                    addProperty("biz_scenario", message.bizScenario)
                    addProperty("crm_activity_id", message.crmActivityId)
                    addProperty("ui_parameter", uiParams)

                    // promotion_id is written only when a voucher exists, and voucher_claimed only
                    // when the tracker returns a non-null state.
                    messageBody.voucher?.let { voucher ->
                        addProperty("promotion_id", voucher.promotion_id ?: 0L)
                        CrmMessageTracker.getVoucherClaimState(context, voucher)?.let {
                            addProperty("voucher_claimed", it)
                        }
                    }
                }

            // Pairs the payload with two fixed names for the card and the items module.
            ChatRoomState(data, "crm_item_list_card", "msg_cbc_items")
        } catch (e: Throwable) {
            AppLogger.d(e)
            ErrorReporter.report(e)
            null
        }
    }

    // Legacy card building is not supported; always returns null
    @Deprecated("Legacy card building")
    override fun buildChatPlaceholderCard(message: ChatMessage2): ChatRoomState? {
        return null
    }

    /**
     * Returns null whatever the config is; the placeholder call also yields null.
     */
    override fun buildChatCard(message: ChatMessage2, cardConfig: ChatCardConfig?): ChatRoomState? {
        buildChatPlaceholderCard(message)
        return null
    }

    /**
     * Copies each key only when it is present; a key that holds another JSON kind, including an
     * explicit null, makes the Gson accessor throw.
     */
    override fun createMessage(json: JsonObject): Message {
        return ChatMsgCRMItemList.Builder()
            .apply {
                json.get("title")?.getAsJsonObject()?.let { t ->
                    title(JsonHelper.fromJson(t, ChatGeneralText::class.java))
                }
                json.get("background_image_url")?.getAsString()?.let {
                    background_image_url(it)
                }
                json.get("voucher")?.getAsJsonObject()?.let { t ->
                    voucher(JsonHelper.fromJson(t, ChatMsgVoucher::class.java))
                }
                json.get("item_list")?.getAsJsonObject()?.let { t ->
                    item_list(JsonHelper.fromJson(t, ChatMsgItemList::class.java))
                }
                json.get("button_ui_option")?.getAsInt()?.let {
                    button_ui_option(it)
                }
                json.get("button_text")?.getAsJsonObject()?.let { t ->
                    button_text(JsonHelper.fromJson(t, ChatGeneralText::class.java))
                }
                json.get("button_landing_page_url_for_app")?.getAsString()?.let {
                    button_landing_page_url_for_app(it)
                }
                json.get("button_landing_page_url_for_web")?.getAsString()?.let {
                    button_landing_page_url_for_web(it)
                }
                json.get("voucher_ui_option")?.getAsInt()?.let {
                    voucher_ui_option(it)
                }
                json.get("item_tag_ui_option")?.getAsInt()?.let {
                    item_tag_ui_option(it)
                }
                json.get("item_list_ui_option")?.getAsInt()?.let {
                    item_list_ui_option(it)
                }
                json.get("shopping_cart")?.getAsJsonObject()?.let { t ->
                    shopping_cart(JsonHelper.fromJson(t, ChatMsgShoppingCart::class.java))
                }
            }
            .build()
    }

    /**
     * Null bytes are passed on with length 0, and the parsed result is cast to ChatMsgCRMItemList.
     */
    @Throws(IOException::class)
    override fun deserialize(bytes: ByteArray?): Message {
        return WireProvider.WIRE.parseFrom(
            bytes,
            0,
            bytes?.size ?: 0,
            ChatMsgCRMItemList::class.java,
        ) as ChatMsgCRMItemList
    }

    /**
     * Returns capabilities from a builder with nothing set.
     */
    override fun getCapabilities(): MessageCapabilities {
        val build = MessageCapabilities.Builder().build()
        return build
    }

    /**
     * Uses the same combined view as getViewer, with true here and false there.
     */
    override fun getEditor(context: Context): ChatMessageView<ChatMsgCRMItemList> {
        return GenericMessageCombinedView(context, true)
    }

    /**
     * Returns an empty string after the cast, so only a message of another type changes the
     * outcome, by throwing.
     */
    override fun getDescription(msg: Message?, hasInfix: Boolean): String {
        val chatMsg = msg as ChatMsgCRMItemList
        return ""
    }

    override fun getLastMessagePreview(msg: Message?): String {
        val chatMsg = msg as ChatMsgCRMItemList
        return ChatTextFormatter.format(chatMsg.title)
    }

    override fun getViewer(context: Context): ChatMessageView<ChatMsgCRMItemList> {
        return GenericMessageCombinedView(context, false)
    }

    /**
     * Depends only on the feature toggle; the message itself is not inspected.
     */
    override fun isCompatible(message: ChatMessage2): Boolean {
        return FeatureToggles.isCompatible()
    }

    override fun isSupported(): Boolean {
        return true
    }

    /**
     * True for every ChatMsgCRMItemList; any other type throws at the cast.
     */
    override fun isAbleToRender(data: Message?): Boolean {
        val chatMsg = data as ChatMsgCRMItemList
        return true
    }

    /**
     * Requires an incoming message, translation turned on, and at least one translated item name.
     */
    override fun canToggleTranslation(message: ChatMessage2): Boolean {
        return !message.isOutgoing && FeatureToggles.isTranslationEnabled() && hasTranslatableItems(message)
    }

    /**
     * Product infos are checked first with ProductChecks. Otherwise each cart item is resolved
     * through the cache: virtual SKU items by v_item_id in the vsku cache, and the rest by item_id
     * in the cart cache. One non-empty translated name is enough to return true.
     */
    override fun hasTranslatableItems(message: ChatMessage2): Boolean {
        val messageBody = message.data as? ChatMsgCRMItemList ?: return false

        if (messageBody.item_list?.chat_product_infos?.any { ProductChecks.isTranslatable(it) } == true) {
            return true
        }

        val cartItems = messageBody.shopping_cart?.chat_cart_item_list ?: return false
        if (cartItems.isEmpty()) return false

        // associateBy keeps the last entity when two share an item_id, and an uncached message
        // gives an empty map, so its lookups find nothing.
        val vskuMap =
            SZChatMsgCache.vskuProductEntityCache()
                .get(message.msgId)
                ?.associateBy { it.item_id }
                .orEmpty()

        val cartMap =
            SZChatMsgCache.shoppingCartEntityCache()
                .get(message.msgId)
                ?.associateBy { it.item_id }
                .orEmpty()

        return cartItems.any { item ->
            var tname: CharSequence? = null

            if (item.v_sku_item != null) {
                tname =
                    vskuMap[item.v_sku_item.v_item_id]?.translatedItemName?.translatedText()
            } else {
                tname = cartMap[item.item_id]?.translatedItemName?.translatedText()
            }

            tname.isNullOrEmpty() == false
        }
    }

    /**
     * Returns the first non-empty buyer-translated source from the product list; failing that, the
     * first non-empty translated cart name in cart order; failing both, an empty string.
     */
    override fun getTranslatedSummary(chatMsg: ChatMessage2): String {

        val itemList = chatMsg.data as? ChatMsgCRMItemList ?: return ""

        itemList.item_list?.chat_product_infos?.mapNotNull { item ->
            item.buyer_translated_item_name?.source?.takeUnless { it.isNullOrEmpty() }
        }?.firstOrNull()?.let { return it }

        // Without cart items there is nothing more to search, so the result is empty.
        val cartItems = itemList.shopping_cart?.chat_cart_item_list ?: return ""

        val vskuMap =
            com.dalveren.sz.sellersupport.chat.data.cache.SZChatMsgCache.vskuProductEntityCache()
                .get(chatMsg.msgId)?.associateBy { it.item_id }.orEmpty()

        val cartMap =
            com.dalveren.sz.sellersupport.chat.data.cache.SZChatMsgCache.shoppingCartEntityCache()
                .get(chatMsg.msgId)?.associateBy { it.item_id }.orEmpty()

        cartItems.forEach { item ->
            val t_name =
                if (item.v_sku_item != null) {
                    vskuMap[item.v_sku_item.v_item_id]?.translatedItemName?.text()
                } else {
                    cartMap[item.item_id]?.translatedItemName?.text()
                }

            // This return leaves getTranslatedSummary itself, not just the forEach lambda, so
            // later cart items are not checked.
            if (!t_name.isNullOrEmpty()) return t_name
        }

        return ""
    }
}
