package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

/** Choice attributes sent on entering a conversation. */
class ChoiceAttr

/** Payload of the enter-conversation response. */
class EnterChatroomData

/** Offline message summary in the online-status data. */
class GetOfflineMessagesSummaryData

/** Due tag of a conversation attribute, sent as its value. */
enum class CRRDueTagType(val value: Int)

/** One due tag of a conversation, with its timestamp as text. */
data class DueTimestampAndDisplayText(
    @SerializedName("tag_type")
    val tagType: Int?,
    @SerializedName("due_timestamp")
    val dueTimestamp: String?,
)
