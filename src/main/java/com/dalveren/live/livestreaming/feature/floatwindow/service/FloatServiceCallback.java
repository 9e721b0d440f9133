package com.dalveren.live.livestreaming.feature.floatwindow.service;

/** What the float window tells the service that shows it. */
public interface FloatServiceCallback {

    /**
     * The window's playback ended or was dismissed: the window hides; the player stops when
     * stopPlayer asks it and the window was not dismissed.
     */
    void onPlaybackStateChanged(boolean dismiss, boolean stopPlayer);

    /** The viewer tapped the window: the app's room screen opens again. */
    void backToApp();

    /** The viewer closed the window: the React pages hear of it. */
    void sendCloseEvent();
}
