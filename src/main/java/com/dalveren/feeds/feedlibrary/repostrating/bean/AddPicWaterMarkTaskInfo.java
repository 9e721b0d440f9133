/*
 * Tracks the state of a picture watermark task: whether it should run, whether it finished and
 * succeeded, whether saving succeeded, and the list of watermarked image paths. Every flag starts
 * false except hasSaveSucceed, which starts true.
 */
package com.dalveren.feeds.feedlibrary.repostrating.bean;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class AddPicWaterMarkTaskInfo {



    private boolean isNeedExecute;
    /**
     * Only hasFinish is volatile, so a write on one thread is seen by reads on other threads; the
     * other flags have no such guarantee.
     */
    private volatile boolean hasFinish;
    private boolean hasSucceed;
    private boolean hasSaveSucceed = true;

    public boolean getHasSaveSucceed() {
        return hasSaveSucceed;
    }

    public void setHasSaveSucceed(boolean hasSaveSucceed) {
        this.hasSaveSucceed = hasSaveSucceed;
    }
    private List<String> waterImagePathList = new ArrayList<>();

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


    public List<String> getWaterImagePathList() {
        return waterImagePathList;
    }

    public void setWaterImagePathList(List<String> waterImagePathList) {
        Intrinsics.checkNotNullParameter(waterImagePathList, "<set-?>");
        this.waterImagePathList = waterImagePathList;
    }
}
