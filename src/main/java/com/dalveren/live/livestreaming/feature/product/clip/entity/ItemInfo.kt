/*
 * Holds a product clip item's identifiers, price strings, tracking fields and optional promotion,
 * and derives two display checks from them. The empty-stock mask check reads the promotion's items
 * only when an A/B flag is on, and the digital-product check combines item_type with
 * reference_item_id.
 */
package com.dalveren.live.livestreaming.feature.product.clip.entity

import android.text.TextUtils
import com.dalveren.live.livestreaming.feature.product.data.ItemPromotion
import com.dalveren.live.livestreaming.feature.voucher.data.entity.TrackTokens
import com.dalveren.live.livestreaming.util.ActivityUtils
import com.dalveren.live.livewrapper.abtest.AbTestConfig
import com.dalveren.sdk.bean.BaseBean

data class ItemInfo(
    val item_id: Long = 0L,
    val shop_id: Long = 0L,
    val name: String = "",
    val image: String = "",
    var price: String = "",
    var price_before_discount: String? = "",
    var price_min: String = "",
    var price_min_before_discount: String = "",
    var price_max: String = "",
    var price_max_before_discount: String = "",
    var sp_flag: Boolean = false,
    var sp_end_time: Long = 0L,
    var sp_min_stock: Long = -1L,
    val id: Int = 0,
    val track_tokens: TrackTokens,
    val reference_item_id: String = "",
    val track_link: String = "",
    val track_data: String? = "",
    val item_type: Int,
    var item_promotion: ItemPromotion? = null
) : BaseBean() {


    fun needShowEmptyStockMask(): Boolean {
        // With AbTestConfig.pinnedCommentId off, the mask is never shown.
        if (!AbTestConfig.pinnedCommentId) {
            return false
        } else {
            // Set once any non-null promotion item is seen, so a missing promotion, an empty list
            // or only null entries yield false.
            var isExistNotEmptyStock = false
            item_promotion?.let { itemPromotion ->
                if (!ActivityUtils.isEmpty(itemPromotion.items)) {
                    itemPromotion.items?.let { items ->
                        for (item in items) {
                            if (item != null) {
                                isExistNotEmptyStock = true
                                // One item in stock cancels the mask at once: stocks [0, 3] return
                                // false, while [0, null, 0] reach the end and return true.
                                if (item.stock > 0) {
                                    return false
                                }
                            }
                        }
                    }
                }
            }
            return isExistNotEmptyStock
        }
    }

    /**
     * Both conditions are needed: item_type 1 with the default empty reference_item_id gives
     * false.
     */
    fun isDigitalProduct(): Boolean {
        // DIGITAL_PRODUCT
        return item_type == 1 && !TextUtils.isEmpty(reference_item_id)
    }
}
