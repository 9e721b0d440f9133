package com.dalveren.live.livestreaming.anchor.feature;

import com.dalveren.live.livestreaming.anchor.entity.LiveStreamingParam;
import com.dalveren.live.livestreaming.log.LiveLog;
import com.dalveren.live.livestreaming.route.param.RNItemBagParam;
import com.google.gson.JsonObject;

/** The host's item bag: the parameters its React page opens with, and the results it hands back. */
public class ItemBagFeature {

    private final LiveStreamingParam param;

    public ItemBagFeature(LiveStreamingParam param) {
        this.param = param;
    }

    public RNItemBagParam getRNItemBagParam() {
        return new RNItemBagParam(param.getSessionId(), true);
    }

    public void onNavigationResult(int resultCode, String feature, JsonObject data) {
        LiveLog.log("item bag result " + resultCode + " " + feature + " " + data);
    }
}
