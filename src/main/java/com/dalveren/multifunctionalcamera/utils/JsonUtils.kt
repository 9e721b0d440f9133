package com.dalveren.multifunctionalcamera.utils

import com.google.gson.Gson

/** The camera's shared Gson, which reads the JSON configs that JavaScript sends. */
object JsonUtils {
    @JvmField
    val gson = Gson()
}
