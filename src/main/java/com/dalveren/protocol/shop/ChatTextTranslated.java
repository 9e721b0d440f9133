package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * A chat text's translation.
 */
public final class ChatTextTranslated extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String translated_text;

    private ChatTextTranslated(Builder builder) {
        this.translated_text = builder.translated_text;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<ChatTextTranslated> {

        public String translated_text;

        public Builder() {
        }

        @Override
        public ChatTextTranslated build() {
            return new ChatTextTranslated(this);
        }
    }
}
