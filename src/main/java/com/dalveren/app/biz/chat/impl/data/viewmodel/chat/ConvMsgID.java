/* A message of a business conversation that a chat list row needs: its conversation and its id. */
package com.dalveren.app.biz.chat.impl.data.viewmodel.chat;

public class ConvMsgID {
    public final ConvID conv;
    public final long msgId;

    public ConvMsgID(ConvID conv, long msgId) {
        this.conv = conv;
        this.msgId = msgId;
    }
}
