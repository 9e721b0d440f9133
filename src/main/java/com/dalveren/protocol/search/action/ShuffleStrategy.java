/*
 * Wire-protocol enum with a single constant, ShuffleDEFAULT, encoded on the wire as 0.
 */
package com.dalveren.protocol.search.action;

import com.squareup.wire.ProtoEnum;

public enum ShuffleStrategy implements ProtoEnum {
	ShuffleDEFAULT(0);
	
    private final int value;
    private ShuffleStrategy(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
