package com.dalveren.app.ui.tracklog;

import com.dalveren.app.data.store.ContextStore;

/** Logs a screen's tracking with the user's context store. */
public class TrackLogger {

    public final ContextStore contextStore;

    public TrackLogger(ContextStore contextStore) {
        this.contextStore = contextStore;
    }
}
