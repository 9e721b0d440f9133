/*
 * Builds one shared JSON converter when the object loads, with adapters for org.json JSONObject
 * and JSONArray. Reading parses the incoming element's text form again into the org.json type.
 * Writing goes through each key or index and gives every value, with its runtime class, to the
 * context.
 */
package com.dalveren.plugins.chatinterface.utils

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.dalveren.app.infra.BuildConfig2
import java.lang.reflect.Type
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object GsonUtils {
    @JvmField
    val gson = GsonBuilder().apply {
        registerTypeAdapter(JSONObject::class.java, JSONObjectAdapter)
        registerTypeAdapter(JSONArray::class.java, JSONArrayAdapter)
        serializeNulls()
    }.create()

    object JSONObjectAdapter : JsonSerializer<Any>, JsonDeserializer<Any> {
        // A null element gives null without parsing. Malformed text raises JSONException, which is
        // printed only in non-public builds and then rethrown wrapped in JsonParseException.
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): JSONObject? {
            return try {
                json?.let { JSONObject(it.toString()) }
            } catch (e: JSONException) {
                if (!BuildConfig2.FOR_PUBLIC) {
                    e.printStackTrace()
                }
                throw JsonParseException(e)
            }
        }

        // A null source returns null. Otherwise each key's value, taken with opt, is serialized by
        // the context with its runtime class and added under the key.
        override fun serialize(src: Any?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
            val jsonObject = src as JSONObject?
            return if (jsonObject == null) {
                null
            } else {
                JsonObject().apply {
                    jsonObject.keys().forEach { key ->
                        val item = jsonObject.opt(key)
                        add(key, context!!.serialize(item, item.javaClass))
                    }
                }
            }
        }
    }

    object JSONArrayAdapter : JsonSerializer<Any>, JsonDeserializer<Any> {
        /**
         * Works like JSONObjectAdapter.a: null gives null, and unparsable text is logged in
         * non-public builds before being rethrown wrapped in JsonParseException.
         */
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): JSONArray? {
            return try {
                json?.let { JSONArray(it.toString()) }
            } catch (e: JSONException) {
                if (!BuildConfig2.FOR_PUBLIC) {
                    e.printStackTrace()
                }
                throw JsonParseException(e)
            }
        }

        override fun serialize(src: Any?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
            val jsonArray = src as JSONArray?
            return if (jsonArray == null) {
                null
            } else {
                JsonArray().apply {
                    val length = jsonArray.length()
                    // Indices are visited in ascending order, so a three-item array is added as
                    // items 0, 1 and 2, keeping the original order.
                    for (i in 0 until length) {
                        val item = jsonArray.opt(i)
                        val javaClass = item.javaClass
                        add(context!!.serialize(item, javaClass))
                    }
                }
            }
        }
    }
}
