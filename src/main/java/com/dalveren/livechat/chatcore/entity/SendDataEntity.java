package com.dalveren.livechat.chatcore.entity;

import com.google.gson.annotations.SerializedName;

/** The chat data that the page sends to the floating chat bubble: an action and its data. */
public class SendDataEntity {

    @SerializedName("action")
    public String action;
    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("session_key")
        public String session_key;
        @SerializedName("show")
        public boolean show;
        @SerializedName("chatAccessToken")
        public String chatAccessToken;
        @SerializedName("chatAccessTokenRemainTime")
        public long chatAccessTokenRemainTime;
        @SerializedName("tokenSuffix")
        public String tokenSuffix;
    }
}
