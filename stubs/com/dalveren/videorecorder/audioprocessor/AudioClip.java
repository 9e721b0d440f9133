/* Stand-in for the maker's video recorder library (README.md, "Stand-ins"): an audio file of a track. */
package com.dalveren.videorecorder.audioprocessor;

public class AudioClip {
    public final String path;

    public AudioClip(String path) {
        this.path = path;
    }
}
