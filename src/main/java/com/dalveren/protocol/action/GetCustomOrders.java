package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Command 32: one page of a user's custom orders.
 */
public final class GetCustomOrders extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer offset;

    @ProtoField(tag = 3, type = Datatype.INT32)
    public final Integer limit;

    @ProtoField(tag = 4, type = Datatype.INT64)
    public final Long userid;

    private GetCustomOrders(Builder builder) {
        this.requestid = builder.requestid;
        this.offset = builder.offset;
        this.limit = builder.limit;
        this.userid = builder.userid;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<GetCustomOrders> {

        public String requestid;
        public Integer offset;
        public Integer limit;
        public Long userid;

        public Builder() {
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder offset(Integer offset) {
            this.offset = offset;
            return this;
        }

        public Builder limit(Integer limit) {
            this.limit = limit;
            return this;
        }

        public Builder userid(Long userid) {
            this.userid = userid;
            return this;
        }

        @Override
        public GetCustomOrders build() {
            return new GetCustomOrders(this);
        }
    }
}
