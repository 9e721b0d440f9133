package com.dalveren.live.livestreaming.audience.activity;

import com.dalveren.live.livestreaming.audience.cache.AudienceParamsCache;
import com.dalveren.live.livestreaming.audience.entity.param.AudiencePageParams;

import java.util.concurrent.Callable;

/**
 * Prepares, off the main thread, the params of a room that a new intent opens on the live screen:
 * an entry without a pre-source takes the source of the entry before it.
 */
public class AudiencePageLoader implements Callable<AudiencePageParams> {

    public final AudiencePageParams pageParams;

    public AudiencePageLoader(AudiencePageParams pageParams) {
        this.pageParams = pageParams;
    }

    @Override
    public AudiencePageParams call() {
        AudiencePageParams params = pageParams != null ? pageParams : AudiencePageParams.createEmptyObject();
        AudiencePageParams previous = AudienceParamsCache.Holder.INSTANCE.getParams();
        if (android.text.TextUtils.isEmpty(params.getPreSource()) && previous != null) {
            params.setPreSource(previous.getSource());
        }
        return params;
    }
}
