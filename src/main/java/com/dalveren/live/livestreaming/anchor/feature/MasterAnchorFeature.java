package com.dalveren.live.livestreaming.anchor.feature;

import android.os.Bundle;
import android.view.View;

import com.dalveren.live.livestreaming.anchor.AnchorHost;
import com.dalveren.live.livestreaming.anchor.AnchorManager;
import com.dalveren.live.livestreaming.anchor.AnchorPageHost;
import com.dalveren.live.livestreaming.anchor.FollowApi;
import com.dalveren.live.livestreaming.anchor.entity.LiveStreamingParam;
import com.dalveren.live.livestreaming.anchor.mergecreation.base.MergeCreationHost;
import com.dalveren.live.livestreaming.anchor.pusher.AnchorPusher;
import com.dalveren.live.livestreaming.anchor.view.CountdownView;
import com.dalveren.live.livestreaming.anchor.view.LivePageNavigationView;
import com.dalveren.sz.yasea.capture.SSZCloudVideoView;

/**
 * The master host's live page: the device that streams the session. Its Go Live, as the first host
 * screen's, counts down and then takes the session in preview live.
 */
public class MasterAnchorFeature extends BaseAnchorFeature implements LivePageNavigationView.OnNavigationCallback, FollowApi {

    /** The push of the session's stream, made when the session first goes live. */
    public AnchorPusher pusher;

    public MasterAnchorFeature(AnchorHost activity, AnchorPageHost pageHost, MergeCreationHost mergeCreationHost,
            LiveStreamingParam streamingParam) {
        super(activity, pageHost, mergeCreationHost, streamingParam);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.livePageNavigationView.setOnNavigationCallback(this);
        binding.countdownView.onFinished = () -> {
            startLivePushView();
            anchorManager.setStreamStatus(AnchorManager.STATUS_LIVE);
        };
    }

    /** Only a loaded session in preview, with no countdown running, can go live. */
    @Override
    public boolean onGoLiveClicked() {
        CountdownView countdown = binding.countdownView;
        if (anchorManager.previewEntity == null || anchorManager.streamStatus != AnchorManager.STATUS_PREVIEW
                || countdown.getVisibility() == View.VISIBLE) {
            return false;
        }
        binding.preLiveLayout.setVisibility(View.GONE);
        countdown.setVisibility(View.VISIBLE);
        countdown.elapsedTicks = 0;
        countdown.anglePerTick = 360 / (countdown.tickCount = countdown.totalMillis / countdown.intervalMillis);
        countdown.handler.sendEmptyMessageDelayed(CountdownView.MSG_TICK, countdown.intervalMillis);
        return true;
    }

    /**
     * The master host streams while the session is live: as the first host screen does, the push
     * shows the camera in the page's video container and pushes it to the session's push URL.
     */
    @Override
    public void onStreamStatusChanged() {
        streaming = anchorManager.streamStatus == AnchorManager.STATUS_LIVE;
        if (!streaming) {
            stopPush();
            return;
        }
        if (pusher == null) {
            pusher = new AnchorPusher(activity, activity.getSupportFragmentManager(), null, null);
            SSZCloudVideoView cameraView = new SSZCloudVideoView(activity, 1);
            pusher.pushManager.useShopeeSdk(cameraView);
            binding.liveVideoContainer.getAnchorVideoContainer().attachView(cameraView, 0L, -1);
            pusher.configure(anchorManager.configEntity);
        }
        pusher.bindInfo(anchorManager.anchorInfo);
        pusher.startCameraPreview();
        pusher.startPush();
    }

    @Override
    public void onLivestreamEnding() {
        super.onLivestreamEnding();
        stopPush();
    }

    @Override
    public void stopPushStream(long reason) {
        super.stopPushStream(reason);
        stopPush();
    }

    @Override
    public void onDestroy() {
        if (pusher != null) {
            pusher.release();
        }
        super.onDestroy();
    }

    private void stopPush() {
        if (pusher != null) {
            pusher.stopPush();
        }
    }
}
