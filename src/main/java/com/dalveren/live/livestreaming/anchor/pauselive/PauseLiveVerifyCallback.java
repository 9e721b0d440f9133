package com.dalveren.live.livestreaming.anchor.pauselive;

/** The answer of a pause check: whether the host may pause the live. */
public interface PauseLiveVerifyCallback {

    void onVerified(boolean canPause);
}
