package com.ixbevo.addons.common.sdkinfo.proto

/** A result for JavaScript: code 0 with an empty message is success, and data holds the value. */
data class ResultWrapper<T>(val code: Int, val msg: String?, val data: T?)
