package com.dalveren.sz.mediasdk.mediautils.utils.log;

/** The media SDK's log under the name that its camera tool panel calls: it writes through MediaLogger. */
public final class MediaLog {
    private MediaLog() {
    }

    public static void error(String tag, String msg, Throwable throwable) {
        MediaLogger.error(tag, msg, throwable);
    }
}
