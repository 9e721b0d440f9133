package com.dalveren.app.dre.router

import com.google.gson.JsonObject

/** Reads a page's routing data. */
object DreRouter {
    /** The page type that push data names in its "type" member; null when it names none. */
    fun getPageType(data: JsonObject): String? {
        val type = data.get("type")
        return if (type == null || !type.isJsonPrimitive) null else type.asString
    }
}
