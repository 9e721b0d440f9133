/*
 * Request body for a popular playlist fetch. It carries the page position, device and context
 * strings given at construction, and optional fields such as viewed session ids and tab id that
 * callers may set afterward.
 */
package com.dalveren.live.livestreaming.feature.lptab.netowrk.task

import androidx.annotation.Keep

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import com.dalveren.sdk.bean.BaseBean

import java.io.Serializable

@Keep
data class PostPopularPlayListData (
    val offset: Int,
    val device_id: String,
    val ctx_id: String,
    val page_no: Int,
    val source: String,
    val user_ctx: String,
    val source_ctx: String,
    var need_play_param: Boolean? = null,
    var viewed_session_ids: JsonArray? = null,
    var is_from_default_tab: Boolean = false,
    var tab_id: Long = 0,
    var previous_session_ids: JsonObject? = null
): BaseBean(), Serializable
