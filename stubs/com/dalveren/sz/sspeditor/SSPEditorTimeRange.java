package com.dalveren.sz.sspeditor;

/** Stand-in for the editor engine's time range: a start and a duration in seconds. */
public class SSPEditorTimeRange {
    public double start;
    public double duration;
}
