/*
 * Holds the cover path, video path and file type for one bottom-bar item, serializable for passing
 * between components; getters never return null.
 */
package com.dalveren.feeds.feedlibrary.story.createflow.edit.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class FeedStoryEditBottomBarEntity implements Serializable {

    /**
     * coverPath 图片或 视频 地址
     */
    private String coverPath;
    /**
     * path 视频地址
     */
    private String path;
    /**
     * 文件类型
     */
    private String pictureType;

    public String getCoverPath() {
        return coverPath == null ? "" : coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getPath() {
        return path == null ? "": path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPictureType() {
        // A null or empty type falls back to "image/jpeg" and is written back to the field, so
        // later reads return the same default.
        if (TextUtils.isEmpty(pictureType)) {
            pictureType = "image/jpeg";
        }
        return pictureType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }
}
