package com.dalveren.live.livestreaming.feature.floatwindow.service;

import com.dalveren.live.livestreaming.player.VideoLayout;

/** What the float window shows: the session, its video layout and how the window looks. */
public class FloatVideoInfo {

    public long sessionId;
    /** 1 a live session; any other a replay (2). */
    public int type;
    public String coverUrl;
    public String backgroundUrl;
    public boolean isVertical;
    /** The video's width over its height. */
    public float ratio;
    public boolean hardwareAccelerated;
    public boolean showCover;
    public boolean showBorder;
    /** Whether the window's player plays the session once the window shows. */
    public boolean autoPlay;
    /** The room's video layout, which the window takes over while it shows. */
    public VideoLayout videoLayout;
}
