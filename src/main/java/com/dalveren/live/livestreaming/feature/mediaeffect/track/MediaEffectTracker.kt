package com.dalveren.live.livestreaming.feature.mediaeffect.track

import android.content.Context
import com.dalveren.live.livestreaming.feature.tracking.StreamingTracker
import com.dalveren.live.livestreaming.util.StreamingSession
import com.google.gson.JsonObject

/** Tracking of the host's media effects. */
class MediaEffectTracker {
    companion object {
        /** A magic of the magic panel was seen (clicked false) or clicked, in the preview or live. */
        fun trackMagicItem(context: Context, isPreview: Boolean, tabName: String?, magicId: String?, downloaded: Boolean,
                           position: Int, clicked: Boolean) {
            val params = JsonObject()
            params.addProperty("ctx_streaming_id", StreamingSession.getInstance().streamingId)
            params.addProperty("tab_name", tabName)
            params.addProperty("magic_id", magicId)
            params.addProperty("is_downloaded", downloaded)
            params.addProperty("location", position)
            val page = if (isPreview) "streamer_streaming_preview" else "streamer_streaming_room"
            if (clicked) {
                StreamingTracker.track(context, "click", page, "magic_panel", "magic_item", params)
            } else {
                StreamingTracker.trackImpression(context, page, "magic_panel", params)
            }
        }
    }
}
