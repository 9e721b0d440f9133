package com.dalveren.shpssdk.data;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The readings of one sensor, or the fixes of one location source, for one collection round: at
 * most maxItems of them, requested every delayMs.
 */
public class BatchBuffer {
    public final int id;
    public final String name;
    public final long delayMs;
    public final int mode;
    public final int maxItems;
    public final List<Keyframe> frames = new CopyOnWriteArrayList<>();

    public BatchBuffer(int id, long delayMs, int mode, int maxItems) {
        this(id, "", delayMs, mode, maxItems);
    }

    public BatchBuffer(int id, String name, long delayMs, int mode, int maxItems) {
        this.id = id;
        this.name = name;
        this.delayMs = delayMs;
        this.mode = mode;
        this.maxItems = maxItems;
    }

    public boolean isFull() {
        return frames.size() >= maxItems;
    }

    public boolean canAdd() {
        return !isFull();
    }

    public void addFrame(Keyframe frame) {
        frames.add(frame);
    }

    public List<Keyframe> getFrames() {
        return frames;
    }

    public void reset() {
        frames.clear();
    }
}
