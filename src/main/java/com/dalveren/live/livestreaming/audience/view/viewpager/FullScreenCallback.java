package com.dalveren.live.livestreaming.audience.view.viewpager;

import com.dalveren.live.livestreaming.audience.entity.param.AudiencePageParams;

/** The full-screen list's pager in the left-right container. */
public class FullScreenCallback extends SessionListCallback {
    public FullScreenCallback(BaseLiveContainer container, AudiencePageParams params) {
        super(container, params);
    }
}
