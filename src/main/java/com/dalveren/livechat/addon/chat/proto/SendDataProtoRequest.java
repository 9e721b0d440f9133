package com.dalveren.livechat.addon.chat.proto;

import com.google.gson.annotations.SerializedName;

/** Bridge payload of sendDataToFloatingChatBubble: the chat data as JSON text. */
public class SendDataProtoRequest {

    @SerializedName("request")
    public String request;
}
