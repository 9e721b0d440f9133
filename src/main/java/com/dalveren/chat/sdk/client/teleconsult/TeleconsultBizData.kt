/*
 * Holds teleconsult chat data read from the JSON keys mmc_no and shop_id, defaulting to blank and
 * zero.
 */
package com.dalveren.chat.sdk.client.teleconsult

import com.google.gson.annotations.SerializedName
import com.dalveren.plugins.chatinterface.bizchat.data.BizChatInfo

data class TeleconsultBizData(
    @SerializedName("mmc_no") val mmcNo: String = "",
    @SerializedName("shop_id") val shopId: Long = 0L,
) : BizChatInfo
