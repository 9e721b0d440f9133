package com.dalveren.feeds.feedlibrary.leak.wrap

import com.google.gson.Gson

/** Writes the feeds' objects (such as a post being sent) as JSON. */
object FeedsJsonSerializer {
    private val gson = Gson()

    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)
}
