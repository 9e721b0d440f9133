/*
 * Receives the stock lookup result for a bundled product list. It writes the per-item stock and a
 * refresh state into SZChatMsgCache under the list view's message id, and asks the list to redraw
 * on success.
 */
package com.dalveren.sz.sellersupport.chat.view.bundled

import com.dalveren.sz.sellersupport.chat.data.cache.SZChatMsgCache
import com.dalveren.sz.sellersupport.chat.data.entity.ProductItemEntity
import com.dalveren.sz.sellersupport.chat.data.entity.ProductStockEntity
import com.dalveren.sz.sellersupport.chat.network.executor.ResponseCallback

class ProductStockCallback(
    private val listView: CBCBundledFlexibleListView
) : ResponseCallback<List<ProductItemEntity>> {

    override fun onSuccess(msgId: Long, data: List<ProductItemEntity>) {
        // Replies whose msgId differs from the view's current messageId are dropped, so a late
        // response cannot write into another message's cache entry.
        if (msgId == listView.messageId) {
            SZChatMsgCache.productStockEntityCache()[listView.messageId] = data.map { item ->
                ProductStockEntity(item.item_id, item.stock)
            }
            // refresh state after a successful stock fetch
            SZChatMsgCache.productStockRefreshCache()[listView.messageId] = 3
            // Only success triggers a redraw; on error the state is stored without refreshing.
            listView.refreshListener?.refresh(listView.message)
        }
    }

    override fun onError(code: Int, msgId: Long, msg: String) {
        if (msgId == listView.messageId) {
            // refresh state after a failed stock fetch
            SZChatMsgCache.productStockRefreshCache()[listView.messageId] = 4
        }
    }
}
