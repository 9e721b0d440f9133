/*
 * Holds a JSON record that Gson maps onto three read-only properties through the serialized key
 * names.
 */
package com.dalveren.shopeetracker.mmp

import com.google.gson.annotations.SerializedName

data class MetaRefererModel(
    @SerializedName("is_ct") val isCT: Int,
    @SerializedName("actual_timestamp") val timeStamp: Long,
    @SerializedName("install_referrer") val referrer: String,
)
