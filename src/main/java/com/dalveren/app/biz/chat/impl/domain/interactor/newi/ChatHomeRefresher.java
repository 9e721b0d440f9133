/*
 * Refreshes the home page's chat entry after a chat list load: its badge count is synced again
 * (ChatBadgeResyncManager), one refresh at a time (state).
 */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi;

import com.dalveren.app.biz.chat.impl.manager.ChatBadgeResyncManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class ChatHomeRefresher {
    public final State state = new State();
    private final ChatBadgeResyncManager badgeResyncManager;

    public ChatHomeRefresher(ChatBadgeResyncManager badgeResyncManager) {
        this.badgeResyncManager = badgeResyncManager;
    }

    public void submit(Data data) {
        if (!state.running.compareAndSet(false, true)) {
            return;
        }
        try {
            badgeResyncManager.requestResync(false);
        } finally {
            state.running.set(false);
        }
    }

    public static class State {
        final AtomicBoolean running = new AtomicBoolean();

        public boolean isRunning() {
            return running.get();
        }
    }

    public static class Data {
    }
}
