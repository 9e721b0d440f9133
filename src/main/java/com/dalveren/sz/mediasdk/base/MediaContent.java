package com.dalveren.sz.mediasdk.base;

import java.util.ArrayList;

/** What a preview or an export shows: its pieces on the timeline, its length and its output size. */
public interface MediaContent {

    /** The length of the whole content in microseconds. */
    long getDurationMicroTime();

    ArrayList<SSZMediaTimeLineRange> getTimeLine();

    SSZMediaOutputSpec getOutputSpec();
}
