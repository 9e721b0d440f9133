package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Command 30: one page of the custom list.
 */
public final class GetCustomList extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer offset;

    @ProtoField(tag = 3, type = Datatype.INT32)
    public final Integer limit;

    private GetCustomList(Builder builder) {
        this.requestid = builder.requestid;
        this.offset = builder.offset;
        this.limit = builder.limit;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<GetCustomList> {

        public String requestid;
        public Integer offset;
        public Integer limit;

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

        @Override
        public GetCustomList build() {
            return new GetCustomList(this);
        }
    }
}
