package com.dalveren.live.livestreaming.anchor.pauselive;

/** Tells whether the live is paused, for the page's views that hold touches back meanwhile. */
public interface PauseChecker {

    /** Whether the live is paused; {@link PauseCheckType#CHECK_SHOW_TOASTS} also tells the user so. */
    boolean check(PauseCheckType type);
}
