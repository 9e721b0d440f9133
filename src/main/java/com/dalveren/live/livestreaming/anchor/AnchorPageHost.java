package com.dalveren.live.livestreaming.anchor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.dalveren.live.livestreaming.anchor.feature.LiveAnchorFeature;
import com.dalveren.live.livestreaming.anchor.pauselive.PauseLiveVerify;
import com.dalveren.live.livestreaming.databinding.ActivityLiveStreamingAnchorBinding;
import com.dalveren.live.livestreaming.feature.moderator.auction.AnchorAuction;
import com.dalveren.live.livestreaming.route.param.RNItemBagParam;
import com.dalveren.live.livewrapper.anchor.data.MergeCreatorData;

/** The page that a host's live feature runs in: what the feature asks of the screen. */
public interface AnchorPageHost {

    Context getContext();

    Activity getHostActivity();

    /** Runs the screen's own creation (the feature calls it before it builds the page). */
    void performCreate(Bundle savedInstanceState);

    ActivityLiveStreamingAnchorBinding getViewBinding();

    void setContentViewProxy(View contentView);

    boolean hasSafeTopInset();

    RNItemBagParam getRNItemBagParam();

    String getPlayerKey();

    int getMenuTopOffset();

    int getBottomTabOffset();

    int getReactTag();

    boolean isSlaveMode();

    LiveAnchorFeature getLiveAnchorFeature();

    AnchorAuction getAnchorAuction();

    PauseLiveVerify getPauseLiveVerify();

    boolean isPaused();

    boolean isAnchorActive();

    boolean hasActiveSession();

    FrameLayout getTopMenuLayout();

    String getPageName();

    MergeCreatorData getMergeCreatorData();

    void handlePermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
