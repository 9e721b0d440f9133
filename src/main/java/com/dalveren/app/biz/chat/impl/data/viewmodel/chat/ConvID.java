/* A conversation of the chat list: its business (0 the one-to-one chat) and its id there. */
package com.dalveren.app.biz.chat.impl.data.viewmodel.chat;

public class ConvID {
    private final int bizId;
    private final long convId;

    public ConvID(int bizId, long convId) {
        this.bizId = bizId;
        this.convId = convId;
    }

    public int getBizId() { return bizId; }
    public long getConvId() { return convId; }
}
