package com.dalveren.shopeetracker.eventhandler.sender

import com.google.gson.annotations.SerializedName

/**
 * The tracking server's error body. It names a zstd body it could not decode, or a zstd
 * dictionary it does not hold, by its error code.
 */
class ErrorResponse(
    @SerializedName("error") val error: Int? = null,
    @SerializedName("error_msg") val errorMsg: String? = null
) {
    fun isZstdError(): Boolean = error == ZSTD_ERROR

    fun isZstdDicError(): Boolean = error == ZSTD_DICT_ERROR

    companion object {
        const val ZSTD_ERROR = 10001
        const val ZSTD_DICT_ERROR = 10002
    }
}
