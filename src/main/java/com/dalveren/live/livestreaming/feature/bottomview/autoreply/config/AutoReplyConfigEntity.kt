/*
 * Gson-mapped auto-reply switches. Every flag is nullable and defaults to false, and @Keep stops
 * code shrinking from stripping or renaming the class.
 */
package com.dalveren.live.livestreaming.feature.bottomview.autoreply.config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dalveren.sdk.bean.BaseBean
import java.io.Serializable

@Keep
data class AutoReplyConfigEntity(
        @SerializedName("enable")
        val enable: Boolean? = false,
        @SerializedName("payment_enable")
        val paymentEnable: Boolean? = false,
        @SerializedName("delivery_enable")
        val deliveryEnable: Boolean? = false
) : BaseBean(), Serializable
