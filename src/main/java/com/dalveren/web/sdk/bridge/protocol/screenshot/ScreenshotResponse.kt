/*
 * Immutable Gson-mapped screenshot result with an optional data string, an error code defaulting
 * to 0 and an optional error message.
 */
package com.dalveren.web.sdk.bridge.protocol.screenshot

import com.google.gson.annotations.SerializedName
import com.dalveren.navigator.NavigatorModel

data class ScreenshotResponse(
    @SerializedName("data")
    val data: String? = null,

    @SerializedName("error")
    val error: Int = 0,

    @SerializedName("errorMessage")
    val errorMessage: String? = null

) : NavigatorModel()
