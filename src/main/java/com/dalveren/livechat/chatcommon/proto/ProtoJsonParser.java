package com.dalveren.livechat.chatcommon.proto;

import com.dalveren.livechat.chatcommon.util.JsonParser;

/** Reads the bridge's JSON payloads into their entities. */
public final class ProtoJsonParser {

    private ProtoJsonParser() {
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return JsonParser.getInstance().fromJson(json, type);
    }
}
