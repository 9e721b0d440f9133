package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Command 35: marks a chat read up to a message.
 */
public final class SetChatLastRead extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String conversation_id;

    @ProtoField(tag = 3, type = Datatype.INT64)
    public final Long userid;

    @ProtoField(tag = 4, type = Datatype.INT64)
    public final Long msgid;

    private SetChatLastRead(Builder builder) {
        this.requestid = builder.requestid;
        this.conversation_id = builder.conversation_id;
        this.userid = builder.userid;
        this.msgid = builder.msgid;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<SetChatLastRead> {

        public String requestid;
        public String conversation_id;
        public Long userid;
        public Long msgid;

        public Builder() {
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder conversation_id(String conversation_id) {
            this.conversation_id = conversation_id;
            return this;
        }

        public Builder userid(Long userid) {
            this.userid = userid;
            return this;
        }

        public Builder msgid(Long msgid) {
            this.msgid = msgid;
            return this;
        }

        @Override
        public SetChatLastRead build() {
            return new SetChatLastRead(this);
        }
    }
}
