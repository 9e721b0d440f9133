package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * A plain text chat message.
 */
public final class ChatTextInfo extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String text;

    private ChatTextInfo(Builder builder) {
        this.text = builder.text;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<ChatTextInfo> {

        public String text;

        public Builder() {
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        @Override
        public ChatTextInfo build() {
            return new ChatTextInfo(this);
        }
    }
}
