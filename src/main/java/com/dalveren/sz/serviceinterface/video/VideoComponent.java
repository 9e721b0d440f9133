package com.dalveren.sz.serviceinterface.video;

/** A short video's view that the video service hands a page to show. */
public interface VideoComponent {
    void onDestroyView();
}
