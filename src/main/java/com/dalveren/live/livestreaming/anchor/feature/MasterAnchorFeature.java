package com.dalveren.live.livestreaming.anchor.feature;

import com.dalveren.live.livestreaming.anchor.AnchorHost;
import com.dalveren.live.livestreaming.anchor.AnchorManager;
import com.dalveren.live.livestreaming.anchor.AnchorPageHost;
import com.dalveren.live.livestreaming.anchor.entity.LiveStreamingParam;
import com.dalveren.live.livestreaming.anchor.mergecreation.base.MergeCreationHost;

/** The master host's live page: the device that streams the session. */
public class MasterAnchorFeature extends BaseAnchorFeature {

    public MasterAnchorFeature(AnchorHost activity, AnchorPageHost pageHost, MergeCreationHost mergeCreationHost,
            LiveStreamingParam streamingParam) {
        super(activity, pageHost, mergeCreationHost, streamingParam);
    }

    /** The master host streams while the session is live. */
    @Override
    public void onStreamStatusChanged() {
        streaming = anchorManager.streamStatus == AnchorManager.STATUS_LIVE;
    }
}
