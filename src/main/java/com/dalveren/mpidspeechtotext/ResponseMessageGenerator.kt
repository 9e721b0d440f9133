package com.dalveren.mpidspeechtotext

import org.json.JSONObject

object ResponseMessageGenerator {

    enum class ResponseCode {

        INIT_VOICE_SUCCESS,
        START_VOICE_DETECT_SUCCESS,
        END_VOICE_DETECT_SUCCESS,
        DID_RECEIVE_RESPONSE_SUCCESS,
        RELEASE_SUCCESS,

        WEBSOCKET_ERROR,
        INPUT_ERROR,
        EXIST_RUNNING_ERROR,
        PERMISSION_ERROR,
        UNKNOWN_ERROR,
        DOWNLOAD_MODEL_SUCCESS,
        DOWNLOAD_MODEL_ERROR,
        VAD_ERROR,
        WEBSOCKET_CLOSE,

        AUDIO_VOLUME_UPDATE,

        CREATION_TOOLS_RESPONSE_0, // did Received Creation Tools Response.
        CREATION_TOOLS_RESPONSE_1, // current percentage of processing files.
        CREATION_TOOLS_RESPONSE_2, // cancel All the Requests.

        DID_RECEIVE_CONFIG,
        VAD_DETECTION_RESULT
    }

    /**
     * Maps the response code to its numeric code and message:
     * 8999 - init voiceKit successfully
     * 9000 - start voice detect successfully
     * 9001 - end voice detect successfully
     * 9002 - did receive voice response successfully
     * 9003 - release voiceInstance successfully
     * 9004 - websocket error
     * 9005 - input params error
     * 9006 - voiceKit is running
     * 9007 - no permission
     * 9008 - unknown error
     * 9009 - download model file success
     * 9010 - download model file fail
     * 9011 - VAD error
     * 9012 - websocket onclose
     * 9013 - audio volume update
     * 9014 - did received Creation Tools Response.
     * 9015 - did Received Config.
     * 9016 - VAD detection result
     *
     * @param value put under "value" when not null
     * @param info put under "info" when not null
     */

    fun generate(responseCode: ResponseCode,
                 value: JSONObject? = null,
                 info: JSONObject? = null): JSONObject {

        // Numeric codes come from this table, not from enum order. Because the when is exhaustive,
        // a new ResponseCode will not compile until it gets an entry here.
        val codeToMessage = when(responseCode) {

            ResponseCode.INIT_VOICE_SUCCESS -> {8999 to "Init Voice Detect Handler Success.."}
            ResponseCode.START_VOICE_DETECT_SUCCESS -> {9000 to "Start Voice Detect Success."}
            ResponseCode.END_VOICE_DETECT_SUCCESS -> {9001 to "End Voice Detect Success."}
            ResponseCode.DID_RECEIVE_RESPONSE_SUCCESS -> {9002 to "Did Receive Response Success."}
            ResponseCode.WEBSOCKET_ERROR -> {9004 to "websocket error"}
            ResponseCode.INPUT_ERROR -> {9005 to "Input Parameters Are Incorrect."}
            ResponseCode.EXIST_RUNNING_ERROR -> {9006 to "VoiceKit is Running."}
            ResponseCode.UNKNOWN_ERROR -> {9008 to "Unknown Error."}
            ResponseCode.PERMISSION_ERROR -> {9007 to "No Permission."}
            ResponseCode.RELEASE_SUCCESS -> {9003 to "Release Voice Instance Success."}
            ResponseCode.DOWNLOAD_MODEL_SUCCESS -> {9009 to "Download Model Success."}
            ResponseCode.DOWNLOAD_MODEL_ERROR -> {9010 to "Download Model Error."}
            ResponseCode.VAD_ERROR -> {9011 to "VAD Error."}
            ResponseCode.WEBSOCKET_CLOSE -> {9012 to "Websocket Closed."}
            ResponseCode.AUDIO_VOLUME_UPDATE -> {9013 to "Audio Volume Update."}
            // All three creation tools codes share 9014, so receivers can only tell them apart by
            // message.
            ResponseCode.CREATION_TOOLS_RESPONSE_0 -> {9014 to "Did Received Creation Tools Response."}
            ResponseCode.CREATION_TOOLS_RESPONSE_1 -> {9014 to "Current percentage of processing files."}
            ResponseCode.CREATION_TOOLS_RESPONSE_2 -> {9014 to "Cancel All The Requests."}
            ResponseCode.DID_RECEIVE_CONFIG -> {9015 to "Did Receive Config."}
            ResponseCode.VAD_DETECTION_RESULT -> {9016 to "VAD Detection Result."}
        }

        return generate(
            code = codeToMessage.first,
            message = codeToMessage.second,
            value = value,
            info = info
        )
    }

    /**
     * @param e type could be various exception such as npe.
     *
     */
    fun generateUnknownError(e: Exception?): JSONObject {
        // A null exception still gives a full 9008 response, using placeholder message and stack
        // text.
        val info = JSONObject()
        info.put("message", e?.message ?: "Unknown error")
        info.put("stack", e?.run { stackTraceToString() } ?: "Unknown stack")
        // Hardcodes the UNKNOWN_ERROR pair from the table above; keep the two in step.
        return generate(9008, "Unknown Error.", null, info)
    }

    fun generate(code: Int,
                 message: String? = null,
                 value: JSONObject? = null,
                 info: JSONObject? = null): JSONObject {

        val result = JSONObject()
        result.put("code", code)
        // In org.json, putting a null value removes the key, so a null message leaves no "message"
        // entry.
        result.put("message", message)
        // value and info are added only when non-null.
        value?.run { result.put("value", value) }
        info?.run { result.put("info", info) }

        return result
    }
}
