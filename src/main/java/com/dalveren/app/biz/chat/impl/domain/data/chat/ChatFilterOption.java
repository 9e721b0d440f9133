/* One option of the chat list's filter menu, by its name. */
package com.dalveren.app.biz.chat.impl.domain.data.chat;

public class ChatFilterOption {

    public final String name;

    public ChatFilterOption(String name) {
        this.name = name;
    }
}
