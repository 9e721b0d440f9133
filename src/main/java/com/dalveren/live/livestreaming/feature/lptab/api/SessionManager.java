package com.dalveren.live.livestreaming.feature.lptab.api;

/** A list of sessions that an audience pager pages through. */
public interface SessionManager<P> {

    /** Loads the list again from its start; false when no load was started. */
    boolean refresh();
}
