/*
 * Enumerates shop states with fixed protobuf numbers 0 to 2, where getValue() returns the number
 * written to the wire.
 */
package com.dalveren.protocol.crawler;

import com.squareup.wire.ProtoEnum;

public enum ShopStatus implements ProtoEnum {
    SHOPSTATUS_UNKNOWN(0),
    SHOPSTATUS_NORMAL(1),
    SHOPSTATUS_DELETED(2);
    
    private final int value;
    private ShopStatus(int value) {
        this.value = value;
    }
    
    @Override
    public int getValue() {
        return value;
    }
}
