/*
 * Holds chat banner price display data read by Gson from JSON; every field is nullable, and the
 * discount label is a ChatGeneralText so it can be translated.
 */
package com.dalveren.app.network.http.data.chat.banner

import com.google.gson.annotations.SerializedName

data class DisplayPrice(
        @SerializedName("discount_price") val discountPrice: String?,
        @SerializedName("price_before_discount") val priceBeforeDiscount: String?,
        @SerializedName("discount") val discount: Long?,
        @SerializedName("discount_text") val discountText: ChatGeneralText?,
        @SerializedName("display_final_price_icon") val displayFinalPriceIcon: Boolean?,
        @SerializedName("is_price_mask") val isPriceMask: Boolean?
)
