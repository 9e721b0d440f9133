package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Command 27: asks for the lowest app version allowed.
 */
public final class GetMinAppversion extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String country;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String machine_code;

    private GetMinAppversion(Builder builder) {
        this.requestid = builder.requestid;
        this.country = builder.country;
        this.machine_code = builder.machine_code;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<GetMinAppversion> {

        public String requestid;
        public String country;
        public String machine_code;

        public Builder() {
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder country(String country) {
            this.country = country;
            return this;
        }

        public Builder machine_code(String machine_code) {
            this.machine_code = machine_code;
            return this;
        }

        @Override
        public GetMinAppversion build() {
            return new GetMinAppversion(this);
        }
    }
}
