package com.dalveren.sz.mediasdk.keyevent;

import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLogger;

/** Reports how long a media SDK operation took; here to the log. */
public final class SSZCostReporter {
    public static final SSZCostReporter INSTANCE = new SSZCostReporter();

    private SSZCostReporter() {
    }

    public void reportCost(int event, long costMs, int scene, int count) {
        MediaLogger.info("SSZCostReporter", "cost event " + event + " scene " + scene + " count " + count + ": " + costMs + "ms");
    }
}
