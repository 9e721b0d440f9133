package com.dalveren.live.livestreaming.anchor.feature;

import android.content.Intent;
import android.os.Bundle;

import com.dalveren.live.livestreaming.anchor.AnchorHost;
import com.dalveren.live.livestreaming.anchor.AnchorPageHost;
import com.dalveren.live.livestreaming.anchor.entity.LiveStreamingParam;
import com.dalveren.live.livestreaming.anchor.mergecreation.base.MergeCreationHost;
import com.dalveren.live.livestreaming.anchor.pauselive.PauseLiveVerifyCallback;
import com.dalveren.live.livestreaming.audience.rnpage.RnPageManager;
import com.dalveren.live.livestreaming.databinding.ActivityLiveStreamingAnchorBinding;
import com.dalveren.live.livestreaming.feature.moderator.auction.AnchorAuction;
import com.dalveren.live.livestreaming.log.LiveLog;
import com.dalveren.react.sdk.bridge.modules.base.ReactBridgeHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * A host's live page, run for its screen: it builds the page, keeps the React modules' helpers and
 * the page's features, and follows the screen's lifecycle. The master host streams; the slave host
 * (a second device of the same session) joins it.
 */
public abstract class BaseAnchorFeature implements LiveAnchorFeature, AnchorAuction {

    public final AnchorHost activity;
    public final AnchorPageHost pageHost;
    public final MergeCreationHost mergeCreationHost;
    public final LiveStreamingParam streamingParam;
    public final AnchorFeatureHolder featureHolder;
    public RnPageManager rnPageManager;
    public ActivityLiveStreamingAnchorBinding binding;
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
