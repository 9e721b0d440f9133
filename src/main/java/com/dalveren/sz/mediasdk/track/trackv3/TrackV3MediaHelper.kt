package com.dalveren.sz.mediasdk.track.trackv3

import com.dalveren.sz.mediasdk.media.SSZLocalMedia
import com.google.gson.JsonArray

/** The media types ("photo", "video") and durations (ms) of a selection, for its reports. */
class TrackV3MediaHelper {

    fun getMediaTypes(list: List<SSZLocalMedia>?): JsonArray {
        val array = JsonArray()
        list?.forEach { array.add(if (it.isVideo) "video" else "photo") }
        return array
    }

    fun getMediaDurations(list: List<SSZLocalMedia>?): JsonArray {
        val array = JsonArray()
        list?.forEach { array.add(it.duration) }
        return array
    }

    companion object {
        @JvmField
        val INSTANCE = TrackV3MediaHelper()
    }
}
