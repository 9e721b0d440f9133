/*
 * Lists the category states with the explicit integers that getValue returns for encoding.
 */
package com.dalveren.protocol.crawler;

import com.squareup.wire.ProtoEnum;

public enum CategoryStatus implements ProtoEnum {
    CATEGORYSTATUS_UNKNOWN(0),
    CATEGORYSTATUS_NORMAL(1),
    CATEGORYSTATUS_DELETED(2);

    private final int value;

    private CategoryStatus(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
