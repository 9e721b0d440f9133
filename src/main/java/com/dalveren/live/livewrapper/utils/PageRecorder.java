package com.dalveren.live.livewrapper.utils;

import com.dalveren.live.livestreaming.log.LiveLog;

import java.util.ArrayDeque;

/** Keeps the names of the live pages opened last, the newest last, and logs each. */
public final class PageRecorder {

    private static final int MAX_PAGES = 10;
    private static final ArrayDeque<String> PAGES = new ArrayDeque<>();

    private PageRecorder() {
    }

    public static synchronized void record(String page) {
        if (PAGES.size() == MAX_PAGES) {
            PAGES.removeFirst();
        }
        PAGES.addLast(page);
        LiveLog.log("page opened: " + page);
    }
}
