package com.dalveren.livechat.chatcore.entity;

import com.google.gson.annotations.SerializedName;

/** The chat data that the page sends to the floating chat bubble: an action and its data. */
public class SendDataEntity {

    @SerializedName("action")
    public String action;
    @SerializedName("data")
    public Data data;

    /** The session's chat data, as the bubble keeps it. */
    public static class Data extends ChatDataEntity {
    }
}
