package com.dalveren.protocol.shop;

import com.squareup.wire.ProtoEnum;

/**
 * Option bits of a chat message; a message's opt holds several of them at once.
 */
public enum ChatMsgOpt implements ProtoEnum {
    MSG_OPT_AUTO_REPLY(1),
    MSG_OPT_CENSORED_WHITELIST(2),
    MSG_OPT_IGNORE_UNREAD_FOR_SENDER(4),
    MSG_OPT_IGNORE_UNREAD_FOR_RECEIVER(8);

    private final int value;

    ChatMsgOpt(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
