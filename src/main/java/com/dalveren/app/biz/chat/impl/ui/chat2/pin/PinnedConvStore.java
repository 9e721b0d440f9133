/* The conversations pinned on top of a chat list, by conversation id, with what the chat server said of each pin. */
package com.dalveren.app.biz.chat.impl.ui.chat2.pin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PinnedConvStore<T> {
    private final Map<String, T> pinned = new ConcurrentHashMap<>();

    public boolean isPinned(String convId) {
        return pinned.containsKey(convId);
    }

    public void pin(String convId, T data) {
        pinned.put(convId, data);
    }

    public void unpin(String convId) {
        pinned.remove(convId);
    }
}
