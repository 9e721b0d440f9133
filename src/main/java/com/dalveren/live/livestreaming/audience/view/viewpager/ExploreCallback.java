package com.dalveren.live.livestreaming.audience.view.viewpager;

import com.dalveren.live.livestreaming.audience.entity.param.AudiencePageParams;

/** The explore list's pager in the left-right container. */
public class ExploreCallback extends SessionListCallback {
    public ExploreCallback(BaseLiveContainer container, AudiencePageParams params) {
        super(container, params);
    }
}
