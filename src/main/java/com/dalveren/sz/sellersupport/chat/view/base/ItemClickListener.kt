/*
 * Forwards a click to the listener with the bound row position and product; with no listener,
 * clicks do nothing.
 */
package com.dalveren.sz.sellersupport.chat.view.base

import android.view.View

internal class ItemClickListener(
    private val callback: ChatItemDimens.ItemClickListener?,
    private val position: Int,
    private val itemData: ProductCardBinder.CartProductItem,
) : View.OnClickListener {

    override fun onClick(v: View) {
        callback?.onItemClick(position, itemData)
    }
}
