package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Command 238: attributes that match a model.
 */
public final class MatchItemAttribute extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer modelid;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String country;

    private MatchItemAttribute(Builder builder) {
        this.requestid = builder.requestid;
        this.modelid = builder.modelid;
        this.country = builder.country;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<MatchItemAttribute> {

        public String requestid;
        public Integer modelid;
        public String country;

        public Builder() {
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder modelid(Integer modelid) {
            this.modelid = modelid;
            return this;
        }

        public Builder country(String country) {
            this.country = country;
            return this;
        }

        @Override
        public MatchItemAttribute build() {
            return new MatchItemAttribute(this);
        }
    }
}
