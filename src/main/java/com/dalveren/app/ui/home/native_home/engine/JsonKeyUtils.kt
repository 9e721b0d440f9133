package com.dalveren.app.ui.home.native_home.engine

import org.json.JSONArray

/** Turns a JSON object's names into the key array that JSONObject's copy constructor takes. */
object JsonKeyUtils {
    @JvmStatic
    fun toKeyArray(names: JSONArray?): Array<String> =
        if (names == null) emptyArray() else Array(names.length()) { names.getString(it) }
}
