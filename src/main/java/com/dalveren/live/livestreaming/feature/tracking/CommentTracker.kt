package com.dalveren.live.livestreaming.feature.tracking

import android.content.Context
import com.google.gson.JsonObject

/** Tracks what viewers do with a live room's comments, on the streaming room page. */
object CommentTracker {

    private const val PAGE = "streaming_room"

    @JvmStatic
    fun trackImpression(context: Context?, section: String, target: String, data: JsonObject) =
        StreamingTracker.track(context, "impression", PAGE, section, target, data)

    @JvmStatic
    fun trackClick(context: Context?, section: String, target: String, data: JsonObject) =
        StreamingTracker.track(context, "click", PAGE, section, target, data)

    @JvmStatic
    fun trackSlide(context: Context?, operation: String, section: String, target: String, data: JsonObject) =
        StreamingTracker.track(context, operation, PAGE, section, target, data)
}
