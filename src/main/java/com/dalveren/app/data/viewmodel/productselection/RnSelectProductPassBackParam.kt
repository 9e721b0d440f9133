/*
 * Holds flags and an opaque tracking string that travel under the pass_back key in both the page
 * parameters and the page's pop data.
 */
package com.dalveren.app.data.viewmodel.productselection

import com.google.gson.annotations.SerializedName

data class RnSelectProductPassBackParam(
    @SerializedName("is_for_chat_bot")
    val isForChatBot: Boolean?,

    @SerializedName("is_for_confirm_banner")
    val isForConfirmBanner: Boolean?,

    @SerializedName("pass_through_data")
    val businessTrackingPayload: String? = null
)
