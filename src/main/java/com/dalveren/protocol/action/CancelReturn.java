package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Command 107: cancels a return.
 */
public final class CancelReturn extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long return_id;

    @ProtoField(tag = 3, type = Datatype.INT64)
    public final Long shopid;

    private CancelReturn(Builder builder) {
        this.requestid = builder.requestid;
        this.return_id = builder.return_id;
        this.shopid = builder.shopid;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<CancelReturn> {

        public String requestid;
        public Long return_id;
        public Long shopid;

        public Builder() {
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder return_id(Long return_id) {
            this.return_id = return_id;
            return this;
        }

        public Builder shopid(Long shopid) {
            this.shopid = shopid;
            return this;
        }

        @Override
        public CancelReturn build() {
            return new CancelReturn(this);
        }
    }
}
