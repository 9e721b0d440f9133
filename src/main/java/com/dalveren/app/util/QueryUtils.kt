package com.dalveren.app.util

import android.net.Uri
import com.google.gson.JsonObject

/** Reads a query string ("a=1&b=2") into a JSON object of its decoded names and values. */
object QueryUtils {
    @JvmStatic
    fun toJsonObject(query: String): JsonObject {
        val json = JsonObject()
        for (pair in query.split('&')) {
            if (pair.isEmpty()) continue
            val separator = pair.indexOf('=')
            val name = Uri.decode(if (separator < 0) pair else pair.substring(0, separator))
            json.addProperty(name, if (separator < 0) "" else Uri.decode(pair.substring(separator + 1)))
        }
        return json
    }
}
