/*
 * Pin result holding the pin time as text, the unreplied flag, the pin limit and whether it was
 * reached; every field may be null.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

data class PinnedTimestamp(
    @SerializedName("pinned_timestamp")
    val pinnedTimestamp: String?,
    @SerializedName("is_unreplied")
    val isUnreplied: Boolean?,
    @SerializedName("limit_reached")
    val limitReached: Boolean?,
    @SerializedName("pin_limit")
    val pinLimit: Int?,
)
