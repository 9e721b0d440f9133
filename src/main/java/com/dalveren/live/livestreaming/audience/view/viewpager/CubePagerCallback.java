package com.dalveren.live.livestreaming.audience.view.viewpager;

/** The screen that hosts the top tabs' full-screen cube pager. */
public interface CubePagerCallback {
}
