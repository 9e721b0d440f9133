package com.ixbevo.network.gateway.token

import com.google.gson.annotations.SerializedName

// Cookie info
data class CookieInfo(
    @SerializedName("cookie_key")
    val cookieKey: String,
    @SerializedName("domains")
    val domains: List<String>?,
    @SerializedName("token")
    val token: String,
    @SerializedName("token_expire_at")
    val tokenExpireAt: Long,
    @SerializedName("cookie_key_expire_at")
    val cookieKeyExpireAt: Long
)
