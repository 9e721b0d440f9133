/*
 * Fills a product card holder from a cart product item: prices, discount tag, badge, add-to-cart
 * button and an invalid or sold-out overlay. bindItem runs these steps in a fixed order, and the
 * discount tag step can hide labels that the other steps leave alone. Fitting the price text to
 * size is deferred to ProductPriceStyler. That task is posted to the item view, so it runs after
 * the visibility changes made here.
 */
package com.dalveren.sz.sellersupport.chat.view.base

import android.content.Context
import android.view.View
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.tools.ResourceUtils
import com.dalveren.sz.sellersupport.chat.base.ErrorReporter
import com.dalveren.sz.sellersupport.chat.data.entity.VSKUItem
import com.dalveren.tw.dfpluginshopee15.R

class ProductCardBinder {

    fun bindItem(
        context: Context,
        productHolder: ChatItemDimens.ProductHolder,
        itemData: ChatItemDimens.ItemClickEvent,
        position: Int,
        callback: ChatItemDimens.ItemClickListener?,
    ) {
        run {
            try {
                // Any other ItemClickEvent leaves the holder untouched; this return leaves
                // bindItem itself.
                if (itemData !is CartProductItem) return

                val displayPrice = PriceParser.displayPrice(itemData)
                val originalPrice = PriceParser.originalPrice(itemData)

                val priceText = displayPrice.text
                // A blank display price hides the price view rather than showing empty text.
                productHolder.tvProductPrice.visibility =
                    if (priceText.isNotBlank()) View.VISIBLE else View.GONE
                productHolder.tvProductPrice.text = priceText

                bindOriginalPrice(productHolder, displayPrice, originalPrice, itemData)
                bindDiscountTag(productHolder, itemData)
                productHolder.badge?.visibility = if (itemData.showTag) View.VISIBLE else View.GONE
                bindAddToCart(itemData, productHolder, position, callback)
                bindStockOverlay(productHolder, itemData)
                // Posted rather than run now, so text fitting sees the visibility set by the steps
                // above.
                productHolder.itemView.post(ProductPriceStyler(context, productHolder))
            } catch (ex: Exception) {
                // A failure is only logged here and may leave the card partly bound.
                AppLogger.d(ex)
            }
        }
    }

    fun bindOriginalPrice(
        productHolder: ChatItemDimens.ProductHolder,
        displayPrice: PriceParser.PriceInfo,
        originalPrice: PriceParser.PriceInfo,
        itemData: CartProductItem,
    ) {
        try {
            // An item flag hides both original price views outright.
            if (itemData.hideOriginalPrice) {
                productHolder.tvOriginalPrice.visibility = View.GONE
                productHolder.tvSingleOriginalPrice.visibility = View.GONE
                return
            }

            val originalPriceText = originalPrice.text

            // There is nothing to show when the original price is blank or identical to the
            // display price, so the same amount never appears twice.
            if (originalPriceText.isBlank() || originalPriceText == displayPrice.text) {
                productHolder.tvOriginalPrice.visibility = View.GONE
                productHolder.tvSingleOriginalPrice.visibility = View.GONE
                return
            }

            // The display price type picks which view carries the original price. For Discounted,
            // with display "$8" and original "$10", only tvSingleOriginalPrice shows "$10"; for
            // Plain only tvOriginalPrice does; any other type leaves both views as they were.
            when (displayPrice) {
                is PriceParser.PriceInfo.Discounted -> {
                    productHolder.tvOriginalPrice.visibility = View.GONE
                    productHolder.tvSingleOriginalPrice.visibility = View.VISIBLE
                    productHolder.tvSingleOriginalPrice.text = originalPriceText
                }

                is PriceParser.PriceInfo.Plain -> {
                    productHolder.tvOriginalPrice.visibility = View.VISIBLE
                    productHolder.tvSingleOriginalPrice.visibility = View.GONE
                    productHolder.tvOriginalPrice.text = originalPriceText
                }

                else -> {}
            }
        } catch (t: Throwable) {
            AppLogger.d(t)
            ErrorReporter.instance.report(t)
        }
    }

    fun bindDiscountTag(
        productHolder: ChatItemDimens.ProductHolder,
        itemData: CartProductItem,
    ) {
        val tag = itemData.discountText
        // The tag view is shown only for a non-blank discount text.
        productHolder.tvDiscountTag?.let {
            it.visibility = if (!tag.isNullOrBlank()) View.VISIBLE else View.GONE
            it.text = tag
        }

        // The discount tag replaces the on-discount label
        if (productHolder.tvDiscountTag.visibility == View.VISIBLE) {
            // These labels are only ever hidden here; when the tag is hidden they keep whatever
            // visibility they already had.
            productHolder.onDiscountLabel.visibility = View.GONE
            productHolder.tvOnDiscountPercentageText.visibility = View.GONE
        }
    }

    fun bindAddToCart(
        itemData: CartProductItem,
        productHolder: ChatItemDimens.ProductHolder,
        position: Int,
        callback: ChatItemDimens.ItemClickListener?,
    ) {
        // Visibility and clickability follow different flags. Visibility needs add-to-cart enabled
        // and the item in stock, while the dimmed, click-less state follows invalid or soldOut.
        productHolder.lAddToCart.visibility =
            if (itemData.addToCartEnabled && !itemData.isOutOfStock()) View.VISIBLE else View.GONE
        if (!itemData.invalid && !itemData.soldOut) {
            productHolder.lAddToCart.alpha = 1f
            // A new listener is made on each bind, so it carries this row's position and item.
            productHolder.lAddToCart.setOnClickListener(
                ItemClickListener(callback, position, itemData)
            )
        } else {
            productHolder.lAddToCart.alpha = 0.5f
            // Clearing the listener makes the dimmed button ignore taps, even if an earlier bind
            // had set one.
            productHolder.lAddToCart.setOnClickListener(null)
        }
    }

    fun bindStockOverlay(
        productHolder: ChatItemDimens.ProductHolder,
        itemData: CartProductItem,
    ) {
        // The invalid tag is always hidden; the invalid state is shown through the overlay text
        // instead.
        productHolder.tvInvalidTag.visibility = View.GONE
        productHolder.lTextOverlay.visibility = when {
            // Invalid takes precedence over soldOut when both are set.
            itemData.invalid -> {
                productHolder.tvTextOverlay.text =
                    ResourceUtils.getString(R.string.chat_cartReminder_invalid)
                View.VISIBLE
            }

            itemData.soldOut -> {
                productHolder.tvTextOverlay.text =
                    ResourceUtils.getString(R.string.chat_cartReminder_soldOut)
                View.VISIBLE
            }

            else -> View.GONE
        }
    }

    /**
     * Extends ItemClickEvent with cart flags; showTag is mutable and drives the badge in bindItem.
     */
    class CartProductItem(
        shopId: Long, itemId: Long, name: String, imageUrl: String,
        priceText: String, originalPriceText: String, discountText: String?,
        selected: Boolean, modelId: Long?, checked: Boolean, sku: VSKUItem?,
        val addToCartEnabled: Boolean,
        val soldOut: Boolean,
        val invalid: Boolean,
        var showTag: Boolean,
    ) : ChatItemDimens.ItemClickEvent(
        shopId, itemId, name, imageUrl, priceText, originalPriceText,
        discountText, selected, modelId, checked, sku
    )
}
