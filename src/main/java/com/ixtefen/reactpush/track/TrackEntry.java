/*
 * Mutable record of one bundle's load progress, created and updated by LoadTracker: the current
 * step, its timing and its result. toString renders the fields as comma-separated key:value pairs
 * for logs, always led by trackVersion:1.
 */
package com.ixtefen.reactpush.track;

import org.jetbrains.annotations.NotNull;

public final class TrackEntry {
    @NotNull
    public final String bundleName;
    public final int downloadType;
    @NotNull
    public String rnVersion;
    @NotNull
    public String pageName;
    public int platformVersion;
    @NotNull
    public LoadStep step;
    public long dataSize;
    public long startTime;
    public long executeTime;
    /**
     * The sum of executeTime over every step ended so far, unlike executeTime, which covers only
     * the latest step.
     */
    public long totalExecuteTime;
    public int resultCode;
    /**
     * Set once the current step's result has been reported; LoadTracker skips further reports
     * until setStep clears it.
     */
    public boolean reported;
    @NotNull
    public String resultMsg;
    @NotNull
    public String extraPayload;

    public TrackEntry(@NotNull String bundleName, int downloadType) {
        this.bundleName = bundleName;
        this.downloadType = downloadType;
        this.rnVersion = "";
        this.pageName = "";
        this.step = LoadStep.START;
        this.resultMsg = "";
        this.extraPayload = "";
    }

    @Override
    @NotNull
    public String toString() {
        // startTime, dataSize and reported are not written, and the string ends with extraPayload
        // and no trailing comma.
        StringBuilder sb = new StringBuilder();
        sb.append("trackVersion:1,");
        sb.append("platformVersion:" + this.platformVersion + ",");
        sb.append(new StringBuilder("rnVersion:").append(this.rnVersion).append(',').append("pageName:").append(this.pageName).append(',').append("bundleName:").append(this.bundleName).append(',').append("downloadType:").append(this.downloadType).append(',').toString());
        sb.append("step:" + this.step + ",");
        sb.append("executeTime:" + this.executeTime + ",");
        sb.append("totalExecuteTime:" + this.totalExecuteTime + ",");
        sb.append("resultCode:" + this.resultCode + ",");
        sb.append(new StringBuilder("resultMsg:").append(this.resultMsg).append(',').append("extraPayload:").append(this.extraPayload).toString());
        return sb.toString();
    }
}
