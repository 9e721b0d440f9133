/*
 * Models a three-way installment flag, unknown, true or false, as codes 0, 1 and 2, which keeps
 * unknown distinct from false.
 */
package com.dalveren.protocol.crawler;

import com.squareup.wire.ProtoEnum;

public enum InstallmentType implements ProtoEnum {
    INSTALLMENTTYPE_UNKNOWN(0),
    INSTALLMENTTYPE_TRUE(1),
    INSTALLMENTTYPE_FALSE(2);

    private final int value;

    private InstallmentType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
