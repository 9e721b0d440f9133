package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Account settings carried in the user info's ext info.
 */
public final class AccountExtInfo extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.BOOL)
    public final Boolean hide_from_contact;

    private AccountExtInfo(Builder builder) {
        this.hide_from_contact = builder.hide_from_contact;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<AccountExtInfo> {

        public Boolean hide_from_contact;

        public Builder() {
        }

        public Builder hide_from_contact(Boolean hide_from_contact) {
            this.hide_from_contact = hide_from_contact;
            return this;
        }

        @Override
        public AccountExtInfo build() {
            return new AccountExtInfo(this);
        }
    }
}
