package com.dalveren.live.livestreaming.feature.tracking

import android.content.Context
import com.google.gson.JsonObject

/** Uploads what the streamer's room shows, by the names of its impressions. */
object AnchorUploadDataHelper {

    @JvmStatic
    fun uploadImpression(context: Context?, event: String, pageType: Int, data: JsonObject) =
        StreamingTracker.track(context, "impression", "streamer_streaming_room", pageType.toString(), event, data)
}
