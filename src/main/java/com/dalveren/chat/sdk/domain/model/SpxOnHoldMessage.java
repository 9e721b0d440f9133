package com.dalveren.chat.sdk.domain.model;

import com.squareup.wire.Message;

/** A chat message of a parcel put on hold, made from the card's proto message, which it keeps. */
public class SpxOnHoldMessage {
    public final Message protoMessage;

    public SpxOnHoldMessage(Message protoMessage) {
        this.protoMessage = protoMessage;
    }
}
