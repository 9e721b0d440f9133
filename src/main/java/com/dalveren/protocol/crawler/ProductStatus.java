/*
 * Wire-encoded product status: 0 unknown, 1 normal, 2 deleted, with getValue returning that number
 * for encoding.
 */
package com.dalveren.protocol.crawler;

import com.squareup.wire.ProtoEnum;

public enum ProductStatus implements ProtoEnum {

    PRODUCTSTATUS_UNKNOWN(0),

    PRODUCTSTATUS_NORMAL(1),

    PRODUCTSTATUS_DELETED(2);

    private final int value;

    private ProductStatus(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
