package com.ixtefen.reactpush.v4.config

import com.google.gson.annotations.SerializedName

/** Where the bundle configs are fetched from: a custom URL when one is switched on. */
class ConfigUrlSetting(
    @SerializedName("custom_url_enabled") private val customUrlEnabled: Boolean = false,
    @SerializedName("custom_url") private val customUrl: String? = null
) {
    fun isCustomUrlEnabled() = customUrlEnabled

    fun customUrl() = customUrl
}
