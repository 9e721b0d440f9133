package com.dalveren.shopeetracker.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * The SDK's one Gson, and JSON object parsing with or without catching malformed input.
 */
object GsonUtils {
    @JvmStatic
    val gson: Gson = Gson()

    private val prettyGson: Gson by lazy { GsonBuilder().setPrettyPrinting().create() }

    @JvmStatic
    fun toJson(value: Any?, pretty: Boolean): String =
        if (pretty) prettyGson.toJson(value) else gson.toJson(value)

    /** Null when the text is null or is not a JSON object. */
    @JvmStatic
    fun fromString(json: String?): JsonObject? =
        try {
            json?.let { fromStringWithoutCatch(it) }
        } catch (e: Exception) {
            Logger.error(e)
            null
        }

    /** Throws when the text is not a JSON object. */
    @JvmStatic
    fun fromStringWithoutCatch(json: String): JsonObject = JsonParser.parseString(json).asJsonObject
}
