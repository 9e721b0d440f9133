/*
 * Gson model of a result status: an integer logic error code and optional debug message.
 */
package com.dalveren.plugins.chat.moneytransfer.data

import com.google.gson.annotations.SerializedName

data class ResultCommon(
        @SerializedName("logic_error_code") val logicErrorCode: Int,

        @SerializedName("debug_message") val debugMessage: String?
)
