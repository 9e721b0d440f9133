/*
 * Holds one ad session entry for Gson: the session and ad ids, a replace flag, and an ad type,
 * under snake_case keys.
 */
package com.dalveren.live.livestreaming.feature.refreshsession.entity

import com.google.gson.annotations.SerializedName
import com.dalveren.sdk.bean.BaseBean

data class AdsSession(
    @SerializedName("session_id")
    val sessionId: Long,
    @SerializedName("ads_id")
    val adsId: Long,
    @SerializedName("need_replace")
    val needReplace: Boolean,
    @SerializedName("ads_type")
    val adsType: Int
) : BaseBean()
