/*
 * Stand-in for the maker's video engine (README.md, "Stand-ins"): a time range for the piece with
 * the given id; type 1 trims its source, type 2 places it on the timeline.
 */
package com.dalveren.sz.videoengine.contracts;

import com.dalveren.videorecorder.videoengine.TimeRange;

public class TimeRangeConfig {
    public final int id;
    public final int type;
    public final TimeRange range;

    public TimeRangeConfig(int id, int type, TimeRange range) {
        this.id = id;
        this.type = type;
        this.range = range;
    }
}
