/*
 * Wraps the sequence number that FoodProductInfoEntity reads from its nested "item_sales_channel"
 * object.
 */
package com.dalveren.live.livestreaming.feature.product

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dalveren.sdk.bean.BaseBean
import java.io.Serializable

@Keep
data class ItemSalesChannel(

        @SerializedName("sequence_no")
        var sequenceNo: Int? = 0,

        ) :
        BaseBean(), Serializable {


    /**
     * Prints only the single sequenceNo field.
     */
    override fun toString(): String {
        return "ItemSalesChannel(sequenceNo=$sequenceNo)"
    }
}
