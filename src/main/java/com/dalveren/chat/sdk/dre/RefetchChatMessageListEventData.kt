/*
 * Payload holding a single flag that defaults to false; equality, hash and text form all depend
 * only on that flag.
 */
package com.dalveren.chat.sdk.dre

import com.google.gson.annotations.SerializedName

class RefetchChatMessageListEventData(
    @SerializedName("fetchAllChatMessages")
    val fetchAllChatMessages: Boolean = false
) : BaseDreEventData() {

    override fun toString(): String {
        return "RefetchChatMessageListEventData(fetchAllChatMessages=$fetchAllChatMessages)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RefetchChatMessageListEventData) return false

        return fetchAllChatMessages == other.fetchAllChatMessages
    }

    override fun hashCode(): Int {
        // Equal objects get equal hashes because both methods read only the flag; the constants
        // match Boolean.hashCode.
        return if (fetchAllChatMessages) 1231 else 1237
    }
}
