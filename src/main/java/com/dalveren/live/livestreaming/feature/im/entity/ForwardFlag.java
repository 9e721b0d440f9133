/*
 * Defines a wire-protocol enum whose only constant, FORWARD_FLAG_RN, is encoded as 1 through
 * getValue.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.ProtoEnum;

public enum ForwardFlag implements ProtoEnum {

    FORWARD_FLAG_RN(1);
    private final int value;

    ForwardFlag(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
