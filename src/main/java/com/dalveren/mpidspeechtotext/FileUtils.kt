/*
 * Lazily builds the STT directory under the app's files dir, and the zip and model paths inside
 * it.
 */
package com.dalveren.mpidspeechtotext

import android.content.Context

object FileUtils {
    val dirPath: String by lazy {
        getContext().filesDir.path + "/STT/"
    }

    val zipPath: String by lazy {
        "${dirPath}onnx.zip"
    }

    val modelPath: String by lazy {
        "${dirPath}silero_vad.snn.en2"
    }

    /**
     * Throws if STTEngineImpl.globalContext is still null when any of the three paths is first
     * read.
     */
    private fun getContext(): Context = STTEngineImpl.globalContext!!

}
