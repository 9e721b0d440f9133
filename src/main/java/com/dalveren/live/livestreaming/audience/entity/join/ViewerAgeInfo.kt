/*
 * Maps viewer age data from JSON; each field is nullable with no default, so code that builds it
 * must pass every field.
 */
package com.dalveren.live.livestreaming.audience.entity.join

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dalveren.sdk.bean.BaseBean
import java.io.Serializable

@Keep
data class ViewerAgeInfo(
        @SerializedName("age") var age: Int?,
        @SerializedName("kyc_verified") var kyc_verified: Boolean?,
        @SerializedName("cache_ttl") var cache_ttl: Long?,
        @SerializedName("consent_age") var consent_age: Int?,
) : BaseBean(), Serializable
