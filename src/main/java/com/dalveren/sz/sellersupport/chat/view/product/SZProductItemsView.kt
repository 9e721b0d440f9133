/*
 * Renders the product cards of one chat message and handles taps on them. The host first sets
 * per-message state through the setters. buildProductItems then merges product infos, cached
 * entities and loaded SzItemV2 status into card models. init attaches the adapter's click
 * listener: add-to-cart taps send tracking events, and item taps send tracking events and may open
 * the product page. Both handlers reach the message through itemListClickListener, which must be a
 * ProductMessageHolder. Both pass virtual SKU ids only when the cached entity's real SKU mapping
 * is not valid.
 */
package com.dalveren.sz.sellersupport.chat.view.product

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import com.google.gson.JsonObject
import com.dalveren.protocol.shop.chat.genericmsg.ChatProductInfo
import com.dalveren.plugins.chatinterface.sellersupport.SellerSupportTypes.ChatActionSource
import com.dalveren.sdk.modules.chat.ChatTrackingInfo
import com.dalveren.sdk.modules.chat.SDKChatMessage
import com.dalveren.sz.sellersupport.chat.base.AddToCartTracker
import com.dalveren.sz.sellersupport.chat.base.ErrorReporter
import com.dalveren.sz.sellersupport.chat.chatbot.ChatBotTracker
import com.dalveren.sz.sellersupport.chat.data.entity.ProductItemEntity
import com.dalveren.sz.sellersupport.chat.data.entity.TrackingEventEntity
import com.dalveren.sz.sellersupport.chat.data.viewmodel.SzClickAddToCartParams
import com.dalveren.sz.sellersupport.chat.data.viewmodel.SzItemV2
import com.dalveren.sz.sellersupport.chat.tracking.ChatTracking
import com.dalveren.sz.sellersupport.chat.util.ChatFeatureFlags
import com.dalveren.sz.sellersupport.chat.util.ChatItemNavigator
import com.dalveren.sz.sellersupport.chat.util.ChatTrackingReporter
import com.dalveren.sz.sellersupport.chat.util.FeatureToggles
import com.dalveren.sz.sellersupport.chat.util.TrackingReporter
import com.dalveren.sz.sellersupport.chat.view.base.BaseProductItemsView
import com.dalveren.sz.sellersupport.chat.view.base.ChatItemDimens
import com.dalveren.sz.sellersupport.chat.view.base.ProductCardBinder
import com.dalveren.sz.sellersupport.chat.view.base.ProductTranslationDecorator
import com.ixtefen.android.appkit.logging.AppLogger

class SZProductItemsView(context: Context, attrs: AttributeSet) :
    BaseProductItemsView(context, attrs) {
    /**
     * Marker type with no members. The click handlers cast any instance to ProductMessageHolder to
     * read the message view, product list and entities.
     */
    interface ItemListClickListener

    /**
     * Sent inverted as "is_read" in item-click events, so an outgoing message reports false.
     */
    private var outGoing: Boolean = false
    private var messageId: Long = 0
    private var sdkChatMessage: SDKChatMessage? = null
    private var itemListClickListener: ItemListClickListener? = null

    private var shopid: Long = 0
    /**
     * Starts as an empty string. It is interpolated into events, so a null value is sent as the
     * text "null".
     */
    private var crmActivityId: String? = ""
    private var pageSource: String? = null

    private var isCategory = false
    private var shopCollectionId: Long = 0

    /**
     * Defaults to true. When false, item taps still send tracking events but do not open the
     * product page.
     */
    private var canJumpPage = true
    private var chatTrackingInfo = ChatTrackingInfo()

    override fun init(context: Context) {
        super.init(context)

        // Replaces whatever click listener the base init set on the adapter, so this must run
        // after super.init.
        adapter.clickListener = object : ChatItemDimens.ItemClickListener {
            override fun onAddToCart(position: Int, cartItem: ChatItemDimens.ItemClickEvent) {
                // With no listener, an add-to-cart tap sends nothing, not even the click tracking
                // below.
                val listener = itemListClickListener ?: return
                val itemId = cartItem.itemId
                // This cast sits outside the try blocks, so a listener that is not a
                // ProductMessageHolder throws out of the handler.
                val holder = listener as ProductMessageHolder
                val messageView = holder.messageView
                val actionHandler = messageView.actionHandler
                val chatProductInfos = holder.productListMessage.chat_product_infos
                val message = holder.sdkChatMessage
                try {
                    // The add-to-cart event is sent only when the action handler allows it and the
                    // tapped item id matches one of the message's product infos.
                    if (actionHandler.addToCartEnabled && chatProductInfos != null) {
                        val productInfo = chatProductInfos.firstOrNull { it.itemid == itemId }
                        if (productInfo != null) {
                            val entity = holder.itemEntities?.get(itemId)
                            // If there is no entity, or its real mapping is valid, the else branch
                            // sends only the real item, shop and model ids. The virtual shop, item
                            // and model ids are added only for an entity whose real SKU mapping is
                            // invalid.
                            if (entity != null && !entity.isRealSkuMappingValid) {
                                AddToCartTracker.track(
                                    SzClickAddToCartParams(
                                        productInfo.itemid ?: 0,
                                        productInfo.shopid ?: 0,
                                        productInfo.model_id,
                                        entity.vskuItem.vShopId,
                                        entity.vskuItem.vItemId,
                                        entity.vskuItem.vModelId,
                                        message.type,
                                        message.msgId,
                                        ChatActionSource.ADD_TO_CART
                                    )
                                )
                            } else {
                                AddToCartTracker.track(
                                    SzClickAddToCartParams(
                                        itemId = productInfo.itemid ?: 0,
                                        shopId = productInfo.shopid ?: 0,
                                        modelId = productInfo.model_id,
                                        messageType = message.type,
                                        msgId = message.msgId,
                                        source = ChatActionSource.ADD_TO_CART
                                    )
                                )
                            }
                        }
                    }
                } catch (e: Throwable) {
                    AppLogger.logException(e)
                    ErrorReporter.report(e)
                }
                // This runs in its own try, so a failure in the add-to-cart tracking above does
                // not stop the click report.
                val szChatTrackingInfo = messageView.szChatTrackingInfo
                try {
                    val trackingData = ChatTracking.buildItemTrackingData(message, itemId)
                    // No click is reported when no tracking data can be built for this message and
                    // item.
                    if (trackingData != null) {
                        ChatTrackingReporter.trackClick(
                            0,
                            ChatTrackingReporter.createEventEntity(
                                szChatTrackingInfo,
                                "item_list",
                                "add_to_cart_button"
                            ),
                            trackingData,
                            szChatTrackingInfo
                        )
                    }
                } catch (e: Throwable) {
                    AppLogger.logException(e)
                    ErrorReporter.report(e)
                }
            }

            override fun onItemClick(position: Int, clickItem: ChatItemDimens.ItemClickEvent) {
                val shopId = clickItem.shopId
                val itemId = clickItem.itemId
                // Category cards report a generic click event with the shop collection id, and
                // other cards use reportItemClick. Either way, the report is sent before the
                // listener check, so it goes out even without a holder.
                if (isCategory) {
                    TrackingReporter.reportEvent(
                        clickEntity = TrackingEventEntity(
                            location = "chat_window",
                            operation = "click",
                            targetType = "product_category"
                        ),
                        version = 0,
                        event = JsonObject().apply {
                            addProperty("from_source", "CRM")
                            addProperty("message_id", messageId)
                            addProperty("is_read", !outGoing)
                            addProperty("shopid", shopId)
                            addProperty("itemid", itemId)
                            addProperty("shop_collection_id", shopCollectionId)
                            addProperty("crm_activity_id", "$crmActivityId")
                            // abTestEnabled maps to "1" when true and "2" when false. The
                            // item-click branch below uses the same rule.
                            addProperty("ab_test", if (abTestEnabled) "1" else "2")
                        }
                    )
                } else {
                    TrackingReporter.reportItemClick(
                        messageId,
                        !outGoing,
                        shopId,
                        itemId,
                        "$crmActivityId",
                        if (abTestEnabled) "1" else "2",
                        pageSource,
                        chatTrackingInfo
                    )
                }
                // The steps from here on, navigation and the two tracking calls, need a holder, so
                // without a listener the tap stops after the report above.
                val listener = itemListClickListener ?: return
                val holder = listener as ProductMessageHolder
                val messageView = holder.messageView
                val messageContext = messageView.context
                val message = holder.sdkChatMessage
                val chatProductInfos = holder.productListMessage.chat_product_infos
                try {
                    val activity = messageContext as? Activity
                    // Navigation needs all four conditions: jumping allowed, a view context that
                    // is an Activity, non-null product infos, and a product info whose itemid
                    // equals the tapped id.
                    if (canJumpPage && activity != null && chatProductInfos != null) {
                        val productInfo = chatProductInfos.firstOrNull { it.itemid == itemId }
                        if (productInfo != null) {
                            val entity = holder.itemEntities?.get(itemId)
                            // The virtual SKU item is passed only when the entity's real mapping
                            // is invalid. Otherwise model id and SKU are passed as null.
                            if (entity != null && !entity.isRealSkuMappingValid) {
                                ChatItemNavigator.openProductPage(
                                    activity,
                                    message,
                                    productInfo.shopid ?: 0,
                                    productInfo.itemid ?: 0,
                                    productInfo.model_id,
                                    entity.vskuItem
                                )
                            } else {
                                ChatItemNavigator.openProductPage(
                                    activity,
                                    message,
                                    productInfo.shopid ?: 0,
                                    productInfo.itemid ?: 0,
                                    null,
                                    null
                                )
                            }
                        }
                    }
                } catch (e: Throwable) {
                    AppLogger.logException(e)
                    ErrorReporter.report(e)
                }
                // Runs after the navigation attempt whether or not it succeeded or threw, since
                // the try above catches every Throwable.
                ChatTracking.trackItemClick(
                    messageView.context,
                    holder.sdkChatMessage,
                    itemId,
                    position,
                    messageView.chatTrackingInfo
                )
                ChatBotTracker.trackProductClick(
                    position,
                    itemId,
                    messageView.chatTrackingInfo,
                    holder.sdkChatMessage
                )
            }
        }
    }

    /**
     * Builds one card per entry of itemInfos, in the same order. If itemInfos or localItemEntities
     * is null, the result is empty. szItemMap is keyed by item id, and items missing from it are
     * shown as neither unavailable nor out of stock. Reads sdkChatMessage, so setSdkChatMessage
     * should be called first.
     */
    fun buildProductItems(
        itemInfos: List<ChatProductInfo>?,
        localItemEntities: HashMap<Long, ProductItemEntity>?,
        ratio: Float,
        messageOwner: Boolean,
        szItemMap: Map<Long, SzItemV2>,
    ): List<ChatItemDimens.ItemClickEvent> {
        return mutableListOf<ChatItemDimens.ItemClickEvent>().apply {
            if (itemInfos != null && localItemEntities != null) {
                for (item in itemInfos) {
                    // An item with no cached entity gets realSkuMappingValid true and a null
                    // vskuItem below.
                    val localItemEntity = localItemEntities[item.itemid]
                    val checks = ProductChecks(item, localItemEntity)
                    val message = sdkChatMessage
                    val szItem = szItemMap[item.itemid]
                    // Any loaded status other than 1 marks the item unavailable. For example, a
                    // status of -1 or 2 gives true, and 1 gives false.
                    val isUnavailable = if (szItem != null) {
                        try {
                            szItem.status != 1
                        } catch (e: Exception) {
                            AppLogger.logException(e)
                            false
                        }
                    } else {
                        false
                    }
                    // Out of stock is checked only for available items. For example, status 1 with
                    // totalStock 0 gives true, while status 2 with totalStock 0 gives false, since
                    // that item is already unavailable.
                    val isOutOfStock = !isUnavailable && szItem != null && szItem.totalStock <= 0
                    // The out-of-stock flag goes into isHardBLItem and the unavailable flag into
                    // isSoftBLItem. Cards are clickable only when messageOwner is true. With no
                    // message set, the price is formatted as if showPrice were true.
                    val cartItem = ProductCardBinder.CartProductItem(
                        itemId = checks.itemId,
                        name = checks.name,
                        price = if (message != null) checks.formatPrice(message.showPrice) else checks.formatPrice(
                            true
                        ),
                        imageUrl = checks.image,
                        originalPrice = checks.originalPrice,
                        sellingPrice = checks.price,
                        totalQuantity = checks.quantity,
                        isInCart = checks.inCart == true,
                        badge = null,
                        realSkuMappingValid = localItemEntity?.isRealSkuMappingValid ?: true,
                        vskuItem = localItemEntity?.vskuItem,
                        clickable = messageOwner,
                        isHardBLItem = isOutOfStock,
                        isSoftBLItem = isUnavailable,
                        isSelected = false,
                    )
                    cartItem.apply {
                        // The discount tag is copied only while the feature toggle does not hide
                        // it, otherwise the card keeps its default.
                        if (!FeatureToggles.isDiscountTagHidden()) {
                            discountTag = checks.discountTag
                        }
                        // A non-null limit replaces the quantity on the card. The value is
                        // converted with toInt, so it is truncated to an Int.
                        checks.limit?.let { quantity = it.toInt() }
                        priceUnit = checks.priceUnit
                        this.ratio = ratio
                        // Translation applies only when the message type equals 1011 and the
                        // feature flag's current value is true.
                        val translationDecorator =
                            if (sdkChatMessage?.type == 1011 && ChatFeatureFlags.canShowFeature.value) {
                                ProductTranslationDecorator()
                            } else {
                                null
                            }
                        if (translationDecorator != null) {
                            // A missing translation value leaves the card untranslated. When a
                            // translation is present, the translated name replaces the name, the
                            // original name is kept, and the label text and icon are cleared.
                            checks.translation.value?.let {
                                name = it.translatedItemName
                                labelText = null
                                labelIcon = null
                                originalName = it.originalItemName
                                translated = true
                                translationSource = it.translationSource
                                showTag = it.translationTag
                            }
                        }
                    }
                    add(cartItem)
                }
            }
        }
    }

    /**
     * The setters below only store state for the click handlers and buildProductItems. They
     * trigger no rebind or event, so they should be called before the cards are built or tapped.
     */
    fun setCanJumpPage(canJumpPage: Boolean) {
        this.canJumpPage = canJumpPage
    }

    fun setChatTrackingInfo(chatTrackingInfo: ChatTrackingInfo) {
        this.chatTrackingInfo = chatTrackingInfo
    }

    fun setCrmActivityId(crmActivityId: String?) {
        this.crmActivityId = crmActivityId
    }

    fun setIsCategory(isCategory: Boolean) {
        this.isCategory = isCategory
    }

    fun setItemListClickListener(itemListClickListener: ItemListClickListener) {
        this.itemListClickListener = itemListClickListener
    }

    fun setMessageId(messageId: Long) {
        this.messageId = messageId
    }

    fun setOutGoing(outGoing: Boolean) {
        this.outGoing = outGoing
    }

    fun setSdkChatMessage(sdkChatMessage: SDKChatMessage?) {
        this.sdkChatMessage = sdkChatMessage
    }

    fun setShopCollectionId(shopCollectionId: Long) {
        this.shopCollectionId = shopCollectionId
    }

    fun setShopid(shopid: Long) {
        this.shopid = shopid
    }

}
