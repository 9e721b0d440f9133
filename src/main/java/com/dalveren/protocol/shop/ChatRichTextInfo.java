package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * A chat text message whose text may carry rich text markup, with its translation.
 */
public final class ChatRichTextInfo extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String text;

    @ProtoField(tag = 2, type = Datatype.BOOL)
    public final Boolean has_rich_text;

    @ProtoField(tag = 3)
    public final RichTextInfo rich_text_info;

    @ProtoField(tag = 4)
    public final ChatTextTranslated translated_text;

    private ChatRichTextInfo(Builder builder) {
        this.text = builder.text;
        this.has_rich_text = builder.has_rich_text;
        this.rich_text_info = builder.rich_text_info;
        this.translated_text = builder.translated_text;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<ChatRichTextInfo> {

        public String text;
        public Boolean has_rich_text;
        public RichTextInfo rich_text_info;
        public ChatTextTranslated translated_text;

        public Builder() {
        }

        @Override
        public ChatRichTextInfo build() {
            return new ChatRichTextInfo(this);
        }
    }
}
