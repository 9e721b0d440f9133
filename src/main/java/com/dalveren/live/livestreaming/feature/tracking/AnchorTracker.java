package com.dalveren.live.livestreaming.feature.tracking;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.live.livestreaming.anchor.entity.LiveStreamingPreviewEntity;
import com.dalveren.live.livestreaming.util.StreamingSession;

/** Tracks the host's streaming pages. */
public final class AnchorTracker {

    private AnchorTracker() {
    }

    /** The host went live from the preview. */
    public static void trackGoLiveClick(Context context) {
        JsonObject data = new JsonObject();
        data.addProperty("ctx_streaming_id", StreamingSession.getInstance().streamingId);
        StreamingTracker.track(context, "click", "streamer_streaming_preview", "", "go_live_button", data);
    }

    /** A pinned comment was shown to the host, whole or with its see-more tip. */
    public static void trackPinCommentImpression(Context context, long userId, long commentId) {
        StreamingTracker.track(context, "impression", "streamer_streaming_room", "pin_comment", "",
                AudienceTracker.comment(userId, commentId));
    }

    public static void trackPinCommentSeeMoreImpression(Context context, long userId, long commentId) {
        StreamingTracker.track(context, "impression", "streamer_streaming_room", "pin_comment", "see_more",
                AudienceTracker.comment(userId, commentId));
    }

    /** The host opened or closed a long comment. */
    public static void trackSeeMore(Context context, long userId, long commentId) {
        StreamingTracker.track(context, "click", "streamer_streaming_room", "comment", "see_more",
                AudienceTracker.comment(userId, commentId));
    }

    public static void trackSeeLess(Context context, long userId, long commentId) {
        StreamingTracker.track(context, "click", "streamer_streaming_room", "comment", "see_less",
                AudienceTracker.comment(userId, commentId));
    }

    /**
     * The coin entrance of the streaming room was shown to the host (enabled) or left out, with the
     * lucky coin A/B group the host is in (absent without one).
     */
    public static void trackCoinEntrance(Context context, boolean enabled, LiveStreamingPreviewEntity.AbTestGroup group) {
        JsonObject viewed = new JsonObject();
        viewed.addProperty("ctx_streaming_id", StreamingSession.getInstance().streamingId);
        viewed.addProperty("is_enabled", enabled);
        if (group != null) {
            viewed.addProperty("lucky_coin_group", group.lucky_coin);
        }
        JsonArray viewedObjects = new JsonArray();
        viewedObjects.add(viewed);
        JsonObject data = new JsonObject();
        data.add("viewed_objects", viewedObjects);
        StreamingTracker.track(context, "impression", "streamer_streaming_room", "", "coin_entrance", data);
    }
}
