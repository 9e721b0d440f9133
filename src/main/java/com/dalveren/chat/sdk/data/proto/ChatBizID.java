package com.dalveren.chat.sdk.data.proto;

/**
 * The chat SDK's own numbering of the businesses a conversation belongs to, for the businesses that
 * the protocol's ChatBizID (com.dalveren.protocol.action) does not name.
 */
public enum ChatBizID {
    CHAT_BIZ_ID_OFFICIAL_CHAT(13);

    private final int value;

    ChatBizID(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
