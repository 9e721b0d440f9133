/*
 * Gson model for a response that carries a single nullable string value.
 */
package com.dalveren.app.util.luna

import com.google.gson.annotations.SerializedName
import com.dalveren.navigator.JsonModel

data class LunaResponse(
    @SerializedName("value") val value: String? = null
) : JsonModel()
