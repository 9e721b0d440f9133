package com.dalveren.feeds.feedlibrary.data.entity;

import java.io.Serializable;

/** A post's video as it was picked: its original width and height and whether it shows square. */
public class VideoPostParams implements Serializable {

    public int originW;
    public int originH;
    public boolean videoSquare;

    public int getOriginW() {
        return originW;
    }

    public int getOriginH() {
        return originH;
    }

    public boolean isVideoSquare() {
        return videoSquare;
    }
}
