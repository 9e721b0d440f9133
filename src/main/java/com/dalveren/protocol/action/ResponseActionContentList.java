package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ResponseActionContentList extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer errcode;

    private ResponseActionContentList(Builder builder) {
        this.errcode = builder.errcode;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<ResponseActionContentList> {

        public Integer errcode;

        public Builder() {
        }

        public Builder(ResponseActionContentList message) {
            super(message);
            if (message == null) return;
            this.errcode = message.errcode;
        }

        public Builder errcode(Integer errcode) {
            this.errcode = errcode;
            return this;
        }

        @Override
        public ResponseActionContentList build() {
            return new ResponseActionContentList(this);
        }
    }
}
