/* Logs the chat screens' streaming events (the dynamic feature's readiness) with the screen they come from. */
package com.dalveren.app.biz.chat.impl.data.streaming;

import com.ixtefen.android.appkit.logging.Logger;

public final class StreamingTracker {

    private StreamingTracker() {
    }

    public static void log(Object dispatcher, String event) {
        Logger.debug("%s: %s", dispatcher.getClass().getSimpleName(), event);
    }
}
