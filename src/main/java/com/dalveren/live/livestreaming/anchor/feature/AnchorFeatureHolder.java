package com.dalveren.live.livestreaming.anchor.feature;

import com.dalveren.live.livestreaming.anchor.entity.LiveStreamingParam;

/** The features of a host's live page. */
public class AnchorFeatureHolder {

    public final ItemBagFeature itemBagFeature;

    public AnchorFeatureHolder(LiveStreamingParam param) {
        itemBagFeature = new ItemBagFeature(param);
    }
}
