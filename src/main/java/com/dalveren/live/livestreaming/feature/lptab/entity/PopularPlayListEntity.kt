/*
 * Page of the popular play list read from JSON: has_more and next_offset map by their JSON names,
 * and list maps by its own name.
 */
package com.dalveren.live.livestreaming.feature.lptab.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dalveren.sdk.bean.BaseBean
import java.io.Serializable

@Keep
class PopularPlayListEntity(
    @SerializedName("has_more")
    val hasMore: Boolean,
    @SerializedName("next_offset")
    var nextOffset: Int = 0,
    var list: List<PopularTabItem> = emptyList(),
) : BaseBean(), Serializable {

    /**
     * 本次是否为刷新
     */
    var isRefresh: Boolean = false
}
