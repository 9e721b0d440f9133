/*
 * Holds speech-capture tuning values read from JSON by Gson under snake_case keys, with a default
 * for every field.
 */
package com.dalveren.mpidspeechtotext.data

import com.google.gson.annotations.SerializedName

/**
 * Since every parameter has a default, Kotlin also emits a no-arg constructor that Gson can use,
 * so keys missing from the JSON keep these defaults.
 */
data class SpeechConfig(

    @SerializedName("frame_duration")
    val frameDuration: Int = 256,

    @SerializedName("max_input_duration")
    val maxInputDuration: Int = 60 * 1000,

    @SerializedName("end_speech_duration")
    val endSpeechDuration: Int = 2 * 1000,

    @SerializedName("config_version")
    val configVersion: String = "",

    @SerializedName("close_timeout")
    val closeTimeout: Int = 3 * 1000,

    @SerializedName("threshold")
    val threshold: Float = 0.5F,

    @SerializedName("neg_threshold")
    val negThreshold: Float = 0.35F,

    @SerializedName("min_silence_duration")
    val minSilenceDuration: Int = 512,

    @SerializedName("min_speech_duration")
    val minSpeechDuration: Int = 256,

    @SerializedName("max_speech_duration")
    val maxSpeechDuration: Int = 30 * 1000,

    @SerializedName("speech_pad")
    val speechPad: Int = 256,

    @SerializedName("speech_pad_end")
    val speechPadEnd: Int = 256
)
