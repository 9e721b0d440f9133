package com.dalveren.feeds.feedlibrary.repostrating.bean;

/**
 * Posted on the default EventBus when a rating repost has been sent: the time it is scheduled for,
 * or 0 when it went out at once (or failed).
 */
public final class RePostRatingEvent {
    public final long scheduleTime;

    public RePostRatingEvent(long scheduleTime) {
        this.scheduleTime = scheduleTime;
    }
}
