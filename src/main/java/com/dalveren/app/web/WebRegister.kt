package com.dalveren.app.web

import com.google.gson.Gson

/** What the app's web and bridge code shares: the Gson that parses bridge payloads. */
object WebRegister {
    @JvmField
    val gson = Gson()
}
