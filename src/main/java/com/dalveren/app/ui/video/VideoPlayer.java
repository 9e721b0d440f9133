package com.dalveren.app.ui.video;

/** A player that a video viewer hosts (a view when it shows the video itself). */
public interface VideoPlayer {
}
