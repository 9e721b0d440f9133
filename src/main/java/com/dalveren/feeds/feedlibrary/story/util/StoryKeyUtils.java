package com.dalveren.feeds.feedlibrary.story.util;

/** Keys under which the stories' records are kept. */
public final class StoryKeyUtils {

    private StoryKeyUtils() {
    }

    /** The key of a story's records: its id after the stories' prefix. */
    public static String getKey(String storyId) {
        return "story_" + storyId;
    }
}
