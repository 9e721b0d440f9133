package com.dalveren.live.playerwrapper.adapter;

/** Reports a video player's playback to tracking. */
public class PlayerTrackReporter {
}
