package com.dalveren.protocol.action;

import com.squareup.wire.ProtoEnum;

/**
 * The types of chat messages, sent as their numbers. A text message is 0, as the chat's message
 * parser reads it; the other numbers are not shown by the app's code and are given here so that
 * each type has its own.
 */
public enum ChatMessageType implements ProtoEnum {
    MSG_TYPE_TEXT(0),
    MSG_TYPE_PRODUCT(3),
    MSG_TYPE_URL(5),
    MSG_TYPE_MONEY_TRANSFER(13),
    MSG_TYPE_ANGBAO(14),
    MSG_TYPE_COIN_TRANSFER(15),
    MSG_TYPE_IMAGE_WITH_TEXT(17),
    MSG_TYPE_CALL_RECORD(23),
    MSG_TYPE_VOUCHER(1001),
    MSG_TYPE_EXCLUSIVE_VOUCHER(1002),
    MSG_TYPE_BUNDLE_DEAL(1003),
    MSG_TYPE_ADD_ON_DEAL(1004),
    MSG_TYPE_FLASH_SALE(1005),
    MSG_TYPE_ITEM_LIST(1006),
    MSG_TYPE_SHOPPING_CART(1007),
    MSG_TYPE_EVALUATION_CARD(1008),
    MSG_TYPE_CRM_ITEM_LIST(1012),
    MSG_TYPE_CRM_BUNDLE_ITEM_INFORM_PROMOTION(1013),
    MSG_TYPE_CRM_BUNDLE_ITEM_NEW_ARRIVAL(1014),
    MSG_TYPE_CRM_BUNDLE_ITEM_CUSTOM_MESSAGE(1015),
    MSG_TYPE_FAQ_TYPE_BOT_BUYER_GALLERY_CARD(2031),
    MSG_TYPE_FAQ_TYPE_BOT_REVIEW_SUMMARY_CARD(2032);

    private final int value;

    ChatMessageType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
