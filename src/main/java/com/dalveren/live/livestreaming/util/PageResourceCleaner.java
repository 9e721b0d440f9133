package com.dalveren.live.livestreaming.util;

/** Releases what a host's live page set for the process once the page is gone. */
public final class PageResourceCleaner {

    private PageResourceCleaner() {
    }

    public static void release() {
        GlobalStreamingConfig.anchorRole = 0;
        GlobalStreamingConfig.sceneCode = "";
    }
}
