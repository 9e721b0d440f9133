package com.dalveren.mpidspeechtotext

import org.json.JSONObject

/** Hears the speech engine's messages, each built by ResponseMessageGenerator (code, message, value, info). */
interface STTListener {
    fun onSpeechMessage(message: JSONObject)
}
