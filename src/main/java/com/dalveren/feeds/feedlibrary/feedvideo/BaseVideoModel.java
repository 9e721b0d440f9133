package com.dalveren.feeds.feedlibrary.feedvideo;

/** A video that a video view plays, by its key. */
public class BaseVideoModel {

    private final String keyId;

    public BaseVideoModel(String keyId) {
        this.keyId = keyId;
    }

    public String getKeyId() {
        return keyId;
    }
}
