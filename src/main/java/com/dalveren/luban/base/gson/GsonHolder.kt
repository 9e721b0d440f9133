package com.dalveren.luban.base.gson

import com.google.gson.Gson

/** The SDK's shared Gson; a value that does not convert gives null. */
object GsonHolder {
    @JvmField
    val gson = Gson()

    @JvmStatic
    fun toJson(value: Any?): String? = runCatching { gson.toJson(value) }.getOrNull()

    @JvmStatic
    fun <T> fromJson(type: Class<T>, json: String?): T? = runCatching { gson.fromJson(json, type) }.getOrNull()
}
