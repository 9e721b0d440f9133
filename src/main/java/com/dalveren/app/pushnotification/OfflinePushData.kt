package com.dalveren.app.pushnotification

import com.google.gson.annotations.SerializedName

/**
 * A push message's data as the server sends it, one string a key. Numbers that can't be read count
 * as 0 and are told to the callback.
 */
class OfflinePushData(
    @SerializedName("content") val content: String,
    @SerializedName("title") val title: String,
    @SerializedName("image") val imageUrl: String?,
    @SerializedName("small_image") val smallImageUrl: String?,
    @SerializedName("avatar") val avatarUrl: String?,
    @SerializedName("sound") val sound: String?,
    @SerializedName("parameter") val parameter: String,
    @SerializedName("trace_id") val traceId: String,
    @SerializedName("c_time") val cTime: String,
    @SerializedName("apprl") val apprl: String?,
    @SerializedName("custom_data") val customData: String?,
    @SerializedName("audience") val audience: Int,
    @SerializedName("noti_id") val notiId: String?,
    @SerializedName("thread_id") val threadId: String?,
    @SerializedName("pn_type") val pnType: Int,
    @SerializedName("pn_dedupe_id") val pnDedupeId: String?,
    @SerializedName("chat_create_time") val chatCreateTime: Long,
    @SerializedName("delete") val deleteRequest: Boolean,
    @SerializedName("custom_pn") val isCustomPn: Boolean,
    @SerializedName("custom_layout_type") val customLayoutType: Int,
    @SerializedName("custom_layout_data") val customLayoutData: String?,
    @SerializedName("live_activity_id") val liveActivityId: String,
    @SerializedName("live_activity_event") val liveActivityEvent: String?,
    @SerializedName("live_activity_template_type") val liveActivityTemplateType: Int,
    @SerializedName("live_activity_template_data") val liveActivityTemplateData: String?,
    @SerializedName("live_activity_ctime") val liveActivityCTime: Long,
    @SerializedName("live_activity_dismissal_duration_ms") val liveActivityDismissalDurationMs: Long,
    @SerializedName("live_activity_fallback") val isLiveActivityFallbackPn: Boolean
) {

    companion object {
        /** Reads a push's data; content falls back to defaultText when it is empty. */
        @JvmStatic
        fun parseMap(data: Map<String, String>, defaultText: String, callback: PushDataCallback): OfflinePushData {
            fun text(key: String) = data[key] ?: ""
            fun number(key: String): Long {
                val value = data[key]
                if (value.isNullOrEmpty()) return 0
                return value.trim().toLongOrNull() ?: 0L.also { callback.onInvalidValue(key, value) }
            }
            fun flag(key: String) = data[key] == "1" || data[key].equals("true", ignoreCase = true)
            return OfflinePushData(
                content = text("content").ifEmpty { defaultText },
                title = text("title"),
                imageUrl = data["image"],
                smallImageUrl = data["small_image"],
                avatarUrl = data["avatar"],
                sound = data["sound"],
                parameter = text("parameter"),
                traceId = text("trace_id"),
                cTime = text("c_time"),
                apprl = data["apprl"],
                customData = data["custom_data"],
                audience = number("audience").toInt(),
                notiId = data["noti_id"],
                threadId = data["thread_id"],
                pnType = number("pn_type").toInt(),
                pnDedupeId = data["pn_dedupe_id"],
                chatCreateTime = number("chat_create_time"),
                deleteRequest = flag("delete"),
                isCustomPn = flag("custom_pn"),
                customLayoutType = number("custom_layout_type").toInt(),
                customLayoutData = data["custom_layout_data"],
                liveActivityId = text("live_activity_id"),
                liveActivityEvent = data["live_activity_event"],
                liveActivityTemplateType = number("live_activity_template_type").toInt(),
                liveActivityTemplateData = data["live_activity_template_data"],
                liveActivityCTime = number("live_activity_ctime"),
                liveActivityDismissalDurationMs = number("live_activity_dismissal_duration_ms"),
                isLiveActivityFallbackPn = flag("live_activity_fallback")
            )
        }
    }
}
