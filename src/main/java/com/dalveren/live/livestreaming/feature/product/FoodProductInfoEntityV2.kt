/*
 * Holds the newer item shape Gson parses, with a numeric item id, a description, an availability
 * code and a discount percent next to the price strings. Unlike the first entity, it judges stock
 * from the availability code alone, not from counts.
 */
package com.dalveren.live.livestreaming.feature.product

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dalveren.live.livewrapper.utils.NumberUtil
import com.dalveren.sdk.bean.BaseBean
import java.io.Serializable

/**
 * The JSON keys differ from FoodProductInfoEntity ("item_id", "title", "image_id"), so the two
 * classes cannot parse each other's payloads.
 */
@Keep
data class FoodProductInfoEntityV2(

        @SerializedName("item_id")
        var itemId: Long? = 0,

        @SerializedName("title")
        var title: String? = "",

        @SerializedName("description")
        var description: String? = "",

        @SerializedName("image_id")
        var imageId: String? = "",

        @SerializedName("available_status")
        var availableStatus: Int? = 0,

        @SerializedName("price")
        var price: String? = "",

        @SerializedName("discount_price")
        var discountPrice: String? = "",

        @SerializedName("discount_percent")
        var discountPercent: Int? = 0,

        @SerializedName("sequence_no")
        var sequenceNo: Int? = 0,

        ) :
        BaseBean(), Serializable {

    override fun toString(): String {
        return "FoodProductInfoEntityV2(itemId=$itemId, title=$title, description=$description, imageId=$imageId, availableStatus=$availableStatus, price=$price, discountPrice=$discountPrice, discountPercent=$discountPercent, sequenceNo=$sequenceNo)"
    }

    /**
     * Only availableStatus 2 makes this true. A value of 0, 1 or any other code reads as in stock.
     */
    fun isOutOfStock(): Boolean {

        return NumberUtil.toInt(availableStatus) == 2
    }

}
