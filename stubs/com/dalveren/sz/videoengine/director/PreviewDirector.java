/*
 * Stand-in for the maker's video engine (README.md, "Stand-ins"): plays a timeline in a preview
 * view. It draws and sounds nothing: it keeps the play state and the pieces that can be moved in
 * time.
 */
package com.dalveren.sz.videoengine.director;

import com.dalveren.sz.graphics.eglrender.EglBase;
import com.dalveren.sz.videoengine.ISSZMediaLibListener;
import com.dalveren.sz.videoengine.actions.RootAction;
import com.dalveren.sz.videoengine.behaviurs.AudioBehavior;
import com.dalveren.sz.videoengine.config.AudioConfig;
import com.dalveren.sz.videoengine.config.VideoConfig;
import com.dalveren.sz.videoengine.contracts.Behavior;
import com.dalveren.sz.videoengine.contracts.Seekable;
import com.dalveren.sz.videoengine.view.VideoPreviewView;

import java.util.ArrayList;

public class PreviewDirector {
    public final VideoConfig videoConfig;
    public final ISSZMediaLibListener listener;
    public final RootAction rootAction;
    public final ArrayList<Seekable> seekables = new ArrayList<>();
    public boolean isPlaying;
    public boolean prepared;

    public PreviewDirector(VideoConfig videoConfig, ISSZMediaLibListener listener, VideoPreviewView view,
            RootAction rootAction, EglBase.Context eglContext, AudioBehavior audio, AudioConfig audioConfig) {
        this.videoConfig = videoConfig;
        this.listener = listener;
        this.rootAction = rootAction;
        for (Behavior behavior : rootAction.behaviors) {
            if (behavior instanceof Seekable) {
                seekables.add((Seekable) behavior);
            }
        }
        if (audio != null) {
            seekables.add(audio);
        }
    }

    public void prepare() {
        prepared = true;
    }

    public void play() {
        isPlaying = prepared;
    }

    public void pause() {
        isPlaying = false;
    }

    public void release() {
        isPlaying = false;
        prepared = false;
    }
}
