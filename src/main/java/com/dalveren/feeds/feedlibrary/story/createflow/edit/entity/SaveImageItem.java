/*
 * Serializable holder of the file paths for one saved item: its type plus source, background,
 * sticker, share, original and cover files. Every getter maps a null field to an empty string, so
 * callers can test for emptiness without null checks, while setters store values as given,
 * including null.
 */
package com.dalveren.feeds.feedlibrary.story.createflow.edit.entity;

import java.io.Serializable;

public class SaveImageItem implements Serializable {
    private String type;
    private String sourceFile;
    private String bgFile;
    private String stickerFile;
    private String shareFile;
    /**
     * The field name carries through to getOrgin_file and setOrgin_file, so renaming it changes
     * those accessors and the serialized field name.
     */
    private String orgin_file;
    private String coverFile;

    public String getShareFile() {
        return shareFile == null ? "" : shareFile;
    }

    public void setShareFile(String shareFile) {
        this.shareFile = shareFile;
    }

    public String getOrgin_file() {
        return orgin_file == null ? "" : orgin_file;
    }

    public void setOrgin_file(String orgin_file) {
        this.orgin_file = orgin_file;
    }

    public String getCoverFile() {
        return coverFile == null ? "" : coverFile;
    }

    public void setCoverFile(String coverFile) {
        this.coverFile = coverFile;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSourceFile() {
        return sourceFile == null ? "" : sourceFile;
    }

    public void setSourceFile(String sourceFile) {
        this.sourceFile = sourceFile;
    }

    public String getBgFile() {
        return bgFile == null ? "" : bgFile;
    }

    public void setBgFile(String bgFile) {
        this.bgFile = bgFile;
    }

    public String getStickerFile() {
        return stickerFile == null ? "" : stickerFile;
    }

    public void setStickerFile(String stickerFile) {
        this.stickerFile = stickerFile;
    }
}
