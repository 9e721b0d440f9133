package com.dalveren.live.livestreaming.anchor.pusher.process;

/** Hears how starting the host's push went: it came up, or it did not within its time. */
public interface PushProcessCallback {
    void onPushProcessSucceeded();

    void onPushProcessTimeout();
}
