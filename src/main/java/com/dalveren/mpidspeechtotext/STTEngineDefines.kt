/*
 * Holds the package's shared constants: directive codes sent to an engine, message type codes with
 * the fixed text for each, and the key and value strings used in parameter maps. Every message
 * type has one matching text constant, except creation tools responses, which have three texts
 * picked by subcode.
 */
package com.dalveren.mpidspeechtotext

/**
 * Being internal, these constants can be used only inside this module, so changing a value affects
 * only code compiled with it.
 */
internal object STTEngineDefines {

    // directive
    const val DIRECTIVE_START_RECORD: Int = 0
    const val DIRECTIVE_END_RECORD: Int = 1
    /**
     * STTEngineGenerator.release passes the literal 2 to sendDirective, so it relies on this value
     * staying 2.
     */
    const val DIRECTIVE_FREE_RESOURCE: Int = 2

    // subcode of MESSAGE_TYPE_CREATION_TOOLS_RESPONSE
    const val SUBCODE_CREATION_TOOLS_RESPONSE_0: Int = 0
    /**
     * Subcodes 0, 1 and 2 line up with the CREATION_TOOLS_RESPONSE_MESSAGE_0, _1 and _2 texts: a
     * received response, a progress percentage and the cancelling of all requests.
     */
    const val SUBCODE_CREATION_TOOLS_RESPONSE_1: Int = 1
    const val SUBCODE_CREATION_TOOLS_RESPONSE_2: Int = 2

    // message

    const val MESSAGE_TYPE_INIT_VOICE_SUCCESS = 8999
    /**
     * Type codes run without gaps from 8999 to 9016. A new type needs an unused number, because
     * two types sharing a code cannot be told apart by the receiver.
     */
    const val MESSAGE_TYPE_START_VOICE_DETECT_SUCCESS = 9000
    const val MESSAGE_TYPE_END_VOICE_DETECT_SUCCESS = 9001
    const val MESSAGE_TYPE_DID_RECEIVE_RESPONSE_SUCCESS = 9002
    const val MESSAGE_TYPE_RELEASE_VOICE_INSTANCE_SUCCESS = 9003
    const val MESSAGE_TYPE_WEBSOCKET_ERROR = 9004
    const val MESSAGE_TYPE_INPUT_ERROR = 9005
    const val MESSAGE_TYPE_EXIST_RUNNING_ERROR = 9006
    const val MESSAGE_TYPE_PERMISSION_ERROR = 9007
    const val MESSAGE_TYPE_UNKNOWN_ERROR = 9008
    const val MESSAGE_TYPE_DOWNLOAD_MODEL_SUCCESS = 9009
    const val MESSAGE_TYPE_DOWNLOAD_MODEL_ERROR = 9010
    const val MESSAGE_TYPE_VAD_ERROR = 9011
    const val MESSAGE_TYPE_WEBSOCKET_CLOSE = 9012
    const val MESSAGE_TYPE_AUDIO_VOLUME_UPDATE = 9013
    const val MESSAGE_TYPE_CREATION_TOOLS_RESPONSE = 9014
    const val MESSAGE_TYPE_DID_RECEIVE_CONFIG = 9015
    const val MESSAGE_TYPE_VAD_DETECTION_RESULT = 9016

    /**
     * Each text is paired with its code by a shared name prefix with a _MESSAGE suffix, not by
     * position.
     */
    const val MESSAGE_TYPE_INIT_VOICE_SUCCESS_MESSAGE = "Init Voice Detect Handler Success.."
    const val MESSAGE_TYPE_START_VOICE_DETECT_SUCCESS_MESSAGE = "Start Voice Detect Success."
    const val MESSAGE_TYPE_END_VOICE_DETECT_SUCCESS_MESSAGE = "End Voice Detect Success."
    const val MESSAGE_TYPE_DID_RECEIVE_RESPONSE_SUCCESS_MESSAGE = "Did Receive Response Success."
    const val MESSAGE_TYPE_RELEASE_VOICE_INSTANCE_SUCCESS_MESSAGE = "Release Voice Instance Success."
    const val MESSAGE_TYPE_WEBSOCKET_ERROR_MESSAGE = "websocket error"
    const val MESSAGE_TYPE_INPUT_ERROR_MESSAGE = "Input Parameters Are Incorrect."
    const val MESSAGE_TYPE_EXIST_RUNNING_ERROR_MESSAGE = "VoiceKit is Running."
    const val MESSAGE_TYPE_PERMISSION_ERROR_MESSAGE = "No Permission."
    const val MESSAGE_TYPE_UNKNOWN_ERROR_MESSAGE = "Unknown Error."
    const val MESSAGE_TYPE_DOWNLOAD_MODEL_SUCCESS_MESSAGE = "Download Model Success."
    const val MESSAGE_TYPE_DOWNLOAD_MODEL_ERROR_MESSAGE = "Download Model Error."
    const val MESSAGE_TYPE_VAD_ERROR_MESSAGE = "VAD Error."
    const val MESSAGE_TYPE_WEBSOCKET_CLOSE_MESSAGE = "Websocket Closed."
    const val MESSAGE_TYPE_AUDIO_VOLUME_UPDATE_MESSAGE = "Audio Volume Update."
    const val MESSAGE_TYPE_CREATION_TOOLS_RESPONSE_MESSAGE_0 = "Did Received Creation Tools Response."
    const val MESSAGE_TYPE_CREATION_TOOLS_RESPONSE_MESSAGE_1 = "Current percentage of processing files."
    const val MESSAGE_TYPE_CREATION_TOOLS_RESPONSE_MESSAGE_2 = "Cancel All The Requests."
    const val MESSAGE_TYPE_DID_RECEIVE_CONFIG_MESSAGE = "Did Receive Config."
    const val MESSAGE_TYPE_VAD_DETECTION_RESULT_MESSAGE = "VAD Detection Result."

    // params
    const val PARAMS_KEY_ENV_STRING = "env"
    const val PARAMS_KEY_REGION_STRING = "region"
    /**
     * STTEngineConfig.secretKey travels under the short key "s_key", not under a name spelled like
     * the field.
     */
    const val PARAMS_KEY_SECRET_KEY_STRING = "s_key"
    const val PARAMS_KEY_LANGUAGE_STRING = "language"
    const val PARAMS_KEY_LOCALE_COUNTRY_STRING = "locale_country"
    const val PARAMS_KEY_ENTRY_POINT_STRING = "entry_point"
    const val PARAMS_KEY_BIZ_AUTH_STRING = "biz_auth"
    const val PARAMS_KEY_CREATION_FILE_PATHS_MAP = "creation_file_paths"

    /**
     * User type, user agent and cookie have no matching field in STTEngineConfig. The three keys
     * after them match endVoiceAutomatically, volumeWindowMs and useMobileVad.
     */
    const val PARAMS_KEY_USER_TYPE_STRING = "user_type"
    const val PARAMS_KEY_USER_AGENT_STRING = "user_agent"
    const val PARAMS_KEY_COOKIE_STRING = "cookie"
    const val PARAMS_KEY_END_VOICE_AUTOMATICALLY_BOOLEAN = "end_voice_automatically"
    const val PARAMS_KEY_VOLUME_WINDOW_MS_INT = "volume_window_ms"
    const val PARAMS_KEY_USE_MOBILE_VAD_BOOLEAN = "use_mobile_vad"

    /**
     * These are the three env values listed in STTEngineConfig, whose default is "live".
     */
    const val PARAMS_VALUE_ENV_UAT_STRING = "uat"
    const val PARAMS_VALUE_ENV_TEST_STRING = "test"
    const val PARAMS_VALUE_ENV_LIVE_STRING = "live"

}
