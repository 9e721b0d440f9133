package com.dalveren.app.data.call

/** The kind of call that a persistent push announces. */
enum class CallType(val value: Int) {
    VOICE_CALL(1),
    VIDEO_CALL(2)
}
