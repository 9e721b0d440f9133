package com.dalveren.live.playerwrapper.interfaces;

/** Hears the events of the video player that it is added to. */
public interface PlayerListener {
}
