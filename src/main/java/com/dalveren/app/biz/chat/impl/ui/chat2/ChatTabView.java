/* The tabs of the chat list screen, as its views reach the all-chats tab. */
package com.dalveren.app.biz.chat.impl.ui.chat2;

public interface ChatTabView {

    ChatAllTabView getChatAllTabView();
}
