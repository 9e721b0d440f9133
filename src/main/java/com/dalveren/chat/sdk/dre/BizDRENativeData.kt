/*
 * Carries one chat message's identifiers and flags as Gson JSON, using the keys set by the
 * annotations; optional fields default to null or false.
 */
package com.dalveren.chat.sdk.dre

import com.google.gson.annotations.SerializedName

data class BizDRENativeData(
    @SerializedName("msgType") val msgType: Int,
    @SerializedName("senderId") val senderId: Long,
    @SerializedName("conversationId") val conversationId: Long,
    @SerializedName("messageId") val messageId: Long,
    @SerializedName("bizId") val bizId: Int,
    @SerializedName("businessData") val businessData: BusinessData? = null,
    @SerializedName("entryPointId") val entryPointId: Int? = null,
    @SerializedName("viewSessionId") val viewSessionId: String? = null,
    @SerializedName("canResend") val canResend: Boolean = false,
) {
    /**
     * Per-message extras: either a file's name and extension, or courier rating and tipping data
     * kept as a raw string.
     */
    sealed interface BusinessData {
        data class FileInfo(
            @SerializedName("fileName") val fileName: String,
            @SerializedName("fileExtension") val fileExtension: String,
        ) : BusinessData

        data class RateAndTipCard(
            @SerializedName("courierRatingTippingData") val courierRatingTippingData: String,
        ) : BusinessData
    }
}
