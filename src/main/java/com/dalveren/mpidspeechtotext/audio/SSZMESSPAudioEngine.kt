/*
 * Wraps an SSPEditorAudioEngine built from the given application and config, and forwards its
 * capture events and streaming frames to an optional delegate. Each control method calls the
 * engine and returns FUNCTION_FAIL when the engine reference is null. Construction also registers
 * the call-status observer through SSZMediaChatCallMgr.
 */
package com.dalveren.mpidspeechtotext.audio

import android.app.Application
import androidx.annotation.Keep
import com.dalveren.sz.sspeditor.SSPEditorAudioCaptureEvent
import com.dalveren.sz.sspeditor.SSPEditorAudioEngine
import com.dalveren.sz.sspeditor.SSPEditorAudioEngineConfig
import com.dalveren.sz.sspeditor.SSPEditorAudioEngineListener
import com.dalveren.sz.sspeditor.SSPEditorAudioStreamingFrame

@Keep
class SSZMESSPAudioEngine(private val application: Application, private val audioEngineConfig: SSPEditorAudioEngineConfig) {

    private var sspEditorAudioEngine: SSPEditorAudioEngine? = null
    /**
     * May be set after construction; engine events that arrive while it is null are dropped.
     */
    private var audioCaptureDelegate: SSZMESSPAudioEngineDelegate? = null
    private var isResumed = false

    fun setAudioCaptureDelegate(audioCaptureDelegate: SSZMESSPAudioEngineDelegate?) {
        this.audioCaptureDelegate = audioCaptureDelegate
    }

    fun enableAudioCapture(enable: Boolean): Int {
        return sspEditorAudioEngine?.enableAudioCapture(enable) ?: FUNCTION_FAIL
    }

    /**
     * Drops the delegate so that later engine callbacks reach nobody.
     */
    fun free() {
        sspEditorAudioEngine?.free()
        audioCaptureDelegate = null
    }

    fun isCapturing(): Boolean {
        return sspEditorAudioEngine?.isCapturing ?: false
    }

    fun onResume(): Int {
        isResumed = true
        return sspEditorAudioEngine?.updateApplicationStatus(1) ?: FUNCTION_FAIL
    }

    fun onPause(): Int {
        isResumed = false
        return sspEditorAudioEngine?.updateApplicationStatus(2) ?: FUNCTION_FAIL
    }

    /**
     * Placed after the field declarations so their null initializers run first and do not
     * overwrite the engine created here.
     */
    init {
        sspEditorAudioEngine = SSPEditorAudioEngine(application, audioEngineConfig)
        sspEditorAudioEngine?.registerEventListener(object : SSPEditorAudioEngineListener {
            override fun audioEngineOnCaptureEvent(event: SSPEditorAudioCaptureEvent) {
                audioCaptureDelegate?.onCaptureEvent(event)
            }

            override fun audioEngineOnStreamingFrame(frame: SSPEditorAudioStreamingFrame) {
                audioCaptureDelegate?.onStreamFrame(frame)
            }
        })
        SSZMediaChatCallMgr.registerAppCallStatusUpdate()
    }

    companion object {
        const val FUNCTION_FAIL = -1
    }
}
