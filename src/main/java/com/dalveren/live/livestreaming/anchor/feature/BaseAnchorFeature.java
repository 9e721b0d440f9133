package com.dalveren.live.livestreaming.anchor.feature;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalveren.live.livestreaming.anchor.AnchorEventHandler;
import com.dalveren.live.livestreaming.anchor.AnchorHost;
import com.dalveren.live.livestreaming.anchor.AnchorManager;
import com.dalveren.live.livestreaming.anchor.AnchorPageHost;
import com.dalveren.live.livestreaming.anchor.AnchorStatusCallback;
import com.dalveren.live.livestreaming.anchor.AnchorStatusErrorHandler;
import com.dalveren.live.livestreaming.anchor.AnchorStatusPresenter;
import com.dalveren.live.livestreaming.anchor.entity.LiveStreamingParam;
import com.dalveren.live.livestreaming.anchor.entity.LiveStreamingPreviewEntity;
import com.dalveren.live.livestreaming.anchor.entity.LiveStreamingSessionInfoEntity;
import com.dalveren.live.livestreaming.anchor.mergecreation.base.MergeCreationHost;
import com.dalveren.live.livestreaming.anchor.network.task.AnchorStatusTask;
import com.dalveren.live.livestreaming.anchor.pauselive.PauseLiveVerifyCallback;
import com.dalveren.live.livestreaming.audience.rnpage.RnPageManager;
import com.dalveren.live.livestreaming.common.data.UserInfoEntity;
import com.dalveren.live.livestreaming.databinding.ActivityLiveStreamingAnchorBinding;
import com.dalveren.live.livestreaming.feature.im.entity.DrawSessionMsg;
import com.dalveren.live.livestreaming.feature.moderator.auction.AnchorAuction;
import com.dalveren.live.livestreaming.log.LiveLog;
import com.dalveren.live.livestreaming.network.executor.TaskExecutor;
import com.dalveren.live.livestreaming.util.StreamingSession;
import com.dalveren.live.livestreaming.util.shopee.ShopeeRegionUtils;
import com.dalveren.react.sdk.bridge.modules.base.ReactBridgeHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * A host's live page, run for its screen: it builds the page, loads the session of its launch
 * parameters as the first host screen does (status and preview from the live server, then the host's
 * name and title, in preview or live), keeps the React modules' helpers and the page's features, and
 * follows the screen's lifecycle. The master host streams; the slave host (a second device of the
 * same session) joins it.
 */
public abstract class BaseAnchorFeature implements LiveAnchorFeature, AnchorAuction, AnchorEventHandler.Callback {

    public final AnchorHost activity;
    public final AnchorPageHost pageHost;
    public final MergeCreationHost mergeCreationHost;
    public final LiveStreamingParam streamingParam;
    public final AnchorFeatureHolder featureHolder;
    public RnPageManager rnPageManager;
    public ActivityLiveStreamingAnchorBinding binding;
    public AnchorManager anchorManager;
    public AnchorStatusPresenter statusPresenter;
    /** True while the page is in front. */
    public boolean foreground;
    /** True once the page has been released (onDestroy ran). */
    public boolean released;
    public boolean streaming;
    private final Map<String, ReactBridgeHelper> helpers = new HashMap<>();

    protected BaseAnchorFeature(AnchorHost activity, AnchorPageHost pageHost, MergeCreationHost mergeCreationHost,
            LiveStreamingParam streamingParam) {
        this.activity = activity;
        this.pageHost = pageHost;
        this.mergeCreationHost = mergeCreationHost;
        this.streamingParam = streamingParam;
        this.featureHolder = new AnchorFeatureHolder(streamingParam);
    }

    public void onCreate(Bundle savedInstanceState) {
        pageHost.performCreate(savedInstanceState);
        binding = pageHost.getViewBinding();
        pageHost.setContentViewProxy(binding.getRoot());
        rnPageManager = new RnPageManager();
        LiveLog.log("LiveStreaming Action : anchor page created, session " + streamingParam.getSessionId()
                + ", slave " + pageHost.isSlaveMode());
        anchorManager = new AnchorManager(activity, null);
        statusPresenter = new AnchorStatusPresenter(anchorManager);
        anchorManager.attach(this);
    }

    /** Asks the live server for the session's status; the presenter then loads its preview. */
    @Override
    public void initView() {
        long sessionId = streamingParam.getSessionId();
        StreamingSession.getInstance().sessionId = sessionId;
        anchorManager.requestParams.sessionId = sessionId;
        TaskExecutor executor = new TaskExecutor();
        executor.execute(new TaskExecutor.Request<>(statusPresenter.statusTask,
                        new AnchorStatusTask.Params(sessionId, ShopeeRegionUtils.getRegion()),
                        new AnchorStatusCallback(statusPresenter, executor)),
                new AnchorStatusErrorHandler(statusPresenter));
    }

    /**
     * Shows the host's name and the session's title, and hands the session's item count to Back
     * and Go Live, as the first screen does.
     */
    @Override
    public void applyPreviewEntity(LiveStreamingPreviewEntity previewEntity) {
        LiveStreamingSessionInfoEntity session = previewEntity.getSession();
        UserInfoEntity userInfo = new UserInfoEntity();
        userInfo.userId = session.getUid();
        userInfo.shopId = session.getShop_id();
        userInfo.nickName = session.getNickname();
        userInfo.userName = session.getUsername();
        userInfo.avatarUrl = session.getAvatar();
        binding.anchorInfoView.infoController.bind(userInfo);
        binding.titleView.setTitle(session.getTitle());
        binding.titleView.setDescription(session.getDescription());
        binding.livePageNavigationView.setSessionData(previewEntity);
        anchorManager.setPreviewEntity(previewEntity);
    }

    @Override
    public void startLivePreview() {
        showLiveViews(false);
    }

    @Override
    public void startLivePushView() {
        showLiveViews(true);
    }

    private void showLiveViews(boolean live) {
        binding.liveTopLayout.setVisibility(live ? View.VISIBLE : View.GONE);
        binding.liveInfoLayout.setVisibility(live ? View.VISIBLE : View.GONE);
        binding.previewTopLayout.setVisibility(live ? View.GONE : View.VISIBLE);
        binding.previewBottomPanel.setVisibility(live ? View.GONE : View.VISIBLE);
    }

    /** Only the master host streams (see MasterAnchorFeature). */
    @Override
    public void onStreamStatusChanged() {
    }

    @Override
    public void onLivestreamEnding() {
        streaming = false;
    }

    @Override
    public void stopPushStream(long reason) {
        streaming = false;
    }

    @Override
    public void onDrawSessionMessage(DrawSessionMsg message) {
    }

    @Override
    public void toggleCoStream(boolean isAnchor) {
    }

    @Override
    public void updateCoStreamCover(boolean showOriginalCover) {
    }

    public void onResume() {
        foreground = true;
        if (rnPageManager != null) {
            rnPageManager.onResume();
        }
    }

    public void onStop() {
        foreground = false;
    }

    public void onDestroy() {
        released = true;
        streaming = false;
        helpers.clear();
        if (anchorManager != null) {
            statusPresenter.statusTask.cancel();
            anchorManager.viewController.release();
        }
    }

    public void onAppBackground() {
        foreground = false;
    }

    public void onAppForeground() {
        foreground = true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** The back key: the page takes it (true) while one of its React pages is open. */
    public boolean onBackPressed() {
        return rnPageManager != null && rnPageManager.onBackPressed();
    }

    /** The live can be paused only while this host streams; the answer goes to the callback. */
    public boolean checkPauseLive(PauseLiveVerifyCallback verifyCallback) {
        if (!isStreaming()) {
            return false;
        }
        verifyCallback.onVerified(true);
        return true;
    }

    @Override
    public boolean isStreaming() {
        return streaming;
    }

    public ReactBridgeHelper getHelper(String bridge) {
        return helpers.get(bridge);
    }

    public void putHelper(String bridge, ReactBridgeHelper helper) {
        helpers.put(bridge, helper);
    }

    /** The React tag of the page's React view, 0 while none is shown. */
    public int getReactTag() {
        return rnPageManager == null ? 0 : rnPageManager.reactTag;
    }

    /** The React host of the page's React views: the screen itself. */
    public Object getShopeeHost() {
        return activity;
    }
}
