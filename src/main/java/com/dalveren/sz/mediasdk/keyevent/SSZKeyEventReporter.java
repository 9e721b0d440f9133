package com.dalveren.sz.mediasdk.keyevent;

import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLogger;

/** Reports the media SDK's key events (failures worth tracking); here to the log. */
public final class SSZKeyEventReporter {
    public static final SSZKeyEventReporter INSTANCE = new SSZKeyEventReporter();

    private volatile String businessId = "";
    private volatile String folderKey = "";

    private SSZKeyEventReporter() {
    }

    /** The business (and its resource folder key) whose key events follow. */
    public void setBusinessInfo(String businessId, String folderKey) {
        this.businessId = businessId == null ? "" : businessId;
        this.folderKey = folderKey == null ? "" : folderKey;
    }

    public void report(String event, String message) {
        MediaLogger.warn("SSZKeyEventReporter", "key event " + event + " [" + businessId + "/" + folderKey + "]: " + message);
    }

    public void report(String event, String first, String second) {
        report(event, first + " " + second);
    }
}
