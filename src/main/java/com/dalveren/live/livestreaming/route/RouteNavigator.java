package com.dalveren.live.livestreaming.route;

import java.util.HashMap;
import java.util.Map;

/** The RN pages that live screens open, by session and react tag, with the callback each page reports to. */
public final class RouteNavigator {

    /** Told when the page opened for a session and tag is closed. */
    public interface PageCallback {
        void onPageClosed();
    }

    private static final Map<String, PageCallback> PAGE_CALLBACKS = new HashMap<>();

    private RouteNavigator() {
    }

    private static String key(long sessionId, int reactTag) {
        return sessionId + "_" + reactTag;
    }

    /** Sets the page's callback; null clears it. */
    public static synchronized void setPageCallback(PageCallback callback, long sessionId, int reactTag) {
        if (callback == null) {
            PAGE_CALLBACKS.remove(key(sessionId, reactTag));
        } else {
            PAGE_CALLBACKS.put(key(sessionId, reactTag), callback);
        }
    }

    /** The page is gone: its callback is told and forgotten. */
    public static synchronized void removePage(long sessionId, int reactTag) {
        PageCallback callback = PAGE_CALLBACKS.remove(key(sessionId, reactTag));
        if (callback != null) {
            callback.onPageClosed();
        }
    }
}
