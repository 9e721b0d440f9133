/*
 * Response payload with one nullable flag, defaulting to false when built in code.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

data class ThumbMessageData(@SerializedName("need_buyer_feedback_newbie_guide")
val needBuyerFeedbackNewbieGuide: Boolean? = false)
