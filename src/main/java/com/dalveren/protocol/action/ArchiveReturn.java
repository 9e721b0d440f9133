package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Command 135: archives a return.
 */
public final class ArchiveReturn extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long return_id;

    @ProtoField(tag = 3, type = Datatype.BOOL)
    public final Boolean is_seller;

    @ProtoField(tag = 4, type = Datatype.INT32)
    public final Integer archive;

    private ArchiveReturn(Builder builder) {
        this.requestid = builder.requestid;
        this.return_id = builder.return_id;
        this.is_seller = builder.is_seller;
        this.archive = builder.archive;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<ArchiveReturn> {

        public String requestid;
        public Long return_id;
        public Boolean is_seller;
        public Integer archive;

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

        public Builder is_seller(Boolean is_seller) {
            this.is_seller = is_seller;
            return this;
        }

        public Builder archive(Integer archive) {
            this.archive = archive;
            return this;
        }

        @Override
        public ArchiveReturn build() {
            return new ArchiveReturn(this);
        }
    }
}
