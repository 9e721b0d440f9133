/*
 * Response holding per-message status results; the results list may be null.
 */
package com.dalveren.plugins.chat.moneytransfer.data

import com.google.gson.annotations.SerializedName

data class TransactionStatusResponse(
        @SerializedName("results") val results: List<TransactionStatusResult>?
)
