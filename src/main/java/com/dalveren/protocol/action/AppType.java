package com.dalveren.protocol.action;

import com.squareup.wire.ProtoEnum;

/**
 * The kind of app that talks to the server, sent as its number.
 */
public enum AppType implements ProtoEnum {
    ;

    @Override
    public int getValue() {
        return 0;
    }
}
