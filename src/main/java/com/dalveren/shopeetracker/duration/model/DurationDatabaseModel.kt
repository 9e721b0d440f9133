package com.dalveren.shopeetracker.duration.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/** The target of a duration, as the VALUE column stores it. */
class DurationDatabaseModel(
    @SerializedName("position_id") val positionId: String,
    @SerializedName("tracker_id") val trackerId: Long,
    @SerializedName("target_type") val targetType: String?,
    @SerializedName("target_type_ext") val targetTypeExt: String?,
    @SerializedName("target_property") val targetProperty: Map<String, JsonElement>?,
    @SerializedName("target_property_ext") val targetPropertyExt: Map<String, JsonElement>?
)
