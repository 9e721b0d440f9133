package com.dalveren.app.tracking.pushnotification

/** What a push became, as tracking counts it: a notification or a live activity. */
enum class PushComponentType(val value: Int) {
    PN(1),
    LIVE_ACTIVITY(2)
}
