package com.dalveren.live.livestreaming.base.delegate;

/** The app's full-screen list of streams that the live screen opened from and hands its stream back to. */
public interface FullScreenDelegate {

    /** The stream in front once the viewer comes back, as the list counts its streams. */
    void setInstreamId(int instreamId);
}
