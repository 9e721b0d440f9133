package com.dalveren.sz.serviceinterface;

/** The video recommendations that a full-screen live room prepares on entry and releases on leaving (found through ServiceRouter). */
public interface VideoRecProvider {

    void init();

    void release();

    /** What the video recommendations know of the viewer, sent with the live lists' requests. */
    String getVideoRecInfo();
}
