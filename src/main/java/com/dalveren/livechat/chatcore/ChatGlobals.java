package com.dalveren.livechat.chatcore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The live chat's globals: the event tracker that the chat's requests are recorded on. */
public final class ChatGlobals {

    private static EventTracker eventTracker;

    private ChatGlobals() {
    }

    public static EventTracker getEventTracker() {
        return eventTracker;
    }

    public static final class EventTracker {
        public final Tracker tracker = new Tracker();
    }

    /** The parameters recorded for the tracking event. */
    public static final class Tracker {
        public final Map<String, String> params = new ConcurrentHashMap<>();

        public void putParam(String key, String value) {
            params.put(key, value);
        }
    }
}
