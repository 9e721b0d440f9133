/*
 * Wire-encoded enum of logistics options; getValue returns each constant's wire number, with 0 for
 * the unknown case.
 */
package com.dalveren.protocol.crawler;

import com.squareup.wire.ProtoEnum;

public enum LogisticsOption implements ProtoEnum {

    LogisticsOption_UNKNOWN(0),

    LogisticsOption_TIKINOW(1);

    private final int value;

    private LogisticsOption(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
