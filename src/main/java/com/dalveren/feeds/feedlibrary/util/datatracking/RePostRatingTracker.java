package com.dalveren.feeds.feedlibrary.util.datatracking;

import com.google.gson.JsonObject;
import com.dalveren.feeds.feedlibrary.data.uimodel.SearchFilter;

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
}
