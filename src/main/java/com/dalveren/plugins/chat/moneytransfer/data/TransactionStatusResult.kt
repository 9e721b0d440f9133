/*
 * Pairs a common result status with transaction details; either may be null when absent from the
 * JSON.
 */
package com.dalveren.plugins.chat.moneytransfer.data

import com.google.gson.annotations.SerializedName

data class TransactionStatusResult(
        @SerializedName("result") val result: ResultCommon?,

        @SerializedName("details") val details: TransactionStatusDetails?
)
