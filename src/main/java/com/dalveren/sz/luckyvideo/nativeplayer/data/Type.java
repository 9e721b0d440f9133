package com.dalveren.sz.luckyvideo.nativeplayer.data;

/** The kinds of media that a native player shows. */
public enum Type {
    video,
    image
}
