/*
 * Data class holding the session, item and shop IDs and display options for editing a price;
 * hostId defaults to 0L and extraCommon to null.
 */
package com.dalveren.live.livestreaming.route.param

import androidx.annotation.Keep

import com.google.gson.JsonObject

import com.dalveren.sdk.bean.BaseBean

@Keep
data class RNEditPriceManagerParams(
    val sessionId: Long,
    val itemId: Long,
    val shopId: Long,
    val from:String,
    val backdropColor:String,
    val enterType: Int,
    val hostId: Long = 0L,
    val extraCommon: JsonObject? = null,
) : BaseBean()
