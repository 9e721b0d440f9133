/*
 * Maps a pinned conversation from JSON and lets pin-handling code treat it as a
 * PinnableConversation, keyed by business id and conversation id.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName
import com.dalveren.app.ui.chat2.pin.PinnableConversation

data class PinConversationData(
    @SerializedName("biz_id")
    override val bizId: Int,
    @SerializedName("conversation_id")
    override val conversationId: String,
    @SerializedName("pinned_timestamp")
    override var pinnedTimestamp: String,
) : PinnableConversation {

    /**
     * Keeps the timestamp as text, so 1234 is stored as "1234".
     */
    override fun updatePinnedTimestamp(value: Long) {
        pinnedTimestamp = value.toString()
    }
}
