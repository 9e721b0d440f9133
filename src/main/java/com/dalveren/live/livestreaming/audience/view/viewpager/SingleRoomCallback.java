package com.dalveren.live.livestreaming.audience.view.viewpager;

/** The pager of a room opened on its own in the left-right container. */
public class SingleRoomCallback extends SessionListCallback {
    public SingleRoomCallback(BaseLiveContainer container) {
        super(container, null);
    }
}
