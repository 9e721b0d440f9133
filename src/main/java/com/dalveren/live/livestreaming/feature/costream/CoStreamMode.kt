package com.dalveren.live.livestreaming.feature.costream

/** The kind of call of a co-stream: none, a video call or an audio call, with its code on the wire. */
enum class CoStreamMode(val code: Int) {
    NONE(0),
    VIDEO_CALL(1),
    AUDIO_CALL(2);
}
