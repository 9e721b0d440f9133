package com.dalveren.sz.mediasdk.template;

/** One picked file of a template export, as it is reported. */
public class SSZMediaTemplateFile {
    public String path;
    public boolean video;
    public long clipStartTime;
    public long playTime;
    public long beginTime;
    public long endTime;
    public String pictureType;

    public void setPath(String path) {
        this.path = path;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public void setClipStartTime(long clipStartTime) {
        this.clipStartTime = clipStartTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
