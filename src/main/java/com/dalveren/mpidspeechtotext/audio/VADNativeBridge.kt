/*
 * Binds Kotlin calls to the native functions of vad-native-lib; the object's init block loads that
 * library on first access, so it is loaded before any external function here runs.
 */
package com.dalveren.mpidspeechtotext.audio

import android.annotation.SuppressLint
import com.dalveren.app.asm.fix.loadlibrary.SoLoaderFixer

internal object VADNativeBridge {
    init {
        loadLibrary("vad-native-lib")
    }

    @SuppressLint("LogNotTimber")
    private fun loadLibrary(libName: String) {
        // Any Throwable from System.loadLibrary falls back to SoLoaderFixer only when it reports
        // enabled; otherwise the original error is rethrown.
        try {
            System.loadLibrary(libName)
        } catch (error: Throwable) {
            if (SoLoaderFixer.isEnabled()) {
                SoLoaderFixer.loadLibrary(libName)
            } else {
                throw error
            }
        }
    }

    external fun initialize(modelPath: String): Boolean
    external fun isInitialized(): Boolean

    external fun processAudioData(audioData: ByteArray): VADResult?

    external fun forceGetAll(): VADResult?

    external fun setConfig(
        threshold: Float,
        hangoverRatio: Float,
        historyLen: Int,
        thresholdGap: Int,
        startPerc: Int,
        endPerc: Int,
        maxSpeechTime: Int,
    ): Boolean

    external fun release()

    external fun reset()
}
