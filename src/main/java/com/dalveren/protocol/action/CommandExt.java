/*
 * Wire enum of extra command codes, each tied to a fixed integer that getValue returns for
 * encoding.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.ProtoEnum;

public enum CommandExt implements ProtoEnum {
    CMD_APPLE_LOGIN(1),
    CMD_GOOGLE_LOGIN(2),
    CMD_CLIENT_STATS(3),
    CMD_CHECK_WHATS_APP_AVAILABILTY(4),
    CMD_CHECK_CAPTCHA_V2(5),
    CMD_CART_GET_COUNT(6);

    private final int value;

    private CommandExt(int value) {
        this.value = value;
    }

    @Override public int getValue() {
        return value;
    }
}
