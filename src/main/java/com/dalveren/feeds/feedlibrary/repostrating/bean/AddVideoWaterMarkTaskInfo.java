/*
 * Tracks the state of a video watermark task: whether it should run, whether it finished and
 * succeeded, whether saving succeeded, where the watermarked video is stored, and two options,
 * needShareToIns and needSaveToAlbum. It only holds state, and setting a flag does not start or
 * stop any work here.
 */
package com.dalveren.feeds.feedlibrary.repostrating.bean;

import kotlin.jvm.internal.Intrinsics;

public final class AddVideoWaterMarkTaskInfo {
    private boolean isNeedExecute;
    /**
     * Unlike the other flags, this one is volatile, so a finish written on one thread becomes
     * visible to readers on another.
     */
    private volatile boolean hasFinish;
    private boolean hasSucceed;
    private boolean hasSaveSucceed = true;
    /**
     * Starts as an empty string, and the setter rejects null, so the getter never returns null.
     */
    private String videoWaterMarkStorePath = "";

    private boolean needShareToIns;

    private boolean needSaveToAlbum;

    public boolean getNeedShareToIns() {
        return needShareToIns;
    }

    public void setNeedShareToIns(boolean needShareToIns) {
        this.needShareToIns = needShareToIns;
    }

    public boolean getNeedSaveToAlbum() {
        return needSaveToAlbum;
    }

    public void setNeedSaveToAlbum(boolean needSaveToAlbum) {
        this.needSaveToAlbum = needSaveToAlbum;
    }


    public boolean getHasSaveSucceed() {
        return hasSaveSucceed;
    }

    public void setHasSaveSucceed(boolean hasSaveSucceed) {
        this.hasSaveSucceed = hasSaveSucceed;
    }

    public boolean isNeedExecute() {
        return isNeedExecute;
    }

    public void setNeedExecute(boolean needExecute) {
        isNeedExecute = needExecute;
    }

    public boolean getHasFinish() {
        return hasFinish;
    }

    public void setHasFinish(boolean hasFinish) {
        this.hasFinish = hasFinish;
    }

    public boolean getHasSucceed() {
        return hasSucceed;
    }

    public void setHasSucceed(boolean hasSucceed) {
        this.hasSucceed = hasSucceed;
    }


    public String getVideoWaterMarkStorePath() {
        return videoWaterMarkStorePath;
    }

    public void setVideoWaterMarkStorePath(String videoWaterMarkStorePath) {
        Intrinsics.checkNotNullParameter(videoWaterMarkStorePath, "<set-?>");
        this.videoWaterMarkStorePath = videoWaterMarkStorePath;
    }
}
