/*
 * Runs one speech-to-text session at a time: it builds a mono 16 kHz capture engine, passes each
 * captured PCM or AAC frame to a VAD or AAC handler that forwards to a SpeechRecognitionClient,
 * and shuts everything down on stop or free. startRecording claims the shared
 * STTEngineImpl.isRecording flag, opens the client and chooses one handler. The capture callbacks
 * check that flag before doing any work. The stop paths clear the flag with getAndSet, so only the
 * first caller closes the handler. Volume levels are summed across frames in shared object state,
 * which is reset after each window.
 */
package com.dalveren.mpidspeechtotext.audio

import android.app.Application
import com.dalveren.mpidspeechtotext.FileUtils
import com.dalveren.mpidspeechtotext.ResponseMessageGenerator
import com.dalveren.mpidspeechtotext.STTEngineConfig
import com.dalveren.mpidspeechtotext.STTEngineImpl
import com.dalveren.mpidspeechtotext.STTListener
import com.dalveren.mpidspeechtotext.STTThreadExecutor
import com.dalveren.mpidspeechtotext.data.APMType
import com.dalveren.mpidspeechtotext.data.ApmData
import com.dalveren.mpidspeechtotext.data.EndType
import com.dalveren.mpidspeechtotext.data.UploadApm
import com.dalveren.mpidspeechtotext.network.SpeechRecognitionClient
import com.dalveren.sz.sspeditor.SSPEditorAudioCaptureConfig
import com.dalveren.sz.sspeditor.SSPEditorAudioCaptureEvent
import com.dalveren.sz.sspeditor.SSPEditorAudioEngineConfig
import com.dalveren.sz.sspeditor.SSPEditorAudioStreamingFrame
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException

object SSPAudioRecordHandler {

    /**
     * Used both for the capture config and for frame durations. For example, 320 samples give 320
     * * 1000 / 16000 = 20 ms.
     */
    private const val SAMPLE_RATE = 16000

    private var vadPCMDataHandler: VADPCMDataHandler? = null
    private var aacDataHandler: AACDataHandler? = null

    /**
     * Set for each session in startRecording. It decides whether PCM frames (VAD on) or AAC frames
     * (VAD off) are forwarded.
     */
    private var useVAD = false
    /**
     * stopRecording and stopCreation compare against this, so a stop call with a different appId
     * is ignored.
     */
    private var appId = ""
    private var sttConfig = STTEngineConfig()

    internal var sttListener: STTListener? = null
    internal var useCreationTool = false

    internal var speechRecognitionClient: SpeechRecognitionClient? = null

    internal var audioEngine: SSZMESSPAudioEngine? = null
    /**
     * Collects PCM bytes until currentVolumeDuration reaches volumeWindowMs. Both values are reset
     * after each volume update and in free.
     */
    internal var volumeData = byteArrayOf()
    internal var currentVolumeDuration = 0

    val sid: String?
        get() {
            return speechRecognitionClient?.sid
        }

    val currentFrameIndex: Int?
        get() {
            return speechRecognitionClient?.currentFrameIndex
        }

    /**
     * Runs on first access of the object. A ringing event logs a RINGTONE end reason and stops the
     * current recording non-gracefully with the stored appId, so the appId check in stopRecording
     * passes.
     */
    init {
        SSZMediaChatCallMgr.registerAppCallStatusUpdate()
        SSZMediaChatCallMgr.setRingingClosure {
            val endType = EndType.RINGTONE
            UploadApm.upload(
                ApmData().apply {
                    subType = APMType.EndReason.subType
                    endReason = endType.subType
                    endReasonDescription = endType.description
                    sid = speechRecognitionClient?.sid
                }
            )
            stopRecording(false, appId)
        }
        volumeData = byteArrayOf()
    }

    /**
     * Builds the engine only while audioEngine is null, so repeated calls do nothing. It needs
     * STTEngineImpl.globalContext to be set, or the !! throws.
     */
    private fun initAudioEngine() {
        if (audioEngine == null) {
            val audioEngineConfig = SSPEditorAudioEngineConfig().apply {
                captureConfig = SSPEditorAudioCaptureConfig().apply {
                    autoRestoreFromInterruption = false
                    sampleRate = SAMPLE_RATE
                    channels = 1
                    aecFlag = 0
                    useAACStream = true
                    multiOutput = true
                }
            }
            audioEngine = SSZMESSPAudioEngine(
                STTEngineImpl.globalContext!!.applicationContext as Application,
                audioEngineConfig
            )
            audioEngine?.let {
                it.setAudioCaptureDelegate(object : SSZMESSPAudioEngineDelegate {
                    override fun onCaptureEvent(event: SSPEditorAudioCaptureEvent?) {
                        // Events that arrive after the session has stopped are dropped.
                        if (!STTEngineImpl.isRecording.get()) {
                            return
                        }
                        event?.eventType?.let {
                            // Only event types 1, 2 and 5 end the session as a voice error: the
                            // end reason is logged, the flag is cleared, capture stops, the client
                            // closes non-gracefully and the listener gets an unknown error naming
                            // the type. All other types are ignored.
                            if (it == 1 || it == 2 || it == 5) {
                                STTThreadExecutor.coroutineScope.launch {
                                    val endType = EndType.VOICE_ERROR
                                    UploadApm.upload(
                                        ApmData().apply {
                                            subType = APMType.EndReason.subType
                                            endReason = endType.subType
                                            endReasonDescription = endType.description
                                            sid = speechRecognitionClient?.sid
                                        }
                                    )
                                    STTEngineImpl.isRecording.set(false)
                                    audioEngine?.enableAudioCapture(false)
                                    speechRecognitionClient?.gracefulClose(false)
                                    sttListener?.onSpeechMessage(
                                        ResponseMessageGenerator.generateUnknownError(
                                            Exception("Audio Capture Event: $it")
                                        )
                                    )
                                }
                            }
                        }
                    }

                    override fun onStreamFrame(frame: SSPEditorAudioStreamingFrame?) {
                        if (!STTEngineImpl.isRecording.get()) {
                            return
                        }
                        frame?.mixedData?.let { data ->
                            val isPCM = data.isPCM
                            // Traced case by case, this returns only when the frame is not PCM and
                            // VAD is on. PCM frames always pass, so volume metering also works in
                            // AAC mode. AAC frames pass only when VAD is off.
                            if (!(useVAD && isPCM) && !(!useVAD && !isPCM) && !isPCM) {
                                return
                            }
                            val sampleSize = data.sampleSize.toInt()
                            val size = data.size
                            val audioDurationMs = sampleSize * 1000 / SAMPLE_RATE
                            // Rewinds so the copy starts at position 0. The bytes are copied into
                            // audioData before the coroutine starts, so the coroutine does not
                            // read the frame buffer after the callback returns.
                            val buffer = data.data.apply { rewind() }
                            val audioData = ByteArray(size)
                            buffer.get(audioData)
                            STTThreadExecutor.coroutineScope.launch {
                                // A volumeWindowMs of zero or less turns metering off. With 100 ms
                                // and 20 ms frames, an update is sent on every fifth PCM frame,
                                // computed over all the collected bytes.
                                if (isPCM && sttConfig.volumeWindowMs > 0) {
                                    currentVolumeDuration += audioDurationMs
                                    volumeData += audioData
                                    if (currentVolumeDuration >= sttConfig.volumeWindowMs) {
                                        val volumeFrame =
                                            WaveUtils.updateMeters(volumeData, volumeData.size)
                                        sttListener?.onSpeechMessage(
                                            ResponseMessageGenerator.generate(
                                                ResponseMessageGenerator.ResponseCode.AUDIO_VOLUME_UPDATE,
                                                data = JSONObject().apply {
                                                    put("value", volumeFrame)
                                                }
                                            )
                                        )
                                        volumeData = byteArrayOf()
                                        currentVolumeDuration = 0
                                    }
                                }
                                // Every frame that got this far is passed on. processAudioChunk
                                // then drops the format that does not match the mode, for example
                                // PCM frames in AAC mode.
                                processAudioChunk(audioData, audioDurationMs, isPCM)
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Sends a chunk to the handler for the current mode. A handler exception is reported to the
     * listener as an unknown error instead of escaping the coroutine.
     */
    private fun processAudioChunk(
        audioData: ByteArray,
        duration: Int,
        isPCM: Boolean
    ) {
        try {
            if (useVAD && isPCM) {
                vadPCMDataHandler?.sendAudioData(audioData, duration)
            } else if (!useVAD && !isPCM) {
                aacDataHandler?.sendAudioData(audioData, duration)
            }
        } catch (e: Exception) {
            sttListener?.onSpeechMessage(
                ResponseMessageGenerator.generateUnknownError(e)
            )
        }
    }

    /**
     * Stops capture and clears the flag first, so later callbacks return early. It then
     * force-closes the client, releases the engine and the VAD native state, and drops the
     * handlers and volume state. A later prepare or startRecording builds a new engine.
     */
    fun free() {
        audioEngine?.enableAudioCapture(false)
        STTEngineImpl.isRecording.set(false)
        speechRecognitionClient?.forceClose()
        speechRecognitionClient = null
        audioEngine?.free()
        audioEngine = null
        // Locks on VADNativeBridge, so the release is serialized with other code that synchronizes
        // on the same object.
        synchronized(VADNativeBridge) {
            VADNativeBridge.release()
        }
        vadPCMDataHandler = null
        aacDataHandler = null
        volumeData = byteArrayOf()
        currentVolumeDuration = 0
    }

    fun onPause() {
        audioEngine?.onPause()
    }

    fun onResume() {
        audioEngine?.onResume()
    }

    /**
     * Lets the caller build the capture engine ahead of startRecording.
     */
    fun prepare() {
        initAudioEngine()
    }

    @Throws(
        IOException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        JSONException::class
    )
    fun startRecording(
        config: STTEngineConfig,
        appId: String,
        sttListener: STTListener?,
        timeoutMs: Long = 0L,
    ) {
        // When creation files are given, the audio comes from those files, so no capture engine is
        // built here.
        if (audioEngine == null && config.creationFilePaths.isEmpty()) {
            initAudioEngine()
        }
        // The VAD model is loaded from FileUtils.modelPath at most while it is not initialized.
        // This happens before the flag is checked, so it can run even when a session is already
        // active.
        if (!VADNativeBridge.isInitialized && config.useMobileVad) {
            VADNativeBridge.initialize(FileUtils.modelPath)
        }
        try {
            // getAndSet claims the flag atomically. A second start gets EXIST_RUNNING_ERROR and
            // leaves the running session's state untouched.
            if (STTEngineImpl.isRecording.getAndSet(true)) {
                sttListener?.onSpeechMessage(
                    ResponseMessageGenerator.generate(ResponseMessageGenerator.ResponseCode.EXIST_RUNNING_ERROR)
                )
            } else {
                this.sttListener = sttListener
                this.sttConfig = config
                this.appId = appId
                useVAD = config.useMobileVad
                useCreationTool = config.creationFilePaths.isNotEmpty()
                // Any earlier client is force-closed before it is replaced, so only one connection
                // stays referenced.
                speechRecognitionClient?.forceClose()
                speechRecognitionClient = SpeechRecognitionClient(
                    appId,
                    sttConfig,
                    sttListener,
                    onSessionClosed = {
                        if (useCreationTool) {
                            stopCreation(false, appId)
                        } else {
                            stopRecording(false, appId)
                        }
                    },
                    timeoutMs = timeoutMs
                ).apply {
                    connect()
                }
                // In creation mode the files are sent through CreationFilesHandler and live
                // capture is never enabled.
                if (useCreationTool) {
                    CreationFilesHandler(
                        speechRecognitionClient!!,
                        sttListener,
                        config.creationFilePaths,
                        useVAD
                    ).also {
                        this.creationFilesHandler = it
                        it.sendFiles()
                    }
                } else {
                    if (useVAD) {
                        vadPCMDataHandler = VADPCMDataHandler(
                            speechRecognitionClient!!,
                            sttListener,
                            config.endVoiceAutomatically
                        )
                    } else {
                        aacDataHandler = AACDataHandler(
                            speechRecognitionClient!!,
                            sttListener,
                            config.endVoiceAutomatically
                        )
                    }
                    // Capture is enabled only after the handler is assigned, so the first frames
                    // find a handler to receive them.
                    audioEngine?.enableAudioCapture(true)
                }
                sttListener?.onSpeechMessage(
                    ResponseMessageGenerator.generate(ResponseMessageGenerator.ResponseCode.START_VOICE_DETECT_SUCCESS)
                )
            }
        } catch (e: Exception) {
            // On any failure the flag is cleared and capture and the client are shut before
            // rethrowing, so the next start is not rejected as already running.
            STTEngineImpl.isRecording.set(false)
            audioEngine?.enableAudioCapture(false)
            speechRecognitionClient?.forceClose()
            throw e
        }
    }

    /**
     * Assigned only in creation mode. It is kept until the next creation session replaces it.
     */
    private var creationFilesHandler: CreationFilesHandler? = null

    /**
     * Works like stopRecording for file-based sessions: a foreign appId or an inactive session
     * returns at once, and the graceful flag is passed on to the files handler.
     */
    fun stopCreation(
        graceful: Boolean,
        appId: String
    ) {
        if (this.appId != appId) return
        if (!STTEngineImpl.isRecording.getAndSet(false)) {
            return
        }
        creationFilesHandler?.close(graceful)
    }

    /**
     * Stops capture before closing the handler for the session's mode and passes graceful through.
     * The handlers are not nulled here; the next startRecording replaces them.
     */
    fun stopRecording(
        graceful: Boolean,
        appId: String
    ) {
        if (this.appId != appId) return
        if (!STTEngineImpl.isRecording.getAndSet(false)) {
            return
        }
        audioEngine?.enableAudioCapture(false)
        if (useVAD) {
            vadPCMDataHandler?.close(graceful)
        } else {
            aacDataHandler?.close(graceful)
        }
    }
}
