package com.dalveren.live.livestreaming.feature.incentive;

import com.dalveren.live.livestreaming.log.LiveLog;
import com.dalveren.live.network.NetworkException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Logs a failed incentive activity request; the view model keeps its last value. */
public class IncentiveDataErrorCallback implements Function1<NetworkException, Unit> {
    public final IncentiveViewModel viewModel;

    public IncentiveDataErrorCallback(IncentiveViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke(NetworkException e) {
        LiveLog.e(e, "incentive activity request failed");
        return Unit.INSTANCE;
    }
}
