package com.dalveren.app.pushnotification

/** What a live activity push does to its live activity. */
enum class LiveActivityEvent(val rawValue: String) {
    START("start"),
    UPDATE("update"),
    END("end");

    companion object {
        /** The event of that raw value, or null for an unknown one. */
        fun fromRawValue(rawValue: String?): LiveActivityEvent? = values().firstOrNull { it.rawValue == rawValue }
    }
}

/** How a live activity is drawn. */
enum class LiveActivityTemplate(val value: Int) {
    DELIVERY_PROGRESS(1)
}

/** A live activity that a push starts, updates or ends. */
class LiveActivityData(
    @JvmField val id: String?,
    @JvmField val event: LiveActivityEvent,
    @JvmField val template: LiveActivityTemplate,
    @JvmField val templateData: String,
    @JvmField val cTime: Long,
    @JvmField val dismissalDurationMs: Long
)
