/*
 * Carries one result from the native processAudioData or forceGetAll calls.
 */
package com.dalveren.mpidspeechtotext.audio

internal data class VADResult(
    val voiced: Boolean,
    val samples: ByteArray,
    val offset: Int,
    val needSendEmpty: Boolean,
)
