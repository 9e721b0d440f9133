package com.dalveren.feeds.feedlibrary.story.userflow;

/** The state of the stories that a user goes through; a new pick of media starts it afresh. */
public final class StoryUserFlowManager {

    private static final StoryUserFlowManager INSTANCE = new StoryUserFlowManager();

    private StoryUserFlowManager() {
    }

    public static StoryUserFlowManager getInstance() {
        return INSTANCE;
    }

    /** Starts afresh; the user flow keeps no state across picks in this build. */
    public void reset() {
    }
}
