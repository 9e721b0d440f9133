package com.dalveren.live.livestreaming.feature.tracking

import android.content.Context
import com.dalveren.live.livestreaming.util.StreamingSession
import com.google.gson.JsonObject

/** Tracks what a viewer does in a live room, on the streaming room page. */
object AudienceTracker {

    private const val PAGE = "streaming_room"

    @JvmStatic
    fun trackPinCommentImpression(context: Context?, userId: Long, commentId: Long) =
        StreamingTracker.track(context, "impression", PAGE, "pin_comment", "", comment(userId, commentId))

    @JvmStatic
    fun trackPinCommentSeeMoreImpression(context: Context?, userId: Long, commentId: Long) =
        StreamingTracker.track(context, "impression", PAGE, "pin_comment", "see_more", comment(userId, commentId))

    @JvmStatic
    fun trackSeeMore(context: Context?, userId: Long, commentId: Long) =
        StreamingTracker.track(context, "click", PAGE, "comment", "see_more", comment(userId, commentId))

    @JvmStatic
    fun trackSeeLess(context: Context?, userId: Long, commentId: Long) =
        StreamingTracker.track(context, "click", PAGE, "comment", "see_less", comment(userId, commentId))

    /** The stream, the commenter and the comment. */
    @JvmStatic
    fun comment(userId: Long, commentId: Long) = JsonObject().apply {
        addProperty("ctx_streaming_id", StreamingSession.getInstance().streamingId)
        addProperty("comment_userid", userId)
        addProperty("comment_id", commentId)
    }
}
