package com.dalveren.live.livestreaming.feature.incentive;

import com.dalveren.live.livestreaming.log.LiveLog;
import com.dalveren.live.network.NetworkException;

/** Logs a failed activity banner request. */
public class BannerErrorCallback {
    public final IncentiveViewModel viewModel;

    public BannerErrorCallback(IncentiveViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void onError(NetworkException e) {
        LiveLog.e(e, "activity banner request failed");
    }
}
