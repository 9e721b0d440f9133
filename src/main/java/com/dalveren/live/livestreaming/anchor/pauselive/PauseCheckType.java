package com.dalveren.live.livestreaming.anchor.pauselive;

/** What a pause check does besides answering: nothing, or tell the user that the live is paused. */
public enum PauseCheckType {
    CHECK_PAUSE,
    CHECK_SHOW_TOASTS
}
