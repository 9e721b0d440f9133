package com.dalveren.addons.esim

/** The message JavaScript gets with an error code. */
object EsimErrorMessages {
    @JvmStatic
    fun messageOf(code: EsimErrorCode, error: Throwable? = null): String = when (code) {
        EsimErrorCode.NOT_SUPPORTED -> "This device does not support eSIM."
        EsimErrorCode.INVALID_ACTIVATION_CODE -> "The activation code is missing or invalid."
        EsimErrorCode.UNKNOWN -> error?.message ?: "Unknown error"
    }
}
