/*
 * Gson model for a floating cart display-state event. Every field is nullable, so absent JSON keys
 * parse as null.
 */
package com.dalveren.chat.sdk.ui.chatroom.view

import com.google.gson.annotations.SerializedName

internal data class TeleconsultFloatingCartDisplayStateUpdateEvent(
    @SerializedName("eventData") val eventData: EventData?,
) {
    data class EventData(
        @SerializedName("displayState") val displayState: String?,
    )
}
