package com.dalveren.mpidspeechtotext

import org.json.JSONObject

/**
 * Hears the speech engine's messages, each built by ResponseMessageGenerator (code, message, value,
 * info), and hands the engine the host's request parameters by name (user_type, cookie,
 * user_agent), or null where the host has none.
 */
interface STTListener {
    fun onSpeechMessage(message: JSONObject)

    fun onGetParameters(key: String): Any?
}
