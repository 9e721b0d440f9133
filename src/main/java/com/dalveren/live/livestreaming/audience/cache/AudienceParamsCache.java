package com.dalveren.live.livestreaming.audience.cache;

import com.dalveren.live.livestreaming.audience.entity.param.AudiencePageParams;

/** The params of the live screen's entry, kept until the screen is destroyed. */
public final class AudienceParamsCache {

    public static final class Holder {
        public static final AudienceParamsCache INSTANCE = new AudienceParamsCache();

        private Holder() {
        }
    }

    /** The entry's params, null while no live screen holds an entry. */
    public AudiencePageParams params;

    private AudienceParamsCache() {
    }

    /** The entry's params, or empty params when none are kept. */
    public AudiencePageParams getParams() {
        return params != null ? params : AudiencePageParams.createEmptyObject();
    }
}
