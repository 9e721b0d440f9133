/*
 * Adapts the VoiceFeatureProvider contract to VAD-based recording. Recording lifecycle calls go to
 * the shared SSPAudioRecordHandler object, and VAD tuning and reset go to VADNativeBridge. The
 * class holds no fields, so the frame index, sid and recording state are read from those shared
 * objects. Before a start, validateStart must pass. When mobile VAD is on, that check needs the
 * model file on disk. Otherwise the listener gets a VAD_ERROR message, and downloadVad is the way
 * to fetch the model.
 */
package com.dalveren.mpidspeechtotext.vad

import com.dalveren.mpidspeechtotext.FileUtils
import com.dalveren.mpidspeechtotext.ResponseMessageGenerator
import com.dalveren.mpidspeechtotext.STTEngineConfig
import com.dalveren.mpidspeechtotext.STTListener
import com.dalveren.mpidspeechtotext.audio.SSPAudioRecordHandler
import com.dalveren.mpidspeechtotext.audio.VADNativeBridge
import com.dalveren.mpidspeechtotext.data.SpeechConfig
import com.dalveren.mpidspeechtotext.feature.VoiceFeatureProvider
import com.dalveren.mpidspeechtotext.network.ModelDownloader
import java.io.File
import org.json.JSONObject

class VadVoiceFeatureProvider: VoiceFeatureProvider {

    /**
     * Both values come straight from the handler and may be null, for example before any recording
     * has set them.
     */
    override fun getCurrentFrameIndex(): Int? = SSPAudioRecordHandler.currentFrameIndex
    override fun getSid(): String? = SSPAudioRecordHandler.sid

    override fun prepare() {
        SSPAudioRecordHandler.prepare()
    }

    /**
     * Returns true without touching the file system when useMobileVad is off. When it is on, the
     * only check is that a file exists at FileUtils.getModelPath().
     */
    override fun validateStart(config: STTEngineConfig, listener: STTListener?): Boolean {
        if (!config.useMobileVad) {
            return true
        }
        if (File(FileUtils.getModelPath()).exists()) {
            return true
        }

        // A start attempted while ModelDownloader.isDownloading is true reports "Mobile VAD model
        // is downloading" instead of "not found". The caller can then tell a pending download from
        // a missing model.
        val message = if (ModelDownloader.isDownloading) "Mobile VAD model is downloading"
        else "Mobile VAD model not found"
        // With a null listener, the only failure signal is the false return value.
        listener?.onSpeechMessage(
            ResponseMessageGenerator.generate(
                ResponseMessageGenerator.ResponseCode.VAD_ERROR,
                data = JSONObject().apply { put("message", message) }
            )
        )
        return false
    }

    /**
     * Leaves the config as given.
     */
    override fun normalizeConfig(config: STTEngineConfig) {
    }

    override fun downloadVad(
        region: String,
        env: String,
        onMessage: (JSONObject) -> Unit
    ) {
        ModelDownloader.downloadModel(env, region, onMessage)
    }

    override fun onSpeechConfigUpdated(speechConfig: SpeechConfig) {
        // Each SpeechConfig field is passed to the parameter of the same name. Named arguments
        // keep this mapping correct regardless of the parameter order in setConfig.
        VADNativeBridge.setConfig(
            threshold = speechConfig.threshold,
            negThreshold = speechConfig.negThreshold,
            minSilenceDuration = speechConfig.minSilenceDuration,
            minSpeechDuration = speechConfig.minSpeechDuration,
            maxSpeechDuration = speechConfig.maxSpeechDuration,
            speechPad = speechConfig.speechPad,
            speechPadEnd = speechConfig.speechPadEnd
        )
    }

    override fun stopRecording(isForced: Boolean, appId: String) {
        SSPAudioRecordHandler.stopRecording(isForced, appId)
    }

    override fun stopCreation(isForced: Boolean, appId: String) {
        SSPAudioRecordHandler.stopCreation(isForced, appId)
    }

    override fun startRecording(
        config: STTEngineConfig,
        appId: String,
        listener: STTListener?,
        startTime: Long
    ) {
        SSPAudioRecordHandler.startRecording(config, appId, listener, startTime)
    }

    override fun onPause() {
        SSPAudioRecordHandler.onPause()
    }

    override fun onResume() {
        SSPAudioRecordHandler.onResume()
    }

    override fun free() {
        SSPAudioRecordHandler.free()
    }

    /**
     * Resets only the native VAD state. The recording handler is not touched.
     */
    override fun resetVadState() {
        VADNativeBridge.reset()
    }
}
