package com.dalveren.feeds.feedlibrary.mediaselect;

/** A pick of media that JS started; each select starts a new one. */
final class MediaSelectSession {

    private MediaSelectSession() {
    }

    /** Starts a new session; a session keeps no state across picks in this build. */
    static void reset() {
    }
}
