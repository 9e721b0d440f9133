package com.dalveren.live.livestreaming.feature.incentive;

/** Puts a loaded activity banner into the view model. */
public class BannerSuccessCallback {
    public final IncentiveViewModel viewModel;

    public BannerSuccessCallback(IncentiveViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void onSuccess(ActivityBannerData data) {
        viewModel.bannerData.setValue(data);
    }
}
