package com.dalveren.chat.sdk.data.proto;

/**
 * The chat SDK's own numbering of the businesses a conversation belongs to, for those that its files
 * name; where the protocol's ChatBizID (com.dalveren.protocol.action) names one too, the number is the same.
 */
public enum ChatBizID {
    CHAT_BIZ_ID_TELEPHARMACY_CHAT(5),
    CHAT_BIZ_ID_BUYER_FOOD_MERCHANT_CHAT(8),
    CHAT_BIZ_ID_OFFICIAL_CHAT(13);

    private final int value;

    ChatBizID(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
