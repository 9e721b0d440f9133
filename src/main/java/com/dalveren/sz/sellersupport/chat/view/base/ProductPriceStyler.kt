/*
 * Shrinks the text of the product price, original price and overlay views to fit, skipping any
 * view that is not visible.
 */
package com.dalveren.sz.sellersupport.chat.view.base

import android.content.Context
import android.view.View
import com.dalveren.sz.sellersupport.chat.util.PriceTextUtil

internal class ProductPriceStyler(
    private val context: Context,
    private val productHolder: ChatItemDimens.ProductHolder,
) : Runnable {

    override fun run() {
        // Both price views fit between text sizes 10 and 2 and the overlay between 8 and 2; hidden
        // views are skipped, so their text size is left unchanged.
        if (productHolder.tvProductPrice.visibility == View.VISIBLE) {
            PriceTextUtil.shrinkTextToFit(
                productHolder.tvProductPrice,
                maxTextSize = 10,
                minTextSize = 2,
                context = context,
            )
        }

        if (productHolder.tvOriginalPrice.visibility == View.VISIBLE) {
            PriceTextUtil.shrinkTextToFit(
                productHolder.tvOriginalPrice,
                maxTextSize = 10,
                minTextSize = 2,
                context = context,
            )
        }

        if (productHolder.tvTextOverlay.visibility == View.VISIBLE) {
            PriceTextUtil.shrinkTextToFit(
                productHolder.tvTextOverlay,
                maxTextSize = 8,
                minTextSize = 2,
                context = context,
            )
        }
    }
}
