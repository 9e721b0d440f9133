/*
 * Enumerates item kinds with fixed protobuf numbers 0 to 2, where getValue() returns the wire
 * number and 0 is unknown.
 */
package com.dalveren.protocol.crawler;

import com.squareup.wire.ProtoEnum;

public enum TikiItemType implements ProtoEnum {
    TIKIITEMTYPE_UNKNOWN(0),
    TIKIITEMTYPE_TIKINOW(1),
    TIKIITEMTYPE_NONTIKINOW(2);
    
    private final int value;
    private TikiItemType(int value) {
        this.value = value;
    }
    
    @Override
    public int getValue() {
        return value;
    }
}
