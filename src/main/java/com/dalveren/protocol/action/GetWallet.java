package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Command 226: the user's wallet.
 */
public final class GetWallet extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer wallet_type;

    private GetWallet(Builder builder) {
        this.requestid = builder.requestid;
        this.wallet_type = builder.wallet_type;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<GetWallet> {

        public String requestid;
        public Integer wallet_type;

        public Builder() {
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder wallet_type(Integer wallet_type) {
            this.wallet_type = wallet_type;
            return this;
        }

        @Override
        public GetWallet build() {
            return new GetWallet(this);
        }
    }
}
