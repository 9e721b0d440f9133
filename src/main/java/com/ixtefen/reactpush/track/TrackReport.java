package com.ixtefen.reactpush.track;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class TrackReport {
    public final int trackVersion;
    public int platformVersion;
    @NotNull
    public String oldRnVersion;
    @NotNull
    public String oldSnapshotId;
    @NotNull
    public String newRnVersion;
    @NotNull
    public String newSnapshotId;
    public long totalPatchCount;
    public long totalBundleCount;
    public long totalAssetsCount;
    public long resumeCount;
    @NotNull
    public TrackStep step;
    public long executeTime;
    public long totalExecuteTime;
    public int resultCode;
    @NotNull
    public String resultMsg;
    @NotNull
    public String extraPayload;
    /**
     * patchSize, bundleSize, isResumed and isDownloaded appear in none of the three renderings.
     */
    public long patchSize;
    public long bundleSize;
    public int patchResult;
    @NotNull
    public String pluginList;
    @NotNull
    public String pluginName;
    public int releaseVersion;
    public boolean isResumed;
    public boolean isDownloaded;
    @NotNull
    public String pfbCookie;
    @NotNull
    public String upgradeSource;

    public TrackReport() {
        // Every string field starts empty, so all renderings are free of null until a caller
        // assigns one.
        this.trackVersion = 1;
        this.oldRnVersion = "";
        this.oldSnapshotId = "";
        this.newRnVersion = "";
        this.newSnapshotId = "";
        this.step = TrackStep.START;
        this.resultMsg = "";
        this.extraPayload = "";
        this.pluginList = "";
        this.pluginName = "";
        this.pfbCookie = "";
        this.upgradeSource = "";
    }

    @NotNull
    public final TrackReport copy() {
        // Only run-wide fields carry over. Step, times, resumeCount, result, payload, sizes,
        // patchResult, pluginName and the two flags return to their constructor defaults, so the
        // copy starts as a clean START step.
        TrackReport report = new TrackReport();
        report.platformVersion = this.platformVersion;
        report.oldRnVersion = this.oldRnVersion;
        report.oldSnapshotId = this.oldSnapshotId;
        report.newRnVersion = this.newRnVersion;
        report.newSnapshotId = this.newSnapshotId;
        report.totalPatchCount = this.totalPatchCount;
        report.totalBundleCount = this.totalBundleCount;
        report.totalAssetsCount = this.totalAssetsCount;
        report.pluginList = this.pluginList;
        report.releaseVersion = this.releaseVersion;
        report.pfbCookie = this.pfbCookie;
        report.upgradeSource = this.upgradeSource;
        return report;
    }

    @NotNull
    public final List<String> toStringList() {
        // Twelve entries in fixed order: releaseVersion is written as text at index 8, and index 9
        // is always an empty string. Inserting a field here shifts every later position.
        List<String> list = new ArrayList<>();
        list.add(this.oldRnVersion);
        list.add(this.oldSnapshotId);
        list.add(this.newRnVersion);
        list.add(this.newSnapshotId);
        list.add(this.resultMsg);
        list.add(this.extraPayload);
        list.add(this.pluginList);
        list.add(this.pluginName);
        list.add(String.valueOf(this.releaseVersion));
        list.add("");
        list.add(this.pfbCookie);
        list.add(this.upgradeSource);

        return list;
    }

    @NotNull
    public final List<Double> toDoubleList() {
        // Eleven numbers in fixed order, starting with trackVersion; step contributes its numeric
        // code, so DOWNLOAD_BUNDLES adds 40.
        List<Double> list = new ArrayList<>();
        list.add((double) this.trackVersion);
        list.add((double) this.platformVersion);
        list.add((double) this.totalPatchCount);
        list.add((double) this.totalBundleCount);
        list.add((double) this.totalAssetsCount);
        list.add((double) this.resumeCount);
        list.add((double) this.step.getValue());
        list.add((double) this.executeTime);
        list.add((double) this.totalExecuteTime);
        list.add((double) this.resultCode);
        list.add((double) this.patchResult);

        return list;
    }

    @Override
    @NotNull
    public String toString() {
        // Here step appears by its enum name, e.g. step:END, rather than by its code, and the
        // string ends with upgradeSource and no trailing comma.
        StringBuilder sb = new StringBuilder();
        sb.append("trackVersion:" + this.trackVersion + ",");
        sb.append("platformVersion:" + this.platformVersion + ",");
        sb.append(new StringBuilder("oldRnVersion:").append(this.oldRnVersion).append(',').append("oldSnapshotId:").append(this.oldSnapshotId).append(',').append("newRnVersion:").append(this.newRnVersion).append(',').append("newSnapshotId:").append(this.newSnapshotId).append(',').append("totalPatchCount:").append(this.totalPatchCount).append(',').toString());
        sb.append("totalBundleCount:" + this.totalBundleCount + ",");
        sb.append("totalAssetsCount:" + this.totalAssetsCount + ",");
        sb.append("resumeCount:" + this.resumeCount + ",");
        sb.append("step:" + this.step + ",");
        sb.append("executeTime:" + this.executeTime + ",");
        sb.append("totalExecuteTime:" + this.totalExecuteTime + ",");
        sb.append("resultCode:" + this.resultCode + ",");
        sb.append(new StringBuilder("resultMsg:").append(this.resultMsg).append(',').append("extraPayload:").append(this.extraPayload).append(',').append("pluginList:").append(this.pluginList).append(',').append("pluginName:").append(this.pluginName).append(',').append("patchResult:").append(this.patchResult).append(',').toString());
        sb.append("releaseVersion:" + this.releaseVersion + ",");
        sb.append(new StringBuilder("pfbCookie:").append(this.pfbCookie).append(',').append("upgradeSource:").append(this.upgradeSource).toString());

        return sb.toString();
    }
}
