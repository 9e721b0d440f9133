package com.dalveren.addon.audiomanager;

/** Told how a playback goes: not downloaded yet, started, or done with all its loops. */
public interface PlaybackListener {

    void onFileNotDownloaded();

    void onPlaybackStarted();

    void onPlaybackFinished();
}
