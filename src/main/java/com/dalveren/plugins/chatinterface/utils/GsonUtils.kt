/*
 * Builds one shared JSON converter when the object loads, with adapters for org.json JSONObject
 * and JSONArray. Reading parses the incoming element's text form again into the org.json type.
 * Writing goes through each key or index and gives every value, with its runtime class, to the
 * context.
 */
package com.dalveren.plugins.chatinterface.utils

import com.google.gson.internal.bind.TreeTypeAdapter
import com.google.gson.k
import com.google.gson.m
import com.google.gson.n
import com.google.gson.o
import com.google.gson.p
import com.google.gson.s
import com.google.gson.t
import com.google.gson.w
import com.google.gson.x
import com.dalveren.app.infra.BuildConfig2
import java.lang.reflect.Type
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object GsonUtils {
    @JvmField
    val gson = k().apply {
        c(JSONObjectAdapter, JSONObject::class.java)
        c(JSONArrayAdapter, JSONArray::class.java)
        n = true
    }.a()

    object JSONObjectAdapter : x, o {
        // A null element gives null without parsing. Malformed text raises JSONException, which is
        // printed only in non-public builds and then rethrown wrapped in t.
        override fun a(json: p?, typeOfT: Type?, context: n?): JSONObject? {
            return try {
                json?.let { JSONObject(it.toString()) }
            } catch (e: JSONException) {
                if (!BuildConfig2.FOR_PUBLIC) {
                    e.printStackTrace()
                }
                throw t(e)
            }
        }

        // A null source returns null. Otherwise each key's value, taken with opt, is passed with
        // its runtime class to c on the context, and the result goes to o with the key. The
        // context must be a TreeTypeAdapter.b, or the cast throws.
        override fun b(src: Any?, typeOfSrc: Type?, context: w?): p? {
            val jsonObject = src as JSONObject?
            return if (jsonObject == null) {
                null
            } else {
                s().apply {
                    jsonObject.keys().forEach { key ->
                        val item = jsonObject.opt(key)
                        o((context as TreeTypeAdapter.b).c(item, item.javaClass), key)
                    }
                }
            }
        }
    }

    object JSONArrayAdapter : x, o {
        /**
         * Works like JSONObjectAdapter.a: null gives null, and unparsable text is logged in
         * non-public builds before being rethrown wrapped in t.
         */
        override fun a(json: p?, typeOfT: Type?, context: n?): JSONArray? {
            return try {
                json?.let { JSONArray(it.toString()) }
            } catch (e: JSONException) {
                if (!BuildConfig2.FOR_PUBLIC) {
                    e.printStackTrace()
                }
                throw t(e)
            }
        }

        override fun b(src: Any?, typeOfSrc: Type?, context: w?): p? {
            val jsonArray = src as JSONArray?
            return if (jsonArray == null) {
                null
            } else {
                m().apply {
                    val length = jsonArray.length()
                    // Indices are visited in ascending order, so a three-item array reaches o as
                    // items 0, 1 and 2, keeping the original order.
                    for (i in 0 until length) {
                        val item = jsonArray.opt(i)
                        val javaClass = item.javaClass
                        o((context as TreeTypeAdapter.b).c(item, javaClass))
                    }
                }
            }
        }
    }
}
