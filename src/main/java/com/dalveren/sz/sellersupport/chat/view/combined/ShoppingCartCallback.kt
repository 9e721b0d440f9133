/*
 * Handles the result of a shopping cart load for one chat message by filling the shared
 * SZChatMsgCache and asking the listener to rebind the message. Both callbacks ignore results
 * whose message id differs from the one captured at construction. On success, the loaded entities
 * get translated names, and they are cached with their stock. Entities that match an entry in
 * itemsById are then enriched and cached as vsku items before the rebind. On error, only the cart
 * refresh state is set, to 4, before rebinding.
 */
package com.dalveren.sz.sellersupport.chat.view.combined

import com.dalveren.sdk.modules.chat.ChatMessage2
import com.dalveren.sz.sellersupport.chat.data.cache.SZChatMsgCache
import com.dalveren.sz.sellersupport.chat.data.entity.ProductItemEntity
import com.dalveren.sz.sellersupport.chat.data.entity.ProductStockEntity
import com.dalveren.sz.sellersupport.chat.network.executor.ResponseCallback
import com.dalveren.sz.sellersupport.chat.network.model.TranslatedItemInfo
import com.dalveren.sz.sellersupport.chat.network.task.PostItemsGetTask
import com.dalveren.sz.sellersupport.chat.view.base.RefreshListener
import com.dalveren.sz.sellersupport.chat.view.product.TranslationLoader
import com.ixtefen.android.appkit.logging.AppLogger

internal class ShoppingCartCallback(
    private val message: ChatMessage2,
    private val productItems: TranslationLoader.TranslationResult,
    private val callback: RefreshListener?,
    private val itemsById: Map<Long, PostItemsGetTask.Item>,
) : ResponseCallback<List<ProductItemEntity>> {
    private val sourceMessage = message
    private val messageId = message.messageId

    override fun onCartError(errorCode: Int, messageId: Long, errorMessage: String) {
        if (messageId == this.messageId) {
            SZChatMsgCache.shoppingCartRefreshCache()[this.messageId] = 4
            callback?.bindMessage(message)
        }
    }

    override fun onCartLoaded(messageId: Long, data: List<ProductItemEntity>) {
        if (messageId == this.messageId) {
            val map = buildTranslatedItemMap()
            mapTranslations(data, map)
            cacheCartData(data)
            bindVskuItems(data)
        }
    }

    /**
     * Keys are itemId strings. If two translations share an id, associate keeps the last one.
     */
    private fun buildTranslatedItemMap(): Map<String, TranslatedItemInfo> {
        return productItems.translations.associate { item ->
            item.itemId to TranslatedItemInfo(
                item.translatedItemName,
                item.translatedLang,
                item.translationSource,
                "",
                "",
            )
        }
    }

    private fun mapTranslations(
        data: List<ProductItemEntity>,
        map: Map<String, TranslatedItemInfo>,
    ) {
        data.forEach {
            // item_id is turned into a string to match the map's keys. Items without a translation
            // keep their current name.
            val translatedItemInfo = map[it.item_id.toString()]
            if (translatedItemInfo != null) {
                it.translatedItemName = translatedItemInfo
            }
        }
    }

    private fun cacheCartData(data: List<ProductItemEntity>) {
        // On success, the cart and stock refresh states are both set to 3 alongside their data.
        SZChatMsgCache.shoppingCartEntityCache()[messageId] = data
        SZChatMsgCache.shoppingCartRefreshCache()[messageId] = 3
        SZChatMsgCache.productStockEntityCache()[messageId] =
            data.map { ProductStockEntity(it.item_id, it.stock) }
        SZChatMsgCache.productStockRefreshCache()[messageId] = 3
    }

    private fun bindVskuItems(data: List<ProductItemEntity>) {
        // Entities are changed in place and the same objects are kept, so the cart list cached
        // above also sees the new shop, model and vsku fields. Entities missing from itemsById are
        // left out of the vsku list.
        val vskuItems = data.mapNotNull { entity ->
            itemsById[entity.item_id]?.let { item ->
                entity.shop_id = item.shopId
                entity.modelId = item.modelId
                entity.vskuItem = item.vskuItem
                entity
            }
        }

        AppLogger.info("SZItemListFlexibleView- bindCart $messageId, first load getVskuItems: ${vskuItems.size}")
        SZChatMsgCache.vskuProductRefreshCache()[messageId] = 3
        SZChatMsgCache.vskuProductEntityCache()[messageId] = vskuItems
        // This runs last, so every cache above is filled before the message is rebound.
        callback?.bindMessage(sourceMessage)
    }
}
