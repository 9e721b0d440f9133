package com.dalveren.feeds.feedlibrary.util.datatracking;

import com.google.gson.JsonArray;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dalveren.feeds.feedlibrary.data.entity.RePostRatingEntity;
import com.dalveren.feeds.feedlibrary.data.uimodel.SearchFilter;

import java.util.List;
import java.util.Set;

/** Builds the data of the feeds' rating repost events. */
public final class RePostRatingTracker {

    private RePostRatingTracker() {
    }

    /** The data of an event about a YouTube video of a post. */
    public static JsonObject buildYoutubeVideoData(String videoId, String userId, String postId,
            String fromSource) {
        JsonObject data = new JsonObject();
        data.addProperty("video_id", videoId);
        data.addProperty("userid", userId);
        data.addProperty("post_id", postId);
        data.addProperty("from_source", fromSource);
        return data;
    }

    /** The name of the filter's sort as the search events report it. */
    public static String getSortByName(SearchFilter filter) {
        switch (filter.sortType) {
            case 2:
                return "latest";
            case 3:
                return "price";
            case 4:
                return "top_sales";
            default:
                return "relevance";
        }
    }

    public static boolean hasLabel(Set<String> labels, String label) {
        return labels != null && labels.contains(label);
    }

    /** The data of the rating repost screen's events: the rating reposted and the position given. */
    private static JsonObject ratingData(RePostRatingEntity entity, int position) {
        JsonObject data = new JsonObject();
        data.addProperty("from_source", entity.fromSource);
        data.addProperty("ratings", entity.ratings);
        data.addProperty("is_video", entity.isVideo);
        data.addProperty("position", position);
        return data;
    }

    private static void track(String event, RePostRatingEntity entity, int position, String key, Object value) {
        JsonObject data = ratingData(entity, position);
        if (key != null) {
            data.add(key, new Gson().toJsonTree(value));
        }
        DataTracker.trackEvent("repost_rating_" + event, data);
    }

    public static void trackPostCancel(RePostRatingEntity entity, int position) {
        track("cancel", entity, position, null, null);
    }

    public static void trackScheduleLimit(String limit, RePostRatingEntity entity, int position) {
        track("schedule_limit", entity, position, "limit", limit);
    }

    public static void trackPostPrivacy(boolean isPublic, RePostRatingEntity entity, int position) {
        track("privacy", entity, position, "is_public", isPublic);
    }

    public static void trackCommentSwitch(boolean allowed, RePostRatingEntity entity, int position) {
        track("comment_switch", entity, position, "is_allowed", allowed);
    }

    /** The caption posted: its text, links (when the caption shows links), mentions and the time picked. */
    public static void trackCaption(JsonArray links, boolean linkEnabled, RePostRatingEntity entity, int position,
            long pickTime, List<?> mentions, String caption) {
        JsonObject data = ratingData(entity, position);
        data.add("links", linkEnabled && links != null ? links : new JsonArray());
        data.addProperty("schedule_time", pickTime);
        data.add("mentions", new Gson().toJsonTree(mentions));
        data.addProperty("caption", caption);
        DataTracker.trackEvent("repost_rating_caption", data);
    }

    public static void trackPostClick(RePostRatingEntity entity, int position) {
        track("post_click", entity, position, null, null);
    }

    public static void trackPostToggle(boolean isOn, RePostRatingEntity entity, int position) {
        track("schedule_toggle", entity, position, "is_on", isOn);
    }

    public static void trackPostShare(RePostRatingEntity entity, int position) {
        track("share_instagram", entity, position, null, null);
    }

    public static void trackPostEdit(String source, RePostRatingEntity entity, int position) {
        track("caption_edit", entity, position, "source", source);
    }
}
