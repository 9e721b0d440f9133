package com.dalveren.protocol.action;

import com.squareup.wire.ProtoEnum;

/**
 * How a buyer entered a chat room, sent as its number.
 */
public enum ChatEntryPoint implements ProtoEnum {
    ENTRY_POINT_NA(0),
    ENTRY_POINT_DIRECT_CHAT(1),
    ENTRY_POINT_SELLER_CONTACT_BUYER(2);

    private final int value;

    ChatEntryPoint(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
