/* Refreshes the home page's chat entry after a chat list load, one refresh at a time (state). */
package com.dalveren.app.biz.chat.impl.domain.interactor.newi;

import java.util.concurrent.atomic.AtomicBoolean;

public class ChatHomeRefresher {
    public final State state = new State();

    public void submit(Data data) {
        state.running.set(false);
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
