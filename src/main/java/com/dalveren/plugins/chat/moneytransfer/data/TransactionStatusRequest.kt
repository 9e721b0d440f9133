/*
 * Request body listing the message IDs to query, under the JSON key query.
 */
package com.dalveren.plugins.chat.moneytransfer.data

import com.google.gson.annotations.SerializedName

data class TransactionStatusRequest(
        @SerializedName("query") val query: List<MessageId>
)
