package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Command 124: cancels a checkout.
 */
public final class CancelCheckout extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long checkoutid;

    private CancelCheckout(Builder builder) {
        this.requestid = builder.requestid;
        this.checkoutid = builder.checkoutid;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<CancelCheckout> {

        public String requestid;
        public Long checkoutid;

        public Builder() {
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder checkoutid(Long checkoutid) {
            this.checkoutid = checkoutid;
            return this;
        }

        @Override
        public CancelCheckout build() {
            return new CancelCheckout(this);
        }
    }
}
