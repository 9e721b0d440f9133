package com.dalveren.ubt.model

import com.google.gson.annotations.SerializedName

/**
 * Where the user came from, as the pre_s field of an event: the node before, its view, and what
 * it showed or was clicked with.
 */
data class PathSnapshot(
    @SerializedName("lv_id") val lvId: String,
    @SerializedName("v_id") val vId: String,
    @SerializedName("page_type") val pageType: String?,
    @SerializedName("page_section") val pageSection: String?,
    @SerializedName("position_id") val positionId: String?,
    @SerializedName("tracker_id") val trackerId: Long?,
    @SerializedName("target_type") val targetType: String?,
    @SerializedName("data") private var data: Map<String, Any?>?
) {
    fun setData(data: Map<String, Any?>?) {
        this.data = data
    }
}
