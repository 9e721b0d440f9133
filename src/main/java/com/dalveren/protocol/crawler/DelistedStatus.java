/*
 * Enumerates seven delisting states with the codes 0 to 6 that getValue exposes. The encoded form
 * carries these integers, not the names, so renaming a constant keeps compatibility.
 */
package com.dalveren.protocol.crawler;

import com.squareup.wire.ProtoEnum;

public enum DelistedStatus implements ProtoEnum {
    DELISTED_STATUS_UNKNOWN(0),
    DELISTED_STATUS_LISTED(1),
    DELISTED_STATUS_REDIRECT_HOMEPAGE(2),
    DELISTED_STATUS_404(3),
    DELISTED_STATUS_STORE_INACTIVE(4),
    DELISTED_STATUS_LAZADA_502(5),
    DELISTED_STATUS_PRODUCT_INVALID(6);

    private final int value;

    private DelistedStatus(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
