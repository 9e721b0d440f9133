package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Command 16: checks a verification code.
 */
public final class CheckVcode extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String phone;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String otp_seed;

    @ProtoField(tag = 4, type = Datatype.INT32)
    public final Integer operation;

    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String vcode;

    @ProtoField(tag = 6, type = Datatype.STRING)
    public final String m_token;

    @ProtoField(tag = 7, type = Datatype.STRING)
    public final String clientid;

    private CheckVcode(Builder builder) {
        this.requestid = builder.requestid;
        this.phone = builder.phone;
        this.otp_seed = builder.otp_seed;
        this.operation = builder.operation;
        this.vcode = builder.vcode;
        this.m_token = builder.m_token;
        this.clientid = builder.clientid;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<CheckVcode> {

        public String requestid;
        public String phone;
        public String otp_seed;
        public Integer operation;
        public String vcode;
        public String m_token;
        public String clientid;

        public Builder() {
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder phone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder otp_seed(String otp_seed) {
            this.otp_seed = otp_seed;
            return this;
        }

        public Builder operation(Integer operation) {
            this.operation = operation;
            return this;
        }

        public Builder vcode(String vcode) {
            this.vcode = vcode;
            return this;
        }

        public Builder m_token(String m_token) {
            this.m_token = m_token;
            return this;
        }

        public Builder clientid(String clientid) {
            this.clientid = clientid;
            return this;
        }

        @Override
        public CheckVcode build() {
            return new CheckVcode(this);
        }
    }
}
