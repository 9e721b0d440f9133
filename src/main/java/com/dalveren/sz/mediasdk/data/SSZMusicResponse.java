package com.dalveren.sz.mediasdk.data;

import java.util.ArrayList;
import java.util.List;

/** A page of the music library's list: its pieces and the context that asks for the next page ("" at the end). */
public class SSZMusicResponse {

    /** A piece of music as the library lists it; duration in seconds. */
    public static class MusicItem {
        public String musicId;
        public String title;
        public String authorId;
        public String musicUrl;
        public int duration;
    }

    public List<MusicItem> musicList = new ArrayList<>();
    public String pageContext = "";
}
