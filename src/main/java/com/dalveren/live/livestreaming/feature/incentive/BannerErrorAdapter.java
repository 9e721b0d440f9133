package com.dalveren.live.livestreaming.feature.incentive;

import com.dalveren.live.network.NetworkException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Hands the requester's failure to a BannerErrorCallback. */
public class BannerErrorAdapter implements Function1<NetworkException, Unit> {
    public final BannerErrorCallback callback;

    public BannerErrorAdapter(BannerErrorCallback callback) {
        this.callback = callback;
    }

    @Override
    public Unit invoke(NetworkException e) {
        callback.onError(e);
        return Unit.INSTANCE;
    }
}
