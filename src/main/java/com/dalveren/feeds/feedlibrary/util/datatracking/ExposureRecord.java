package com.dalveren.feeds.feedlibrary.util.datatracking;

/** A row of a list that came into view: its position. */
public class ExposureRecord {
    public final int position;

    public ExposureRecord(int position) {
        this.position = position;
    }
}
