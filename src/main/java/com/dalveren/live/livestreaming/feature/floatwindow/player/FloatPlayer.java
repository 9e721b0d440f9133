package com.dalveren.live.livestreaming.feature.floatwindow.player;

/** The player of the float window: plays and stops the session that the window shows. */
public interface FloatPlayer {

    void play(long sessionId);

    void stop(long sessionId);
}
