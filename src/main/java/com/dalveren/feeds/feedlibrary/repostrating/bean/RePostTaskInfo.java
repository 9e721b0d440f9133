package com.dalveren.feeds.feedlibrary.repostrating.bean;

/** The repost step of a rating repost: the time it is scheduled for (0 posts it at once). */
public final class RePostTaskInfo {
    private long pickTime;

    public long getPickTime() {
        return pickTime;
    }

    public void setPickTime(long pickTime) {
        this.pickTime = pickTime;
    }
}
