package com.dalveren.feeds.feedlibrary.data.entity.trim;

import java.io.Serializable;

/** Where the trim's seek bar and frames were left, handed back so that the trim opens there again. */
public class PassThroughParam implements Serializable {
    public float normalizedLineValue;
    public float normalizedMinValue;
    public float normalizedMaxValue;
    public int scrollX;
    public int scrollPosition;
    public int offset;
}
