package com.dalveren.app.ui.chat.model

import com.google.gson.JsonElement

/** An update that a bubble's JavaScript sends for its message's ref: the update's type (an UpdateType's ordinal) and its data. */
data class DREUpdateNativeData(val eventType: Int? = null, val ref: String? = null, val data: JsonElement? = null)

/** The kinds of update that a bubble sends, by ordinal. */
enum class UpdateType {
    UPDATE_REPLY
}
