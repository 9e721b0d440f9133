package com.dalveren.app.util

import com.google.gson.JsonObject
import com.google.gson.JsonParser

/** JSON helpers of the app's pages. */
object JsonUtils {
    /** The JSON object that the text holds; it throws when the text holds none. */
    @JvmStatic
    fun parseJsonObject(json: String): JsonObject = JsonParser.parseString(json).asJsonObject
}
