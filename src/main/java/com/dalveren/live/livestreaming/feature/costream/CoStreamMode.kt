package com.dalveren.live.livestreaming.feature.costream

/** The kind of call of a co-stream: none, a video call or an audio call, with its code on the wire. */
enum class CoStreamMode(val code: Int) {
    NONE(0),
    VIDEO_CALL(1),
    AUDIO_CALL(2);

    companion object {
        /** The mode of a code on the wire; an unknown or missing code is NONE. */
        @JvmStatic
        fun fromType(type: Int?): CoStreamMode = values().firstOrNull { it.code == type } ?: NONE
    }
}
