/*
 * Serializable, Gson-mapped preview state for an item: whether it is in preview, whether its price
 * is masked, when the preview ends, and the masked price text.
 */
package com.dalveren.live.livestreaming.feature.product.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dalveren.sdk.bean.BaseBean
import java.io.Serializable

@Keep
class PreviewItemInfo(
    @SerializedName("is_in_preview")
    var isInPreview: Boolean? = false,

    @SerializedName("is_price_masked")
    var isPriceMasked: Boolean? = false,

    @SerializedName("preview_end_time")
    var previewEndTime: Long? = 0L,

    @SerializedName("preview_mask_price")
    var previewMaskPrice: String? = ""
) : BaseBean(), Serializable
