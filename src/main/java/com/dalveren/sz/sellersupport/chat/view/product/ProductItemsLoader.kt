/*
 * Fetches the current status and stock of a batch of shop items for the chat product cards. load
 * turns each shop/item key into a pair of strings, sends one items request with fallback allowed,
 * and converts each returned entry into an SzItemV2. Callers get a list even when the call fails.
 */
package com.dalveren.sz.sellersupport.chat.view.product

import com.dalveren.sz.sellersupport.chat.data.viewmodel.SzItemV2
import com.dalveren.sz.sellersupport.chat.network.model.ItemsRequestBody
import com.dalveren.sz.sellersupport.chat.network.model.ShopItemIdPair
import com.dalveren.sz.sellersupport.chat.network.model.TranslationScenario
import com.dalveren.sz.sellersupport.chat.network.model.isSuccess
import com.dalveren.sz.sellersupport.chat.network.service.ChatServiceFactory
import com.dalveren.sz.sellersupport.chat.view.base.ChatCoroutineLoader
import kotlinx.coroutines.CoroutineDispatcher

class ProductItemsLoader(dispatcher: CoroutineDispatcher) : ChatCoroutineLoader(dispatcher) {
    class ItemIdsRequest(
        val shopItemIds: List<ShopItemKey>,
        useCache: Boolean
    ) : ChatCoroutineLoader.LoaderRequest(useCache) {
        class ShopItemKey(
            val shopId: Long,
            val itemId: Long,
        )
    }

    class ItemsResult(
        val items: List<SzItemV2>
    )

    override suspend fun load(request: ChatCoroutineLoader.LoaderRequest): ItemsResult? {
        /**
         * A request of any other type fails this cast with a ClassCastException.
         */
        request as ItemIdsRequest

        val requestBody = ItemsRequestBody(
            items = request.shopItemIds.map {
                // The pair takes the item id first and the shop id second, both as decimal
                // strings.
                ShopItemIdPair( it.itemId.toString(), it.shopId.toString())
            },
            allowFallback = true,
            translationScenario = TranslationScenario(1011, 2))
        val response = ChatServiceFactory.service.fetchItems(requestBody).execute()
        val responseData = response.body()?.data
        return if (response.isSuccess() && responseData != null) {
            ItemsResult(responseData.items.map {
                // Missing or non-numeric fields become -1, so a returned itemId of "abc" gives -1
                // instead of throwing.
                SzItemV2(
                    it.shopId?.toLongOrNull() ?: -1,
                    it.itemId?.toLongOrNull() ?: -1,
                    it.status ?: -1,
                    it.stock?.toIntOrNull() ?: -1,
                )
            })
        } else {
            // A failed response or a null data body returns an empty list, not null.
            ItemsResult(emptyList())
        }
    }
}
