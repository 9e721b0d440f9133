package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/** The server's common answer to a request: its error code, message and a page to open. */
public final class ResponseCommon extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer errcode;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String err_message;

    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String redirect_url;

    private ResponseCommon(Builder builder) {
        this.errcode = builder.errcode;
        this.err_message = builder.err_message;
        this.redirect_url = builder.redirect_url;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<ResponseCommon> {

        public Integer errcode;
        public String err_message;
        public String redirect_url;

        public Builder() {
        }

        public Builder errcode(Integer errcode) {
            this.errcode = errcode;
            return this;
        }

        public Builder err_message(String err_message) {
            this.err_message = err_message;
            return this;
        }

        public Builder redirect_url(String redirect_url) {
            this.redirect_url = redirect_url;
            return this;
        }

        @Override
        public ResponseCommon build() {
            return new ResponseCommon(this);
        }
    }
}
