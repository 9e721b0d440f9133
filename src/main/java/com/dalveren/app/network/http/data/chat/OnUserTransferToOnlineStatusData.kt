/*
 * Holds the offline-messages summary sent when a user comes back online; the summary may be null.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

data class OnUserTransferToOnlineStatusData(
    @SerializedName("get_offline_messages_summary_data")
    val getOfflineMessagesSummaryData: GetOfflineMessagesSummaryData?,
)
