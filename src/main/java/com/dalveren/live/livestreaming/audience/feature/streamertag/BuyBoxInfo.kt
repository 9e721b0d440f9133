/*
 * Groups three VItemInfo models in display, rank and selection-rank roles with a tracking string.
 */
package com.dalveren.live.livestreaming.audience.feature.streamertag

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dalveren.sdk.bean.BaseBean
import java.io.Serializable

@Keep
data class BuyBoxInfo(
        @SerializedName("display_model")
        val displayModel: VItemInfo?,
        @SerializedName("rank_model")
        val rankModel: VItemInfo?,
        @SerializedName("selection_rank_model")
        val selectionRankModel: VItemInfo?,
        @SerializedName("data_track")
        val dataTrack: String?,
) : BaseBean(), Serializable {

    /**
     * True when selectionRankModel exists and its vModelId equals rankModel's; if rankModel is
     * null and that vModelId is null, this is also true.
     */
    fun isPreselectedVModel() = selectionRankModel != null && selectionRankModel.vModelId == rankModel?.vModelId
}
