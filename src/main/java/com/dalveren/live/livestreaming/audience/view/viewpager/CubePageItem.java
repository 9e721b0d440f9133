package com.dalveren.live.livestreaming.audience.view.viewpager;

/** A page of the cube pager: an audience room or a video. */
public interface CubePageItem {
}
