/*
 * Enumerates tax kinds with fixed protobuf numbers 0 to 3; getValue() returns the wire number, and
 * UNKNOWN is 0.
 */
package com.dalveren.protocol.crawler;

import com.squareup.wire.ProtoEnum;

public enum TaxType implements ProtoEnum {
    UNKNOWN(0),
    IMPORT_DUTY(1),
    VALUE_ADDED_TAX(2),
    INCOME_TAX(3);
    
    private final int value;
    private TaxType(int value) {
        this.value = value;
    }
    
    @Override
    public int getValue() {
        return value;
    }
}
