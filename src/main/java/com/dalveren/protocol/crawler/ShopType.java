/*
 * Enumerates shop kinds with fixed protobuf numbers 0 to 6; getValue() gives the wire number, and
 * SHOP_UNKNOWN is 0.
 */
package com.dalveren.protocol.crawler;

import com.squareup.wire.ProtoEnum;

public enum ShopType implements ProtoEnum {
    SHOP_UNKNOWN(0),
    SHOP_SELF(1),
    SHOP_OFFICIAL(2),
    SHOP_TAOBAO(3),
    SHOP_GOLD(4),
    SHOP_REGULAR(5),
    SHOP_GLOBAL(6);
    
    private final int value;
    private ShopType(int value) {
        this.value = value;
    }
    
    @Override
    public int getValue() {
        return value;
    }
}
