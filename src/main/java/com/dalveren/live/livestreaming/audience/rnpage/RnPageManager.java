package com.dalveren.live.livestreaming.audience.rnpage;

/** The React pages that a live page shows over itself: the one in front and its React tag. */
public class RnPageManager {

    /** The React tag of the page shown, 0 while none is. */
    public int reactTag;
    public boolean paused;

    public void onResume() {
        paused = false;
    }

    public void onPause() {
        paused = true;
    }

    /** Closes the page shown, when there is one: true then (the back key is taken). */
    public boolean onBackPressed() {
        if (reactTag == 0) {
            return false;
        }
        reactTag = 0;
        return true;
    }
}
