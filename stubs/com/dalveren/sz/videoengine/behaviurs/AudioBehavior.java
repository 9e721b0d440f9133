/* Stand-in for the maker's video engine (README.md, "Stand-ins"): the audio tracks of a preview. */
package com.dalveren.sz.videoengine.behaviurs;

import com.dalveren.sz.videoengine.contracts.Behavior;
import com.dalveren.sz.videoengine.contracts.Seekable;
import com.dalveren.videorecorder.audioprocessor.AudioTrackInfo;

import java.util.ArrayList;

public class AudioBehavior extends Behavior implements Seekable {
    public boolean enabled;
    public ArrayList<AudioTrackInfo> tracks;
    public long position;

    @Override
    public void seekTo(long microTime) {
        position = microTime;
    }
}
