package com.dalveren.live.livestreaming.feature.tracking

import android.content.Context
import com.google.gson.JsonObject

/** Reports a live room's events by their names. */
object RoomTracker {

    @JvmStatic
    fun reportEvent(context: Context?, event: String, pageType: Int, data: JsonObject) =
        StreamingTracker.track(context, "event", "streaming_room", pageType.toString(), event, data)
}
