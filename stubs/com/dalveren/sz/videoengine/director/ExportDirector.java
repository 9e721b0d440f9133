/*
 * Stand-in for the maker's video engine (README.md, "Stand-ins"): exports a timeline into a video
 * file. It renders nothing: the output is a copy of the timeline's first video clip, and a
 * timeline without one fails with type 2016.
 */
package com.dalveren.sz.videoengine.director;

import com.dalveren.sz.videoengine.ISSZMediaLibListener;
import com.dalveren.sz.videoengine.SSZMediaLibException;
import com.dalveren.sz.videoengine.actions.RootAction;
import com.dalveren.sz.videoengine.behaviurs.VideoBehavior;
import com.dalveren.sz.videoengine.config.VideoConfig;
import com.dalveren.sz.videoengine.contracts.Behavior;
import com.dalveren.videorecorder.report.entity.TranscodeReport;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class ExportDirector {
    /** The size of the last export's video. */
    public static class Params {
        public static int videoWidth;
        public static int videoHeight;
    }

    public final VideoConfig videoConfig;
    public final RootAction rootAction;
    public final String outputPath;
    public final ISSZMediaLibListener listener;
    public boolean released;

    public ExportDirector(VideoConfig videoConfig, RootAction rootAction, String outputPath, ISSZMediaLibListener listener) {
        this.videoConfig = videoConfig;
        this.rootAction = rootAction;
        this.outputPath = outputPath;
        this.listener = listener;
    }

    public void start() {
        listener.onTranscodeStart(new TranscodeReport());
        Params.videoWidth = videoConfig.width;
        Params.videoHeight = videoConfig.height;
        for (Behavior behavior : rootAction.behaviors) {
            if (behavior instanceof VideoBehavior) {
                try {
                    Files.copy(new File(((VideoBehavior) behavior).path).toPath(), new File(outputPath).toPath(),
                            StandardCopyOption.REPLACE_EXISTING);
                    listener.onProgress(100);
                    listener.onTranscodeCompleted(videoConfig.durationMicroTime);
                } catch (IOException e) {
                    listener.onTranscodeFailed(SSZMediaLibException.createException(e, 2017, e.toString()), -1);
                }
                return;
            }
        }
        listener.onTranscodeFailed(SSZMediaLibException.createException(null, 2016, "no video to export"), -1);
    }

    public void release() {
        released = true;
    }
}
