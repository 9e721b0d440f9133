/*
 * Holds one food item as Gson parses it from the JSON keys named in each @SerializedName, with
 * prices kept as strings and sales volume and stock as nullable integers. isOutOfStock compares
 * those two counts, and a nested ItemSalesChannel object supplies the channel's sequence number.
 */
package com.dalveren.live.livestreaming.feature.product

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dalveren.live.livewrapper.utils.NumberUtil
import com.dalveren.sdk.bean.BaseBean
import java.io.Serializable

/**
 * Every property has a default, so Kotlin also generates a no-argument constructor. Note that
 * discountPrice is filled from the key "dish_list_price".
 */
@Keep
data class FoodProductInfoEntity(

        @SerializedName("id")
        var itemId: String? = "",

        @SerializedName("item_title")
        var itemTitle: String? = "",

        @SerializedName("image_mms_id")
        var imageMmsId: String? = "",

        @SerializedName("list_price")
        var listPrice: String? = "",

        @SerializedName("raw_list_price")
        var rawListPrice: String? = "",

        @SerializedName("dish_list_price")
        var discountPrice: String? = "",

        @SerializedName("raw_dish_list_price")
        var rawDishListPrice: String? = "",

        @SerializedName("item_sales_channel")
        var itemSalesChannel: ItemSalesChannel? = null,

        @SerializedName("sales_volume")
        var salesVolume: Int? = 0,

        @SerializedName("stock")
        var stock: Int? = 0,

        ) :
        BaseBean(), Serializable {

    fun isOutOfStock(): Boolean {

        // Sold-out means sales reached stock: salesVolume 5 with stock 5 returns true, and 4 with
        // 5 returns false.
        return NumberUtil.toInt(salesVolume) >= NumberUtil.toInt(stock)
    }

    /**
     * Overrides the generated data-class string and lists all ten fields in declaration order.
     */
    override fun toString(): String {
        return "FoodProductInfoEntity(itemId=$itemId, itemTitle=$itemTitle, imageMmsId=$imageMmsId, listPrice=$listPrice, rawListPrice=$rawListPrice, discountPrice=$discountPrice, rawDishListPrice=$rawDishListPrice, itemSalesChannel=$itemSalesChannel, salesVolume=$salesVolume, stock=$stock)"
    }
}
