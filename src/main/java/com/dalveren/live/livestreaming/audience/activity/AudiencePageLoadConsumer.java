package com.dalveren.live.livestreaming.audience.activity;

import com.dalveren.live.livestreaming.audience.cache.AudienceParamsCache;
import com.dalveren.live.livestreaming.audience.entity.param.AudiencePageParams;
import com.dalveren.live.livestreaming.audience.view.viewpager.BaseCubePager;
import com.dalveren.live.livewrapper.abtest.AbTestConfig;

import io.reactivex.functions.Consumer;

/** Opens the room that the new intent's params (as loaded) name: the screen's pager starts again on them. */
public class AudiencePageLoadConsumer implements Consumer<AudiencePageParams> {

    public final AudienceBaseActivity activity;
    public final AudiencePageParams requested;

    public AudiencePageLoadConsumer(AudienceBaseActivity activity, AudiencePageParams requested) {
        this.activity = activity;
        this.requested = requested;
    }

    @Override
    public void accept(AudiencePageParams params) {
        if (activity.isFinishing() || activity.pager == null) {
            return;
        }
        activity.pageParams = params;
        AudienceParamsCache.Holder.INSTANCE.params = params;
        activity.pager.init(activity.getSupportFragmentManager(), activity.sourceSessionId,
                AbTestConfig.isVideoRecEnabled(), params,
                activity instanceof BaseCubePager.PageCallback ? (BaseCubePager.PageCallback) activity : null);
    }
}
