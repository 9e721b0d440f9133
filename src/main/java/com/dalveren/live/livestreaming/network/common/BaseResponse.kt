/*
 * Holds a Gson-mapped reply (err_code, err_msg, data) plus paging fields the caller sets; success
 * means a code of exactly 0.
 */
package com.dalveren.live.livestreaming.network.common

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BaseResponse<T> constructor(
    @SerializedName("err_code")
    val error: Int?,
    @SerializedName("err_msg")
    val errorMsg: String?,
    @SerializedName("data")
    val data: T?,
    var isLoadMore: Boolean = false,
    var listSize: Int = 0,
    var hasMore: Boolean = false,
    var extraData: String = "",
    var nextOffset: Int = 0,
    var isEmpty: Boolean = false,
) {
    val errorCode: Int
        get() = error ?: -1

    val error_Msg: String
        get() = errorMsg ?: ""

    /**
     * A missing code counts as failure, so this is always the negation of isSuccess; null also
     * yields errorCode -1.
     */
    fun hasError(): Boolean {
        return error == null || error != 0
    }

    fun isSuccess(): Boolean {
        return error != null && error == 0
    }
}
