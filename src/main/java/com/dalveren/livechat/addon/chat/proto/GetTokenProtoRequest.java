package com.dalveren.livechat.addon.chat.proto;

import com.google.gson.annotations.SerializedName;

/** Bridge payload of liveChatGetToken: the SDK parameter that the token request sends. */
public class GetTokenProtoRequest {

    @SerializedName("sdkParam")
    private String sdkParam;

    public String getSdkParam() {
        return sdkParam;
    }
}
