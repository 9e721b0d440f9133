package com.dalveren.android.pluginmodiface.feature

import com.facebook.react.bridge.ReadableArray
import org.json.JSONArray

/** The array that JavaScript passed, as JSON (maps become objects, arrays arrays). */
fun ReadableArray.toJSONArray(): JSONArray = JSONArray(toArrayList())
