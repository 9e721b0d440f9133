/* Stand-in for the maker's video recorder library (README.md, "Stand-ins"): a time range in microseconds. */
package com.dalveren.videorecorder.videoengine;

public class TimeRange {
    public final long start;
    public final long end;

    public TimeRange(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
