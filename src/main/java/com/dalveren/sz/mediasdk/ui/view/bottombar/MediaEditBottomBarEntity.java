package com.dalveren.sz.mediasdk.ui.view.bottombar;

import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;

import java.io.Serializable;

/**
 * A picked photo or video in the bottom bar: its file, its mime type, its place in the bar and,
 * for a template, how long and where it plays (milliseconds) and the part kept by the trimmer.
 */
public class MediaEditBottomBarEntity implements Serializable {
    private String path = "";
    private String pictureType = "";
    private int position;
    private SSZTrimmerEntity trimmerEntity;
    private long startClipTime;
    private long duration;
    private long templatePredefinedTime;
    private long templateBeginTime;
    private long templateEndTime;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPictureType() {
        return pictureType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public SSZTrimmerEntity getTrimmerEntity() {
        return trimmerEntity;
    }

    public void setTrimmerEntity(SSZTrimmerEntity trimmerEntity) {
        this.trimmerEntity = trimmerEntity;
    }

    public long getStartClipTime() {
        return startClipTime;
    }

    public long getTemplatePredefinedTime() {
        return templatePredefinedTime;
    }

    public void setTemplatePredefinedTime(long templatePredefinedTime) {
        this.templatePredefinedTime = templatePredefinedTime;
    }

    public long getTemplateBeginTime() {
        return templateBeginTime;
    }

    public long getTemplateEndTime() {
        return templateEndTime;
    }

    /** The media's duration in ms. */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
