/*
 * Handles the result of a shopping cart request for one shop. The product list is cached under the
 * shop id, and unless the chat type is NONE, the products' image URLs are passed in list order to
 * the provider for thumbnail preloading, along with the index, the selected keys and the context.
 */
package com.dalveren.sz.sellersupport.chat

import android.content.Context
import com.dalveren.sdk.modules.chat.ChatType
import com.dalveren.sz.sellersupport.chat.data.cache.SZChatMsgCache
import com.dalveren.sz.sellersupport.chat.data.entity.ProductItemEntity
import com.dalveren.sz.sellersupport.chat.network.executor.ResponseCallback

class ShoppingCartCallback(
    val shopId: Long,
    val chatType: ChatType,
    val listener: ChatIDCombinedMessageProvider,
    val index: Int,
    val selectedKeys: HashSet<String>,
    val context: Context
) : ResponseCallback<List<ProductItemEntity>> {
    override fun onSuccess(
        requestId: Long,
        response: List<ProductItemEntity>
    ) {
        SZChatMsgCache.shoppingCartEntityCache().put(shopId, response)
        if (chatType != ChatType.NONE) {
            val thumbs = ArrayList<String>()
            for (product in response) {
                // Products with a null image are skipped, so thumbs can hold fewer entries than
                // response.
                product.image?.let { thumbs.add(it) }
            }
            listener.preloadThumbnails(thumbs, index, chatType, selectedKeys, context)
        }
    }

    override fun onError(code: Int, requestId: Long, message: String) {
    }
}
