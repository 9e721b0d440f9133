/*
 * Wire-protocol enum of merge modes; getValue returns the fixed number each constant is encoded as
 * on the wire.
 */
package com.dalveren.protocol.search.action;

import com.squareup.wire.ProtoEnum;

public enum MergeStrategy implements ProtoEnum {
	MergeDEFAULT(0),
	MergeByBatch(1),
	AppendByMethod(2);

    private final int value;
    private MergeStrategy(int value) {
        this.value = value;
    }
    @Override
    public int getValue() {
        return value;
    }



}
