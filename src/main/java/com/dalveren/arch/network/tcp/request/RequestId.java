package com.dalveren.arch.network.tcp.request;

import java.util.UUID;

/**
 * The id that pairs a TCP request with the server's answer.
 */
public final class RequestId {
    private final String value = UUID.randomUUID().toString();

    public String asString() {
        return value;
    }
}
