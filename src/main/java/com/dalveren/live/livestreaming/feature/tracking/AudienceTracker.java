package com.dalveren.live.livestreaming.feature.tracking;

import android.content.Context;

import com.dalveren.live.livestreaming.util.StreamingSession;
import com.google.gson.JsonObject;

/** The audience rooms' tracking helpers. */
public final class AudienceTracker {

    private AudienceTracker() {
    }

    /** The live screen went to picture-in-picture with its session and streamer. */
    public static void trackPipEnter(Context context) {
        JsonObject data = new JsonObject();
        data.addProperty("ctx_streaming_id", StreamingSession.getInstance().sessionId);
        data.addProperty("streamer_id", StreamingSession.getInstance().streamerId);
        StreamingTracker.track(context, "action_streaming_pip_mode_enter", "streaming_room", "", "", data);
    }

    /** A pinned comment was shown to the viewer, whole or with its see-more tip. */
    public static void trackPinCommentImpression(Context context, long userId, long commentId) {
        StreamingTracker.track(context, "impression", "streaming_room", "pin_comment", "", comment(userId, commentId));
    }

    public static void trackPinCommentSeeMoreImpression(Context context, long userId, long commentId) {
        StreamingTracker.track(context, "impression", "streaming_room", "pin_comment", "see_more",
                comment(userId, commentId));
    }

    /** The viewer opened or closed a long comment. */
    public static void trackSeeMore(Context context, long userId, long commentId) {
        StreamingTracker.track(context, "click", "streaming_room", "comment", "see_more", comment(userId, commentId));
    }

    public static void trackSeeLess(Context context, long userId, long commentId) {
        StreamingTracker.track(context, "click", "streaming_room", "comment", "see_less", comment(userId, commentId));
    }

    /** The stream, the commenter and the comment. */
    public static JsonObject comment(long userId, long commentId) {
        JsonObject data = new JsonObject();
        data.addProperty("ctx_streaming_id", StreamingSession.getInstance().streamingId);
        data.addProperty("comment_userid", userId);
        data.addProperty("comment_id", commentId);
        return data;
    }

    /** The top tabs' search button showed (impression) or was clicked. */
    public static void reportSearchEntry(Context context, boolean impression) {
        JsonObject data = new JsonObject();
        data.addProperty("ctx_streaming_id", StreamingSession.getInstance().streamingId);
        StreamingTracker.track(context, impression ? "impression" : "click",
                "streaming_top_tab_page", "", "search_entry", data);
    }

    /** The audience swiped from the session it opened to another. */
    public static void trackSwipe(Context context, int itemType, int loadType, long originSessionId, long sessionId) {
        JsonObject data = new JsonObject();
        data.addProperty("item_type", itemType);
        data.addProperty("load_type", loadType);
        data.addProperty("origin_session_id", originSessionId);
        data.addProperty("session_id", sessionId);
        StreamingTracker.track(context, "action_swipe", "streaming_room", "", "", data);
    }

    /** A session of the list came into view. */
    public static void trackSessionView(Context context, long uid, int itemType, long sessionId, String source,
            String passThroughParams) {
        JsonObject data = new JsonObject();
        data.addProperty("streamer_id", uid);
        data.addProperty("item_type", itemType);
        data.addProperty("session_id", sessionId);
        data.addProperty("source", source);
        data.addProperty("ls_pass_through_params", passThroughParams);
        StreamingTracker.track(context, "view", "streaming_room", "", "", data);
    }

    /** The left-right container's loading guide showed while the list reloads. */
    public static void trackGuideExposure(Context context, int location, int contentLocation) {
        StreamingTracker.track(context, "impression", "streaming_room", "", "loading_guide",
                guide(location, contentLocation));
    }

    /** The audience acted on the loading guide (action: what they did). */
    public static void trackGuideAction(Context context, int location, int contentLocation, String action) {
        JsonObject data = guide(location, contentLocation);
        data.addProperty("action", action);
        StreamingTracker.track(context, "click", "streaming_room", "", "loading_guide", data);
    }

    /** The login guide showed after a reload (type: no_login or first_time). */
    public static void trackGuideLoginShow(Context context, int location, int contentLocation, String type) {
        JsonObject data = guide(location, contentLocation);
        data.addProperty("type", type);
        StreamingTracker.track(context, "impression", "streaming_room", "", "login_guide", data);
    }

    /** The audience confirmed the guide. */
    public static void trackGuideConfirm(Context context, int location, int contentLocation) {
        StreamingTracker.track(context, "click", "streaming_room", "", "login_guide",
                guide(location, contentLocation));
    }

    /** The stream and where in the list the guide showed. */
    private static JsonObject guide(int location, int contentLocation) {
        JsonObject data = new JsonObject();
        data.addProperty("ctx_streaming_id", StreamingSession.getInstance().streamingId);
        data.addProperty("location", location);
        data.addProperty("content_location", contentLocation);
        return data;
    }

    /** The float window that showed the session closed. */
    public static void reportFloatWindowEnd(Context context) {
        JsonObject data = new JsonObject();
        data.addProperty("streaming_id", StreamingSession.getInstance().streamingId);
        StreamingTracker.track(context, "click", "streaming_room", "", "streaming_room_float_window_end", data);
    }

    /** The parts of a log line, one after another. */
    public static String join(Object... parts) {
        StringBuilder line = new StringBuilder();
        for (Object part : parts) {
            line.append(part);
        }
        return line.toString();
    }
}
