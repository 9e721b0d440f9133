package com.dalveren.live.network.retrofit.entity

import androidx.annotation.Keep

/** The common envelope of the live server's answers: its code, message and typed data. */
@Keep
data class NetworkResponse<T>(
    var code: Int = 0,
    var message: String = "",
    var data: T? = null
)
