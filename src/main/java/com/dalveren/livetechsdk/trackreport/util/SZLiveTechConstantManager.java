package com.dalveren.livetechsdk.trackreport.util;

/** Values that every live tech report of the running session carries: the session's start time. */
public final class SZLiveTechConstantManager {
    private static final SZLiveTechConstantManager INSTANCE = new SZLiveTechConstantManager();

    private volatile long start_time;

    private SZLiveTechConstantManager() {
    }

    public static SZLiveTechConstantManager getInstance() {
        return INSTANCE;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getStart_time() {
        return start_time;
    }
}
