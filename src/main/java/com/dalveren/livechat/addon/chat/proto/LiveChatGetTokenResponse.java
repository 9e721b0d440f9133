package com.dalveren.livechat.addon.chat.proto;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/** The answer of the token and feedback calls: error 0 on success, else its message. */
public class LiveChatGetTokenResponse {

    @SerializedName("error")
    public int error;
    @SerializedName("error_msg")
    public String errorMessage;
    @SerializedName("data")
    public JsonObject data;

    public LiveChatGetTokenResponse(int error, String errorMessage, JsonObject data) {
        this.error = error;
        this.errorMessage = errorMessage;
        this.data = data;
    }
}
