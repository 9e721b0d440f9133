/*
 * Serves as the voice feature provider when no real one exists. It turns mobile VAD off in the
 * config, refuses every start with an error to the listener, fails VAD downloads through the
 * callback, and treats every other lifecycle call as a no-op returning nothing or null.
 */
package com.dalveren.mpidspeechtotext.feature

import com.facebook.react.devsupport.b
import com.dalveren.mpidspeechtotext.ResponseMessageGenerator
import com.dalveren.mpidspeechtotext.STTEngineConfig
import com.dalveren.mpidspeechtotext.STTListener
import com.dalveren.mpidspeechtotext.data.SpeechConfig
import org.json.JSONObject

internal object NoopVoiceFeatureProvider : VoiceFeatureProvider {
    override fun normalizeConfig(config: STTEngineConfig) {
        config.useMobileVad = false
    }

    /**
     * Returning false tells the caller not to start; the error reaches the listener first whenever
     * one is set.
     */
    override fun validateStart(config: STTEngineConfig, sttListener: STTListener?): Boolean {
        sttListener?.onSpeechMessage(
            ResponseMessageGenerator.generate(
                ResponseMessageGenerator.ResponseCode.UNKNOWN_ERROR,
                null,
                b.a("message", "No voice SDK feature provider found")
            )
        )
        return false
    }

    override fun prepare() = Unit

    override fun onPause() = Unit

    override fun onResume() = Unit

    override fun onSpeechConfigUpdated(config: SpeechConfig) = Unit

    override fun startRecording(config: STTEngineConfig, sessionId: String, sttListener: STTListener?, setupTime: Long) = Unit

    override fun stopRecording(isAbort: Boolean, reason: String) = Unit

    override fun stopCreation(isAbort: Boolean, reason: String) = Unit

    override fun free() = Unit

    override fun resetVadState() = Unit

    /**
     * The completion runs at once, on the calling thread, with DOWNLOAD_MODEL_ERROR.
     */
    override fun downloadVad(modelPath: String, vadPath: String, completion: (JSONObject) -> Unit) {
        completion(
            ResponseMessageGenerator.generate(
                ResponseMessageGenerator.ResponseCode.DOWNLOAD_MODEL_ERROR,
                null,
                b.a("message", "No voice SDK feature provider found")
            )
        )
    }

    override fun getSid(): String? = null

    override fun getCurrentFrameIndex(): Int? = null
}
