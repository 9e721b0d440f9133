package com.dalveren.app.network;

import com.squareup.wire.Wire;

/**
 * The Wire instance that parses the app's protocol messages.
 */
public final class ProtoUtils {
    public static final Wire WIRE = new Wire();

    private ProtoUtils() {
    }
}
