package com.dalveren.feeds.mediapick.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The media that the user picked, in the order picked. */
public class MediaPickResultData implements Serializable {

    /** One picked image or video: its file, its type (1 image, 2 video) and a video's length in ms. */
    public static class Item implements Serializable {
        public String path;
        public int type;
        public long duration;
    }

    public List<Item> mediaList = new ArrayList<>();
}
