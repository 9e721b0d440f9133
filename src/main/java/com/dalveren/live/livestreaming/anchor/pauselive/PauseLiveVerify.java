package com.dalveren.live.livestreaming.anchor.pauselive;

/** Checks whether the host may pause the live now; the answer goes to the callback. */
public interface PauseLiveVerify {

    /** False when the live can't be paused at all (no stream runs). */
    boolean checkPauseLive(PauseLiveVerifyCallback verifyCallback);
}
