package com.dalveren.live.livestreaming.anchor;

/** The host's screen behind the preview's go-live button. */
public interface FollowApi {

    /** Starts the stream when it can; whether it did. */
    boolean onGoLiveClicked();
}
