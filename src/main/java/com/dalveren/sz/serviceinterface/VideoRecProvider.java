package com.dalveren.sz.serviceinterface;

/** The video recommendations that a full-screen live room prepares on entry and releases on leaving (found through ServiceRouter). */
public interface VideoRecProvider {

    void init();

    void release();
}
