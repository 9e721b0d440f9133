/*
 * Forms the Gson request body for refreshing ads: scene, user context, page number, context id,
 * and the AdsSession list nested under "sessions".
 */
package com.dalveren.live.livestreaming.feature.refreshsession.entity

import com.google.gson.annotations.SerializedName
import com.dalveren.sdk.bean.BaseBean

data class RefreshAdsRequestParams(
    @SerializedName("scene")
    val scene: Int,
    @SerializedName("user_ctx")
    val userCtx: String,
    @SerializedName("page_no")
    val pageNo: Int,
    @SerializedName("ctx_id")
    val ctxId: String,
    @SerializedName("sessions")
    val sessions: List<AdsSession>
) : BaseBean()
