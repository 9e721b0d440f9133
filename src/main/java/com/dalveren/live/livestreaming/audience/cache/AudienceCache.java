package com.dalveren.live.livestreaming.audience.cache;

import com.dalveren.live.livestreaming.audience.entity.param.AudienceReplayPageParams;

/** What the audience screens keep for the rooms and pages that they open. */
public final class AudienceCache {

    public static final AudienceCache instance = new AudienceCache();

    /** The replay screen's. */
    public final ReplayCache replay = new ReplayCache();

    private AudienceCache() {
    }

    public static final class ReplayCache {
        /** The params of the replay in front, null while no replay screen is open. */
        public AudienceReplayPageParams pageParams;
    }
}
