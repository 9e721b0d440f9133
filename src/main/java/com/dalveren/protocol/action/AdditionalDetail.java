package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Where an item edit comes from.
 */
public final class AdditionalDetail extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String app_version;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String source;

    private AdditionalDetail(Builder builder) {
        this.app_version = builder.app_version;
        this.source = builder.source;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<AdditionalDetail> {

        public String app_version;
        public String source;

        public Builder() {
        }

        public Builder app_version(String app_version) {
            this.app_version = app_version;
            return this;
        }

        public Builder source(String source) {
            this.source = source;
            return this;
        }

        @Override
        public AdditionalDetail build() {
            return new AdditionalDetail(this);
        }
    }
}
