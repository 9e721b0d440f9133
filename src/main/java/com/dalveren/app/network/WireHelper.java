package com.dalveren.app.network;

import com.squareup.wire.Wire;

/**
 * The Wire instance that request code parses protocol messages with: the one of ProtoUtils.
 */
public final class WireHelper {
    public static final Wire wire = ProtoUtils.WIRE;

    private WireHelper() {
    }
}
