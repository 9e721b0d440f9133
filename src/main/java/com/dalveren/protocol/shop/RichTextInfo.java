package com.dalveren.protocol.shop;

import com.squareup.wire.Message;

/**
 * What a rich text message tells of its rich text; the app reads none of it.
 */
public final class RichTextInfo extends Message {

    private static final long serialVersionUID = 0L;

    private RichTextInfo(Builder builder) {
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<RichTextInfo> {

        public Builder() {
        }

        @Override
        public RichTextInfo build() {
            return new RichTextInfo(this);
        }
    }
}
