/*
 * Gson request body with two feedback flags under snake_case keys; buyer feedback defaults to
 * true.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

data class ChatGetGlobalConfigRequest(@SerializedName("need_get_rcmd_feedback")
val needGetRcmdFeedback: Boolean,
@SerializedName("need_get_buyer_feedback")
val needGetBuyerFeedback: Boolean = true)
