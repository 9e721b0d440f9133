package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/** A notification that the server pushes to the user: its text. */
public final class Notification extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String txt_msg;

    private Notification(Builder builder) {
        this.txt_msg = builder.txt_msg;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<Notification> {

        public String txt_msg;

        public Builder() {
        }

        public Builder txt_msg(String txt_msg) {
            this.txt_msg = txt_msg;
            return this;
        }

        @Override
        public Notification build() {
            return new Notification(this);
        }
    }
}
