/*
 * Stand-in for the maker's video engine (README.md, "Stand-ins"): a piece of the timeline (a clip,
 * an image, the music), placed by the time ranges applied to it.
 */
package com.dalveren.sz.videoengine.contracts;

import com.dalveren.videorecorder.videoengine.TimeRange;

public abstract class Behavior {
    /** Type 1 trims the source; type 2 places the piece on the timeline. */
    public TimeRange sourceRange;
    public TimeRange timelineRange;

    public void applyTimeRange(TimeRangeConfig config) {
        if (config.type == 1) {
            sourceRange = config.range;
        } else {
            timelineRange = config.range;
        }
    }
}
