/* Stand-in for the maker's video engine (README.md, "Stand-ins"): an effect that a piece takes, from which piece and when. */
package com.dalveren.sz.videoengine.graphicprocess;

public class ProcessDependency {
    public final int assetId;
    public final long startTime;
    public final long endTime;
    public final GraphicProcess process;

    public ProcessDependency(int assetId, long startTime, long endTime, GraphicProcess process) {
        this.assetId = assetId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.process = process;
    }
}
