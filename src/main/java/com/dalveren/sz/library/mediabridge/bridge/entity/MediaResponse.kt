/*
 * Response carrying an integer error code, its message and optional JSON data.
 */
package com.dalveren.sz.library.mediabridge.bridge.entity

import androidx.annotation.Keep
import com.google.gson.JsonElement

@Keep
data class MediaResponse(val error: Int, val errorMessage: String, val data: JsonElement? = null)
