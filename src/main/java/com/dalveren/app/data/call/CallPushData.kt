package com.dalveren.app.data.call

import com.google.gson.annotations.SerializedName

/** The custom data of a call push: the call and who calls. */
data class CallPushData(
    @SerializedName("biz_id") val bizId: Int? = null,
    @SerializedName("call_id") val callId: String? = null,
    @SerializedName("caller_name") val callerName: String? = null,
    @SerializedName("caller_info") val callerInfo: String? = null,
    @SerializedName("caller_user_id") val callerUserId: Long? = null,
    @SerializedName("caller_shop_id") val callerShopId: Long? = null
)
