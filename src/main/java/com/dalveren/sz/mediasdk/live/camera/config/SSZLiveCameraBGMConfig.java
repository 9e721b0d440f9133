package com.dalveren.sz.mediasdk.live.camera.config;

/** Background music for the live camera: a file, whether it repeats, and its clip in seconds. */
public class SSZLiveCameraBGMConfig {
    private final String path;
    private final boolean repeat;
    private final double start;
    private final double duration;

    public SSZLiveCameraBGMConfig(String path, boolean repeat, double start, double duration) {
        this.path = path;
        this.repeat = repeat;
        this.start = start;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public boolean getRepeat() {
        return repeat;
    }

    public double getStart() {
        return start;
    }

    public double getDuration() {
        return duration;
    }
}
