/*
 * Declares what a voice feature provider must offer: config normalization and a start check, the
 * pause, resume and recording lifecycle, VAD reset and download, and session queries.
 * NoopVoiceFeatureProvider implements it for when no provider exists.
 */
package com.dalveren.mpidspeechtotext.feature

import com.dalveren.mpidspeechtotext.STTEngineConfig
import com.dalveren.mpidspeechtotext.STTListener
import com.dalveren.mpidspeechtotext.data.SpeechConfig
import java.io.IOException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import org.json.JSONObject

interface VoiceFeatureProvider {
    fun normalizeConfig(config: STTEngineConfig)

    fun validateStart(config: STTEngineConfig, sttListener: STTListener?): Boolean

    fun prepare()

    fun onPause()

    fun onResume()

    fun onSpeechConfigUpdated(speechConfig: SpeechConfig)

    /**
     * Only startRecording declares checked exceptions, for I/O and key or algorithm failures, so
     * Java callers must handle them.
     */
    @Throws(IOException::class, InvalidKeyException::class, NoSuchAlgorithmException::class)
    fun startRecording(config: STTEngineConfig, languageCode: String, sttListener: STTListener?, setupTime: Long)

    fun stopRecording(isAbort: Boolean, reason: String)

    fun stopCreation(isAbort: Boolean, reason: String)

    fun free()

    fun resetVadState()

    fun downloadVad(modelPath: String, vadPath: String, completion: (JSONObject) -> Unit)

    fun getSid(): String?

    fun getCurrentFrameIndex(): Int?
}
