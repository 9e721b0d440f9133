/*
 * Empty Wire message with no fields that serves only as a typed value; every instance equals every
 * other.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;

public final class ConfRsp extends Message {
    private static final long serialVersionUID = 0L;

    public ConfRsp() {
    }

    private ConfRsp(Builder builder) {
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        // With no fields, any two instances are equal, and the constant hash 0 keeps hashCode
        // consistent with that.
        return o instanceof ConfRsp;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    public static final class Builder extends Message.Builder<ConfRsp> {
        public Builder() {
        }

        public Builder(ConfRsp confRsp) {
            super(confRsp);
        }

        @Override
        public ConfRsp build() {
            return new ConfRsp(this);
        }
    }
}
