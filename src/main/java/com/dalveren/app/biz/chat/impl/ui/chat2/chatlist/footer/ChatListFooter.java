/* The footer under the chat list's rows: a spinner while a page loads, nothing at the list's end. */
package com.dalveren.app.biz.chat.impl.ui.chat2.chatlist.footer;

public interface ChatListFooter {

    void endLoading();

    void hideLoading();
}
