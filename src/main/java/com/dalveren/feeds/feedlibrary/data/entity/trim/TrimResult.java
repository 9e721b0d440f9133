package com.dalveren.feeds.feedlibrary.data.entity.trim;

import java.io.Serializable;

/** The part of a video that the user kept in the trim, from trimLeft to trimRight, in ms. */
public class TrimResult implements Serializable {

    public long trimLeft;
    public long trimRight;
    public PassThroughParam passThroughParam;

    public TrimResult(long trimLeft, long trimRight) {
        this.trimLeft = trimLeft;
        this.trimRight = trimRight;
    }

    public void setPassThroughParam(PassThroughParam passThroughParam) {
        this.passThroughParam = passThroughParam;
    }
}
