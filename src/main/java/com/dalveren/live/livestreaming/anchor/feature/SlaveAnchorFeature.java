package com.dalveren.live.livestreaming.anchor.feature;

import com.dalveren.live.livestreaming.anchor.AnchorHost;
import com.dalveren.live.livestreaming.anchor.AnchorPageHost;
import com.dalveren.live.livestreaming.anchor.entity.LiveStreamingParam;
import com.dalveren.live.livestreaming.anchor.mergecreation.base.MergeCreationHost;

/** The slave host's live page: a second device that joins the master host's session. */
public class SlaveAnchorFeature extends BaseAnchorFeature {

    public SlaveAnchorFeature(AnchorHost activity, AnchorPageHost pageHost, MergeCreationHost mergeCreationHost,
            LiveStreamingParam streamingParam) {
        super(activity, pageHost, mergeCreationHost, streamingParam);
    }
}
