package com.dalveren.live.livestreaming.feature.incentive;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Hands the requester's answer to a BannerSuccessCallback. */
public class BannerSuccessAdapter implements Function1<ActivityBannerData, Unit> {
    public final BannerSuccessCallback callback;

    public BannerSuccessAdapter(BannerSuccessCallback callback) {
        this.callback = callback;
    }

    @Override
    public Unit invoke(ActivityBannerData data) {
        callback.onSuccess(data);
        return Unit.INSTANCE;
    }
}
