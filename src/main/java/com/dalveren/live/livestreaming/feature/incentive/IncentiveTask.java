package com.dalveren.live.livestreaming.feature.incentive;

/** One incentive task of the host's banner: its progress toward the target, priority and update time. */
public class IncentiveTask {
    private long id;
    private String title;
    private long progress;
    private long target;
    private int priority;
    private long timestamp;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getProgress() {
        return progress;
    }

    public long getTarget() {
        return target;
    }

    public int getPriority() {
        return priority;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
