package com.dalveren.chat.sdk.domain.model;

/**
 * Message model whose constructor fixes message type 103 and marks it custom.
 */
public final class TextMessageModel extends ChatMessage2 {
    public TextMessageModel() {
        this.messageType = 103;
        this.isCustomType = true;
    }
}
