package com.dalveren.sz.mediasdk.keyevent;

import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLogger;

/** Reports the media SDK's key events (failures worth tracking); here to the log. */
public final class SSZKeyEventReporter {
    public static final SSZKeyEventReporter INSTANCE = new SSZKeyEventReporter();

    private SSZKeyEventReporter() {
    }

    public void report(String event, String message) {
        MediaLogger.warn("SSZKeyEventReporter", "key event " + event + ": " + message);
    }

    public void report(String event, String first, String second) {
        report(event, first + " " + second);
    }
}
