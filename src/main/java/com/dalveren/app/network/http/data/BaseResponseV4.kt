package com.dalveren.app.network.http.data

import com.google.gson.annotations.SerializedName

/**
 * Base of the v4 JSON responses that also stand as a legacy protocol message.
 */
abstract class BaseResponseV4<T> {
    @SerializedName("error")
    val errorCode: Int? = null

    abstract fun getLegacyResponse(): T
}
