package com.dalveren.sz.mediasdk.base;

/**
 * One piece of a template's timeline: its id, its type (1 and 2 the template's own clips, 3 a slot
 * for a picked photo or video, 8 a reuse of another piece, 4 to 7, 9 and 10 effects), the file it
 * names and where it lies on the timeline, in milliseconds.
 */
public class SSZMediaTimeLineRange {
    private int id;
    private int assetType;
    private String assetPath = "";
    private double timeLineBegin;
    private double timeLineEnd;

    public int getId() {
        return id;
    }

    public int getAssetType() {
        return assetType;
    }

    public String getAssetPath() {
        return assetPath;
    }

    public double getTimeLineBegin() {
        return timeLineBegin;
    }

    public double getTimeLineEnd() {
        return timeLineEnd;
    }
}
