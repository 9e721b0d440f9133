/*
 * Wire protobuf message describing a chat file as four optional strings (url, name, extension and
 * data under tags 1 to 4), with value equality, a cached hash and a Builder. Instances are
 * immutable; a Builder, seeded empty or from an existing message, collects fields, and build
 * passes them through the private constructor, which also hands the builder to setBuilder.
 */
package com.dalveren.chat.sdk.data.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ChatFileInfo extends Message {
    private static final long serialVersionUID = 0;
    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String file_url;
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String file_name;
    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String file_extension;
    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String data;

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof ChatFileInfo)) {
            return false;
        } else {
            ChatFileInfo info = (ChatFileInfo) other;
            // Compares the four fields in declaration order and returns false at the first
            // mismatch; the type check above means a different message type never equals this one.
            return !this.equals(this.file_url, info.file_url) ? false : (!this.equals(this.file_name, info.file_name) ? false : (!this.equals(this.file_extension, info.file_extension) ? false : this.equals(this.data, info.data)));
        }
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field with 0 meaning not yet computed, so a
        // message whose fields all hash to 0, such as one with every field null, is recomputed on
        // each call.
        int result = this.hashCode;
        if (result == 0) {
            String value = this.file_url;
            // Each null field contributes 0 and the running sum is multiplied by 37 before the
            // next field is added; with file_url "a" (hash 97) and the rest null, 97 times 37 is
            // 3589, then 132793, then 4913341.
            result = (value != null ? value.hashCode() : 0) * 37;
            value = this.file_name;
            result = (result + (value != null ? value.hashCode() : 0)) * 37;
            value = this.file_extension;
            result = (result + (value != null ? value.hashCode() : 0)) * 37;
            value = this.data;
            result += value != null ? value.hashCode() : 0;
            this.hashCode = result;
        }

        return result;
    }

    public ChatFileInfo(String file_url, String file_name, String file_extension, String data) {
        this.file_url = file_url;
        this.file_name = file_name;
        this.file_extension = file_extension;
        this.data = data;
    }

    private ChatFileInfo(Builder builder) {
        this(builder.file_url, builder.file_name, builder.file_extension, builder.data);
        this.setBuilder(builder);
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<ChatFileInfo> {
        public String data;
        public String file_extension;
        public String file_name;
        public String file_url;

        public Builder() {
        }

        public Builder data(String data) {
            this.data = data;
            return this;
        }

        public Builder file_extension(String file_extension) {
            this.file_extension = file_extension;
            return this;
        }

        public Builder file_name(String file_name) {
            this.file_name = file_name;
            return this;
        }

        public Builder file_url(String file_url) {
            this.file_url = file_url;
            return this;
        }

        public Builder(ChatFileInfo message) {
            super(message);
            // A null message leaves all four fields null, giving the same empty builder as the
            // no-argument constructor.
            if (message != null) {
                this.file_url = message.file_url;
                this.file_name = message.file_name;
                this.file_extension = message.file_extension;
                this.data = message.data;
            }
        }

        @Override
        public ChatFileInfo build() {
            return new ChatFileInfo(this);
        }
    }
}
