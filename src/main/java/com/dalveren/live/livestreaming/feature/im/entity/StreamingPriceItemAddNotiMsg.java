/*
 * Holds an immutable Wire protobuf message with a single string field, content, under tag 1. A
 * message is built either directly by the constructor or through the Builder, and both equality
 * and the cached hash depend only on content.
 */
package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class StreamingPriceItemAddNotiMsg extends Message {
    private static final long serialVersionUID = 0;
    /**
     * No DEFAULT_ constant exists for this field, so an unset content simply stays null.
     */
    @ProtoField(
            tag = 1,
            type = Datatype.STRING
    )
    public final String content;

    public StreamingPriceItemAddNotiMsg(String content) {
        this.content = content;
    }

    private StreamingPriceItemAddNotiMsg(StreamingPriceItemAddNotiMsg.Builder builder) {
        this(builder.content);
        this.setBuilder(builder);
    }

    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof StreamingPriceItemAddNotiMsg)) {
            return false;
        } else {
            StreamingPriceItemAddNotiMsg msg = (StreamingPriceItemAddNotiMsg)other;
            return this.equals(this.content, msg.content);
        }
    }

    public int hashCode() {
        int result = this.hashCode;
        if(result == 0) {
            // A null content hashes to 0, which is also the not-yet-cached marker, so that case is
            // recomputed on every call.
            result = this.content != null?this.content.hashCode():0;
            this.hashCode = result;
        }

        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<StreamingPriceItemAddNotiMsg> {
        public String content;

        public Builder() {
        }

        /**
         * A null source returns early and leaves content null.
         */
        public Builder(StreamingPriceItemAddNotiMsg msg) {
            super(msg);
            if(msg == null) {
                return;
            }

            this.content = msg.content;
        }

        public StreamingPriceItemAddNotiMsg build() {
            return new StreamingPriceItemAddNotiMsg(this);
        }

        public StreamingPriceItemAddNotiMsg.Builder content(String content) {
            this.content = content;
            return this;
        }
    }
}
