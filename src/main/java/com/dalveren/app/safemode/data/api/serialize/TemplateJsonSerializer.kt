package com.dalveren.app.safemode.data.api.serialize

import com.google.gson.Gson

/** Writes a template choice as the JSON that the template store keeps. */
object TemplateJsonSerializer {
    private val gson = Gson()

    @JvmStatic
    fun serialize(value: Any?): String = gson.toJson(value)
}
