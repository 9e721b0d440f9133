package com.dalveren.live.livestreaming.anchor.feature;

/** The host's live feature as the page's parts see it: whether the host streams now. */
public interface LiveAnchorFeature {

    boolean isStreaming();
}
