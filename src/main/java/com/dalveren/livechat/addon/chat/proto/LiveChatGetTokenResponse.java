package com.dalveren.livechat.addon.chat.proto;

import com.google.gson.JsonObject;

/** The answer of the token and feedback calls: error 0 on success, else its message. */
public class LiveChatGetTokenResponse extends SendDataProtoResponse {

    public LiveChatGetTokenResponse(int error, String errorMessage, JsonObject data) {
        this.error = error;
        this.errorMessage = errorMessage;
        this.data = data;
    }
}
