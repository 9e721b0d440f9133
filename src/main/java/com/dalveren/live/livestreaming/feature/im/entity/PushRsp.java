/*
 * Acknowledges a push with a message that has no fields, so every instance is interchangeable.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;

/**
 * Empty response to a push request.
 */
public final class PushRsp extends Message {

    private static final long serialVersionUID = 0L;

    public PushRsp() {
    }

    private PushRsp(Builder builder) {
        // With no fields to copy, only the builder's base-class state is attached to the message.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        // Any two instances are equal, and the constant hash of 0 keeps hashCode consistent with
        // that.
        return (obj instanceof PushRsp);
    }

    @Override
    public int hashCode() {
        return 0;
    }

    public static final class Builder extends Message.Builder<PushRsp> {

        public Builder() {
            super();
        }

        public Builder(PushRsp message) {
            super(message);
        }

        @Override
        public PushRsp build() {
            return new PushRsp(this);
        }
    }
}
