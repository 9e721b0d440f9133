package com.dalveren.addon.systemaudioservice.proto

/** The audio mode (AudioManager.MODE_*), -2 when it could not be read. */
class SASGetAudioModeResponse(val mode: Int)

/** An audio mode and when it was seen, in milliseconds since the epoch. */
class AudioModeRecord(val mode: Int, val timestamp: Long)

/** The time range of the history asked for, in milliseconds since the epoch. */
class AudioModeHistoryRequest(val rangeStart: Long = 0, val rangeEnd: Long = 0) {
    fun isValid(): Boolean = rangeStart >= 0 && rangeStart <= rangeEnd
}

class AudioModeHistoryResponse(val history: List<AudioModeRecord>)
