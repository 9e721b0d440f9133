/*
 * Defines the event names and fail-type strings for DDL response tracking. failTypeOf sorts a
 * thrown error into one of the fail types. failureData combines that type with the HTTP code, the
 * error and the elapsed time into the data map for the failed event.
 */
package com.dalveren.shopeetracker.mmp

import java.io.IOException
import java.net.SocketTimeoutException
import org.json.JSONException

/**
 * DDL 請求失敗的 typed track data 組裝工廠。事件名作為 const。
 *
 * FAILED 事件 data = { fail_type: string, http_code: int,
 *                      error_class: string, error_message: string, duration_ms: long }
 */
object DDLResponseTracking {

    const val EVENT_RESPONSE_SUCCESS = "action_ddl_response_success"
    const val EVENT_RESPONSE_FAILED = "action_ddl_response_failed"

    const val FAIL_TYPE_EMPTY_DDL = "empty_ddl"
    const val FAIL_TYPE_HTTP_ERROR = "http_error"
    const val FAIL_TYPE_PARSE_ERROR = "parse_error"
    const val FAIL_TYPE_NETWORK = "network"
    const val FAIL_TYPE_TIMEOUT = "timeout"
    const val FAIL_TYPE_EXCEPTION = "exception"

    /** error_message 截斷上限。 */
    const val MAX_ERROR_MESSAGE_LENGTH = 200

    /**
     * With no error, error_class and error_message are empty strings; a 500-character message
     * keeps only its first 200 characters.
     */
    fun failureData(
        failType: String,
        httpCode: Int = 0,
        error: Throwable? = null,
        durationMs: Long
    ): Map<String, Any?> = mapOf(
        "fail_type" to failType,
        "http_code" to httpCode,
        "error_class" to (error?.javaClass?.simpleName ?: ""),
        "error_message" to ((error?.message ?: "").take(MAX_ERROR_MESSAGE_LENGTH)),
        "duration_ms" to durationMs
    )

    /**
     * SocketTimeoutException is a subclass of IOException, so it must be tested first or every
     * timeout would be reported as "network"; anything not matched falls to "exception".
     */
    fun failTypeOf(throwable: Throwable): String = when (throwable) {
        is SocketTimeoutException -> FAIL_TYPE_TIMEOUT
        is IOException -> FAIL_TYPE_NETWORK
        is JSONException -> FAIL_TYPE_PARSE_ERROR
        else -> FAIL_TYPE_EXCEPTION
    }
}
