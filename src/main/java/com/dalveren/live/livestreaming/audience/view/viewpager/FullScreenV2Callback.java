package com.dalveren.live.livestreaming.audience.view.viewpager;

import com.dalveren.live.livestreaming.audience.entity.param.AudiencePageParams;

/** The full-screen (V2) list's pager in the left-right container. */
public class FullScreenV2Callback extends SessionListCallback {
    public FullScreenV2Callback(BaseLiveContainer container, AudiencePageParams params) {
        super(container, params);
    }
}
