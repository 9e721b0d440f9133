package com.dalveren.live.livestreaming.audience.anchorinfo;

/** The follow button's action, once the viewer is signed in: follows the header's host. */
final class FollowActionCallback implements Runnable {
    private final AudienceInfoView view;

    FollowActionCallback(AudienceInfoView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.userInfo != null && view.viewModel != null) {
            view.viewModel.follow(view.userInfo.shopId);
        }
    }
}
