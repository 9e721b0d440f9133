/* Stand-in for the maker's video recorder library (README.md, "Stand-ins"): an audio track, its clips, volume and start. */
package com.dalveren.videorecorder.audioprocessor;

import java.util.List;

public class AudioTrackInfo {
    public final List<AudioClip> clips;
    public final int volume;
    public final long startTime;

    public AudioTrackInfo(List<AudioClip> clips, int volume, long startTime) {
        this.clips = clips;
        this.volume = volume;
        this.startTime = startTime;
    }
}
