package com.dalveren.addon.common

/** Makes an add-on's results. */
object ResultFactory {
    @JvmStatic
    fun success(): ApiResult<Any?> = ApiResult.success()

    @JvmStatic
    fun <T> success(data: T): ApiResult<T> = ApiResult.success(data)

    @JvmStatic
    fun <T> error(code: Int, message: String): ApiResult<T> = ApiResult.error(code, message)
}
