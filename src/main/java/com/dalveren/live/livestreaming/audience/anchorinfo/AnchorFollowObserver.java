package com.dalveren.live.livestreaming.audience.anchorinfo;

import androidx.lifecycle.Observer;

import com.dalveren.live.livestreaming.audience.follow.FollowResult;
import com.dalveren.live.livestreaming.audience.follow.FollowState;
import com.dalveren.live.livestreaming.audience.viewmodel.AudienceViewModel;

/**
 * Shows the follow state of the header's host's shop (other shops' states are other rooms'); a host
 * just followed joins the users that the viewer followed, which the screen's view model publishes.
 */
final class AnchorFollowObserver implements Observer<FollowResult> {
    private final AudienceInfoView view;
    private final AudienceViewModel viewModel;

    AnchorFollowObserver(AudienceInfoView view, AudienceViewModel viewModel) {
        this.view = view;
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(FollowResult result) {
        if (view.userInfo == null || result.shopId != view.userInfo.shopId) {
            return;
        }
        view.setFollowingStatus(result.state);
        if (result.state == FollowState.FOLLOWING) {
            AudienceViewModel.followedUserIds.add(view.userInfo.userId);
            viewModel.loader.load();
        }
    }
}
