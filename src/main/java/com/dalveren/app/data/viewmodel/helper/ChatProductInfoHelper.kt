/*
 * Converts a CplItemDetail into a ChatProductInfo protocol message by filling one builder in
 * order. It sets scaled prices, display strings from ChatProductConfig, an optional min/max range
 * and optional final-price info. When the item-card-v2 flag is on, the private extension adds a
 * DisplayPrice block whose failures are reported rather than thrown.
 */
package com.dalveren.app.data.viewmodel.helper

import com.dalveren.app.application.CrashReporter
import com.dalveren.app.chat.ChatFeatureFlags
import com.dalveren.app.data.viewmodel.CplItemDetail
import com.dalveren.app.data.viewmodel.ItemExtData
import com.dalveren.app.ui.chat2.product.ChatProductConfig
import com.dalveren.protocol.shop.chat.genericmsg.ChatGeneralText
import com.dalveren.protocol.shop.chat.genericmsg.ChatProductInfo
import com.dalveren.protocol.shop.chat.genericmsg.DisplayPrice
import com.dalveren.protocol.shop.chat.genericmsg.ItemCardV2
import com.dalveren.protocol.shop.chat.genericmsg.ItemPriceInfo
import kotlin.math.pow

object ChatProductInfoHelper {

    @JvmStatic
    fun covertFromCplItemDetail(detail: CplItemDetail): ChatProductInfo {
        // Prices are stored scaled by 10^5
        val div = 10.0.pow(5.0)
        val priceDisplays = ChatProductConfig.buildDisplayPrices(detail)
        val builder = ChatProductInfo.Builder()
            .itemid(detail.id)
            .shopid(detail.shopId)
            .name(detail.itemName)
            .thumbUrl(detail.thumbUrl)
            .price((detail.price / div).toString())
            .quantity(detail.stock)
        // Strips a trailing ".0" so whole prices read as integers: 1500000 / 10^5 gives "15.0",
        // which becomes "15", while "15.5" stays as is.
        val priceBeforeDiscount = (detail.priceBeforeDiscount / div).toString().run {
            if (!endsWith(".0")) {
                return@run this
            }
            substring(0, length - 2)
        }

        builder
            .price_before_discount(priceBeforeDiscount)
            .is_price_mask(ItemExtData.isPriceMask(detail.flag))
            .single_price_display(priceDisplays.singlePriceDisplay)
            .price_display(priceDisplays.priceDisplay)
            .single_price_display_before_discount(priceDisplays.singlePriceDisplayBeforeDiscount)
            .price_display_before_discount(priceDisplays.priceDisplayBeforeDiscount)

        // The range is set only when min is strictly below max; equal values leave min_price and
        // max_price unset.
        if (detail.minPriceDisplay < detail.maxPriceDisplay) {
            builder.min_price((detail.minPriceDisplay / div).toString())
                .max_price((detail.maxPriceDisplay / div).toString())
        }

        // Negative final prices count as absent; these values are passed unscaled, and the third
        // field is empty.
        if (detail.minFinalPrice >= 0L && detail.maxFinalPrice >= 0L) {
            builder.price_info(
                ItemPriceInfo(
                    detail.minFinalPrice.toString(),
                    detail.maxFinalPrice.toString(),
                    "",
                ),
            )
        }

        if (ChatFeatureFlags.itemCardV2Enabled.value) {
            builder.setItemCardV2(detail)
        }
        return builder.build()
    }

    private fun ChatProductInfo.Builder.setItemCardV2(detail: CplItemDetail) {
        // Any exception while building is caught, so item_card_v2 stays unset and the error goes
        // to CrashReporter while the conversion still returns.
        runCatching {
            val displayPrice = DisplayPrice.Builder()
                .display_final_price_icon(detail.isDisplayFinalPriceIcon)
            // Without priceData only the final-price icon flag is set; a null discountText becomes
            // empty text.
            detail.priceData?.let { priceData ->
                displayPrice
                    .discount_price(priceData.displayPrice)
                    .is_price_mask(priceData.isPriceMask)
                    .discount_text(
                        ChatGeneralText.Builder()
                            .text(priceData.discountText ?: "")
                            .build(),
                    )
            }
            item_card_v2(
                ItemCardV2.Builder()
                    .display_price(displayPrice.build())
                    .build(),
            )
        }.onFailure { CrashReporter.reportError(it, it) }
    }
}
