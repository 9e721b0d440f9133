package com.dalveren.protocol.action;

import com.squareup.wire.ProtoEnum;

/**
 * The business a chat conversation belongs to, sent as its number.
 */
public enum ChatBizID implements ProtoEnum {
    CHAT_BIZ_ID_SHOPEE_CHAT(0),
    CHAT_BIZ_ID_SPX_INSTANT_CHAT(1),
    CHAT_BIZ_ID_SPX_LOGISTICS_CHAT(2),
    CHAT_BIZ_ID_SUBACCOUNT_BUYER_CHAT(3),
    CHAT_BIZ_ID_SUBACCOUNT_SUBACCOUNT_CHAT(4),
    CHAT_BIZ_ID_TELEPHARMACY_CHAT(5),
    CHAT_BIZ_ID_SHOPEE_FOOD_CHAT(6),
    CHAT_BIZ_ID_BUYER_FOOD_DRIVER_CHAT(7),
    CHAT_BIZ_ID_BUYER_FOOD_MERCHANT_CHAT(8),
    CHAT_BIZ_ID_AFFILIATE_CHAT(9),
    CHAT_BIZ_ID_BUYER_3PL_DRIVER_CHAT(10),
    CHAT_BIZ_ID_AI_ASSISTANT_CHAT(11),
    CHAT_BIZ_ID_AI_VIDEO_CHAT(12);

    private final int value;

    ChatBizID(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
