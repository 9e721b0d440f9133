package com.dalveren.live.livestreaming.base;

/** A view that carries the live page's context for the views inside it. */
public interface LiveContextHolder {

    void setLiveContext(LiveContext liveContext);

    /** The context that this view holds now, without looking further. */
    LiveContext getCurViewLiveContext();
}
