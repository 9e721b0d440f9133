package com.dalveren.live.livestreaming.anchor.videoquality.speedtest;

/**
 * The host's upload speed test before going live. stop() abandons a running test, whose result is
 * then dropped.
 */
public class SpeedTestManager {

    private volatile Thread worker;

    public boolean isTesting() {
        return worker != null;
    }

    public void stop() {
        Thread thread = worker;
        worker = null;
        if (thread != null) {
            thread.interrupt();
        }
    }
}
