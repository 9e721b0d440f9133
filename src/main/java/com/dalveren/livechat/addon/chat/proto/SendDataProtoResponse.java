package com.dalveren.livechat.addon.chat.proto;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/** The answer of sendDataToFloatingChatBubble: error 0 on success, else its message. */
public class SendDataProtoResponse {

    @SerializedName("error")
    public int error;
    @SerializedName("error_msg")
    public String errorMessage;
    @SerializedName("data")
    public JsonObject data;
}
