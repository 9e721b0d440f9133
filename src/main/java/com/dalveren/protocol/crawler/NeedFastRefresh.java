/*
 * Three-state flag for the wire, keeping unknown at 0 apart from explicit true (1) and false (2).
 */
package com.dalveren.protocol.crawler;

import com.squareup.wire.ProtoEnum;

public enum NeedFastRefresh implements ProtoEnum {

    NEEDFASTREFRESH_UNKNOWN(0),

    NEEDFASTREFRESH_TRUE(1),

    NEEDFASTREFRESH_FALSE(2);

    private final int value;

    private NeedFastRefresh(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
