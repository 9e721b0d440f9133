package com.dalveren.live.livestreaming;

/** The live streaming SDK's entry: its component, which holds what the live pages share. */
public final class LiveStreamingSdk {

    private LiveStreamingSdk() {
    }

    public static LiveStreamingHolder getComponent() {
        return LiveStreamingHolder.getInstance();
    }
}
