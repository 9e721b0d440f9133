/* What a chat screen's component is made for: whether it is the chat list, and whether it lists the expired chats (the message box). */
package com.dalveren.app.biz.chat.impl.ui.chat;

public class ChatModule {

    public final boolean chatList;
    public final boolean messageBox;

    public ChatModule(boolean chatList, boolean messageBox) {
        this.chatList = chatList;
        this.messageBox = messageBox;
    }
}
