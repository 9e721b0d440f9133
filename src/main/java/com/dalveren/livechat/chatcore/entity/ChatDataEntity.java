package com.dalveren.livechat.chatcore.entity;

import com.dalveren.livechat.chatcommon.util.JsonParser;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/** A session's chat data as the floating chat bubble keeps it. */
public class ChatDataEntity {

    @SerializedName("session_key")
    public String session_key;
    @SerializedName("show")
    public boolean show;
    @SerializedName("chatAccessToken")
    public String chatAccessToken;
    @SerializedName("chatAccessTokenRemainTime")
    public int chatAccessTokenRemainTime;
    @SerializedName("tokenSuffix")
    public String tokenSuffix;

    public JsonObject toJsonObject() {
        return JsonParser.getInstance().fromJson(JsonParser.getInstance().toJson(this), JsonObject.class);
    }
}
