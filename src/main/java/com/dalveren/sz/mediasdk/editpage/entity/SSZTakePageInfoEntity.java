package com.dalveren.sz.mediasdk.editpage.entity;

import com.dalveren.sz.mediasdk.data.SSZMediaToolUsage;

import java.io.Serializable;

/** A video handed to the multiple-edit page: its file, size, type and the tools it was made with. */
public class SSZTakePageInfoEntity implements Serializable {
    public String file;
    public int videoWidth;
    public int videoHeight;
    public String pictureType;
    public SSZMediaToolUsage mediaToolUsage;

    public void setFile(String file) {
        this.file = file;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }

    public void setMediaToolUsage(SSZMediaToolUsage mediaToolUsage) {
        this.mediaToolUsage = mediaToolUsage;
    }
}
