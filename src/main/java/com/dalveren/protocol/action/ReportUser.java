package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Command 26: reports a user.
 */
public final class ReportUser extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String reason;

    @ProtoField(tag = 3, type = Datatype.INT64)
    public final Long userid;

    private ReportUser(Builder builder) {
        this.requestid = builder.requestid;
        this.reason = builder.reason;
        this.userid = builder.userid;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<ReportUser> {

        public String requestid;
        public String reason;
        public Long userid;

        public Builder() {
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder reason(String reason) {
            this.reason = reason;
            return this;
        }

        public Builder userid(Long userid) {
            this.userid = userid;
            return this;
        }

        @Override
        public ReportUser build() {
            return new ReportUser(this);
        }
    }
}
