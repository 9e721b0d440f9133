package com.dalveren.live.livestreaming.sztracking;

import android.util.Log;

/** Tracks the opening of the live pages' panels, written to Android's log. */
public final class SzTracker {

    private SzTracker() {
    }

    /** A panel (by its id) opened on a page; source 1 is the room, 2 the preview. */
    public static void trackPanelOpen(int panelId, String pageId, int source) {
        Log.i("LiveTrack", "panel_open " + panelId + " page=" + pageId + " source=" + source);
    }
}
