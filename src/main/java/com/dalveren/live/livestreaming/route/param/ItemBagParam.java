package com.dalveren.live.livestreaming.route.param;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/** What the RN item bag page is opened with: the session, who opens it and the item in focus. */
public class ItemBagParam {
    public long sessionId;
    public long userId;
    public int itemCount;
    public long itemId;
    public String sourceInfo;
    public String extraInfo;
    public boolean isRtl;
    public boolean isAudience;
    public String ctxFrom;
    public int pageMode;
    public long shopId;
    public String recommendInfo;
    public long streamerId;
    public String streamerName;
    public int ccuCount;
    public JsonObject pinItem;
    public long anchorId;
    public String accountType;
    public String shareInfo;
    public String shareChannel;
    public long startTime;
    public long endTime;
    public long groupId;
    public long promotionId;
    public String promotionName;
    public String traceId;

    public JsonObject toJson() {
        return new Gson().toJsonTree(this).getAsJsonObject();
    }
}
