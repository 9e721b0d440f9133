/*
 * Request payload that sends a list of VItemInfo under the "refresh_model" key.
 */
package com.dalveren.live.livestreaming.audience.feature.streamertag

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dalveren.sdk.bean.BaseBean
import java.io.Serializable

/**
 * Gson sends the default zero ids and drops null ids unless serializeNulls is enabled.
 */
@Keep
data class VItemRequestBodyData(
        @SerializedName("refresh_model")
        val refreshModel: List<VItemInfo>
) : BaseBean(), Serializable
